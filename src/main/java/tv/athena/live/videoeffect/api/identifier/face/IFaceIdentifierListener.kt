/*
 * Face detection callback plus the FaceInfo record it carries. FaceIdentifierImpl fills these
 * records from reused objects, so the list contents and boxes change between calls.
 */
package tv.athena.live.videoeffect.api.identifier.face

public interface IFaceIdentifierListener {

    /**
     * 人脸检测回调
     *
     * @param faceInfos 这里从内存安全评估，避免多次创建生成数组，减少GC
     *                 仅在过程调用中使用此变量，不要将此变量传递出去，也不要在非检测过程中使用这个变量，如子线程中使用
     */
    public fun onIdentifyFace(faceInfos: List<FaceInfo>)

    /**
     * confidence has a setter but no getter here, so receivers can read only box.
     */
    public open class FaceInfo {
        /**
         * 人脸置信度
         */
        private var confidence: Float = 0f

        /**
         * 人脸边框数据
         */
        public var box: FloatArray? = null

        public constructor(
            confidence: Float,
            box: FloatArray?
        ) {
            this.confidence = confidence
            this.box = box
        }

        public fun setConfidence(confidence: Float) {
            this.confidence = confidence
        }
    }
}
