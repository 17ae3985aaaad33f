/*
 * Mutable pair of stall count and stall time thresholds, both defaulting to zero.
 */
package app.heartbeat

data class PCdnCatonConfig(
    /**
     * 卡顿次数阈值
     */
    var catonCountThreshold : Int = 0,
    /**
     * 卡顿时间阈值
     */
    var catonTimeThreshold : Int = 0

)
