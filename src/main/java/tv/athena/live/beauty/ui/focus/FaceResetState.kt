package tv.athena.live.beauty.ui.focus

import tv.athena.live.videoeffect.api.identifier.face.IFaceIdentifierListener

/**
 * What CameraFocusResetRepository makes of each face frame: the camera is closed (FaceReset), or
 * open with the frame's first face, if any. FaceIdentified has no equals of its own.
 */
sealed class FaceResetState {
    object FaceReset : FaceResetState()

    class FaceIdentified(
        val hasFace: Boolean,
        val firstFace: IFaceIdentifierListener.FaceInfo?
    ) : FaceResetState()
}
