package tv.athena.live.beauty.core.api.bean

import androidx.annotation.Keep

/**
 * 性能配置
 *
 * @param expectedFrameRate 期望FPS
 * @param expectedFrameRateSytaTo 与主播连麦时，期望帧率。
 * @param dumpInterval 出现fps异常后，dump的时间间隔
 * @param frameGapWarn   超过GAP预期时间的帧，只要超过警告帧数，输出警告
 * @param cvTriggerValue   触发CV次数，影响CV输出
 * @param frameRateDropPercentageWarn FPS低于多少时需要报警
 */
@Keep
data class PerfConfig(
    val expectedFrameRate: Int,
    val expectedFrameRateSytaTo: Int,
    val dumpInterval: Int,
    val frameGapWarn: Int,
    val cvTriggerValue: Int,
    val frameRateDropPercentageWarn: Float
)
