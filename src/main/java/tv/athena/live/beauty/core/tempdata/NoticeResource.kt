/*
 * Holds one notice entry's fields, plus a cache key built from its id and config update time.
 */
package tv.athena.live.beauty.core.tempdata

import androidx.annotation.Keep

@Keep
data class NoticeResource(
    var resid: Int,
    var title: String?,
    var introduce: String?,
    var iconUrl: String?,
    var confUpdateTime: Long,
    var noticeType: String?,
    var popupUrl: String?
) {
    /**
     * Joins the two values, so resid 12 and confUpdateTime 1000 give "12_1000", and a newer config
     * time gives a new key.
     */
    val dialogPromotionCacheId: String get() {
        return "${resid}_${confUpdateTime}"
    }
}
