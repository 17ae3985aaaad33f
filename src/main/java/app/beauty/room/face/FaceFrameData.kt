package app.beauty.room.face

import tv.athena.live.videoeffect.api.identifier.face.IFaceIdentifierListener

/**
 * 当前帧的人脸信息封装
 */
class FaceFrameData(curFaceFrameData: List<IFaceIdentifierListener.FaceInfo>) {
    /**
     * The caller's list is kept without a copy, so later changes to a mutable source list show
     * through.
     */
    val faceFrames: List<IFaceIdentifierListener.FaceInfo> = curFaceFrameData
}

/** Faces in the frame; no frame counts as none. */
fun FaceFrameData?.faceCount(): Int = this?.faceFrames?.size ?: 0
