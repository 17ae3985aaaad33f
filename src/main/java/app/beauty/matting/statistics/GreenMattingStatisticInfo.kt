/*
 * An immutable snapshot of green-matting use for one background resource: the total seconds used,
 * the resource id, the start in milliseconds of the current open span (0 when closed), and whether
 * green matting is open.
 */
package app.beauty.matting.statistics

internal data class GreenMattingStatisticInfo(
    val totalUseTime: Long,
    val curBgResId: String,
    val curStartTime: Long,
    val curOpenGreenMatting: Boolean
) {
    override fun toString(): String {
        return "GreenMattingStatisticInfo(totalUseTime=$totalUseTime, curBgResId='$curBgResId', " +
            "curStartTime=$curStartTime, curOpenGreenMatting=$curOpenGreenMatting)"
    }
}
