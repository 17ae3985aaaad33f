/*
 * Holds notice resources and tip timing, and filters the resources by their type code.
 */
package tv.athena.live.beauty.core.tempdata

import androidx.annotation.Keep

@Keep
data class NoticeGroup(
    val noticeResources: List<NoticeResource>?,
    val noticeTypes: String?,
    val tipBeginTime: Int,
    val tipDurationTime: Int,
    val tipIntervalTime: Int
) {
    /**
     * Null elements or a null list count as false, because String?.equals on null returns false.
     */
    fun hasDialogType() = noticeResources?.any { it?.noticeType.equals("1") } ?: false

    fun hasEntryType() = noticeResources?.any { it?.noticeType.equals("2") } ?: false

    /**
     * Builds a new list on each read and keeps only type "2" resources. A null noticeResources
     * gives null, not an empty list.
     */
    val entryTypeResources: List<NoticeResource>? get() = noticeResources?.run {
        val list = ArrayList<NoticeResource>()
        this.forEach {
            if (it?.noticeType == "2") {
                list.add(it)
            }
        }
        list
    }


}
