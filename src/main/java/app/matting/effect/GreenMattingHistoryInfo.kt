/*
 * Holds the last green-matting background id and switch state; either may be null when it is not
 * known.
 */
package app.matting.effect

data class GreenMattingHistoryInfo constructor(
        var lastGreenMattingBgResId : Int?,
        var lastGreenMattingSwitch : Boolean?
) {
    override fun toString(): String {
        return "GreenMattingHistoryInfo(lastGreenMattingBgResId=$lastGreenMattingBgResId" +
                "  lastGreenMattingSwitch=$lastGreenMattingSwitch)"
    }
}
