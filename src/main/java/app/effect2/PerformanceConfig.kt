package app.effect2

/**
 * ClassName: PerformanceConfig
 * 功能描述: 性能检测配置
 */
data class PerformanceConfig(
    val expectedFrameRate: Int,
    val dumpInterval: Long,
    val frameGapWarn: Int,
    val cvTriggerValue: Int,
    val frameRateDropPercentageWarn: Float,
)
