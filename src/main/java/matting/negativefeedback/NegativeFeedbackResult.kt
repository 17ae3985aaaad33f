package matting.negativefeedback

/**
 * @className NegativeFeedbackResult
 * @description 负反馈效果池数据
 */
data class NegativeFeedbackResult(
    val fuzzyType: Int, //屏幕模糊状态码
    val detectionScore: Float,  // 人像偏离评分
    val facePosition: Int,  // 人脸位置
) {
    // The names the negative feedback repository reads these under.
    val blur: Int get() = fuzzyType
    val faceCorner: Int get() = facePosition
    val faceOrientScore: Float get() = detectionScore
}
