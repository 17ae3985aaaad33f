package tv.athena.live.videoeffect.api.identifier.negative

import tv.athena.live.videoeffect.api.identifier.IIdentifier

/**
 * 负反馈识别器
 */
interface INegativeFeedbackIdentifier : IIdentifier {
    /**
     * 设置是否只处理单人脸场景的负反馈
     */
    fun setFaceCountOptEnable(enable: Boolean)

    /**
     * 设置人脸占比阈值（默认0.1），当检测到的人脸占整个画面的比例大于此进行模糊、暗光等检测
     */
    fun setFaceArea(faceArea: Float)

    /**
     * 设置负反馈识别监听器
     */
    fun setIdentifyListener(listener: INegativeFeedbackListener?)
}
