/*
 * Returns a new zero-filled sixteen-element float array on every call, never a shared one.
 */
package tv.athena.live.videoeffect.engine

object FrontCameraTransformFactory : () -> FloatArray {
    override fun invoke(): FloatArray {
        return FloatArray(16)
    }
}
