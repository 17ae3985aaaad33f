package app.beauty.sticker.property

/**
 * The information of intelligent correction
 *
 * 智能美型基础参数集合
 */
data class IntelligentCorrection(
    /**
     * The ratio of mouth to face
     *
     * 嘴唇与人脸大小比例
     */
    val mouthRatio: Double,
    /**
     * The ratio of left eye area to face area
     *
     * 左眼面积与人脸面积比
     */
    val leftEyeRatio: Double,
    /**
     * The ratio of right eye area to face area
     *
     * 右眼面积与人脸面积比
     */
    val rightEyeRation: Double,
    /**
     * The deviation of face center from image center
     *
     * 中心偏移距离
     */
    val faceCenterDeviate: Double,
    /**
     * The ratio of face area to image area
     *
     * 人脸占屏幕占比
     */
    val faceAreaRatio: Double,
    /**
     * 平面旋转角度
     */
    val rollAngle: Double,
    /**
     * 上下转头角度,抬起或者低头
     */
    val pitchAngle: Double,
    /**
     * 左右转头角度
     */
    val yawAngle: Double,
    /**
     * The parameters which set by user.
     */
    val userParams: HashMap<String, Double>,
    val sendOfPointsInfoJson: String,
) {
    /**
     * valid sits in the body, so equals, hashCode and copy ignore it, and a copy starts as true.
     */
    var valid = true

    /**
     * Leaves out sendOfPointsInfoJson and prints valid under the label faceData; userParams is a
     * mutable map printed by content.
     */
    override fun toString(): String {
        return "IntelligentCorrection(mouthRatio=$mouthRatio, leftEyeRatio=$leftEyeRatio, " +
                "rightEyeRation=$rightEyeRation, faceCenterDeviate=$faceCenterDeviate, " +
                "faceAreaRatio=$faceAreaRatio, rollAngle=$rollAngle, pitchAngle=$pitchAngle, " +
                "yawAngle=$yawAngle, userParams=$userParams, faceData=$valid)"
    }
}
