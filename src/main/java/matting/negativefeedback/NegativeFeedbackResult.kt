package matting.negativefeedback

/**
 * @className NegativeFeedbackResult
 * @description 负反馈效果池数据
 */
data class NegativeFeedbackResult(
    val fuzzyType: Int, //屏幕模糊状态码
    val detectionScore: Float,  // 人像偏离评分
    val facePosition: Int,  // 人脸位置
)
