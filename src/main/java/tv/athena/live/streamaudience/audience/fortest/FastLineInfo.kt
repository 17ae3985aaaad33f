/*
 * Mutable holder recording whether a fast line exists, whether it is in use, and the reason it is
 * not; toString prints all three.
 */
package tv.athena.live.streamaudience.audience.fortest

class FastLineInfo {
    var hasFastLine: Boolean = false
    var usingFastLine: Boolean = false
    /**
     * Stays INIT until other code assigns a real reason.
     */
    var reason:UnUseReason = UnUseReason.INIT


    override fun toString(): String {
        return "FastLineInfo(hasFastLine=$hasFastLine, usingFastLine=$usingFastLine, reason=$reason)"
    }


    /**
     * label is a plain constructor parameter, not a property, so nothing outside the constructor
     * can read it.
     */
    enum class UnUseReason(label: String) {
        INIT("未赋值"),
        STAGE_CHANGE("stage改变"),
        GEAR_CHANGE("档位变化或流信息变化"),
        TOKEN_ERROR("token错误403or1005"),
        BACKUP_LINE("备用线路"),
        BIG_CHANNEL_LINE("大频道全量线路"),
        IP_SWITCH("IP栈切换");
    }

}
