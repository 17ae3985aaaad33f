package tv.athena.live.videoeffect.api.identifier.negative

/**
 * 负反馈识别监听器
 *
 */
interface INegativeFeedbackListener {
    /**
     * The fields are var so one instance can be refilled. In NegativeFeedbackIdentifierImpl each
     * field holds -1 until a frame supplies it.
     */
    data class NegativeFeedbackData(
        // 模糊度 【0不模糊|1过曝|2过暗|3逆光|4模糊】
        var fuzzyType: Int,
        // 得分
        var detectionScore: Float,
        // 人脸位置 【0无人 1中间 2左上 3右上 4左下 5右下 6左侧 7右侧】
        var facePosition: Int
    )

    /**
     * NegativeFeedbackIdentifierImpl passes the same instance on every call, and later frames
     * overwrite it. Copy the values if they must outlive the callback.
     */
    fun onIdentifyNegativeFeedback(data: NegativeFeedbackData)
}
