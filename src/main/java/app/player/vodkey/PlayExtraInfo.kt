/*
 * Holds three integers that default to 0 and a lateinit VAMode. Calling toString before vaMode is
 * set throws UninitializedPropertyAccessException.
 */
package app.player.vodkey

import tv.athena.live.player.bean.VAMode

public class PlayExtraInfo {
    public var lineNo: Int = 0
    public var gear: Int = 0
    public var encodeType: Int = 0
    public lateinit var vaMode: VAMode

    public override fun toString(): String =
        "PlayExtraInfo(" +
            "lineNo=$lineNo, " +
            "gear=$gear, " +
            "encodeType=$encodeType, " +
            "vaMode=$vaMode" +
        ")"
}
