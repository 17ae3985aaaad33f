package matting.negativefeedback

/**
 * @className NegativeFeedbackToast
 * @description 负反馈文案数据结构
 */
data class NegativeFeedbackToast(
    val toastStr: String,  // 主播端抠背景黑边文案
    val monitorTime: Long,  // 黑边监控的时长
    val showTimes: Int, // 黑边 banner 展示的最大次数
    val tag: String,    // 对应弹框 banner 的 tag 值
    val reportLabel: String // 抠背景点踩的标签
) {
    // The names the negative feedback repository reads these under.
    val content: String get() = toastStr
    val actionTime: Long get() = monitorTime
    val maxToastTimes: Int get() = showTimes
    val name: String get() = tag
    val code: String get() = reportLabel
}
