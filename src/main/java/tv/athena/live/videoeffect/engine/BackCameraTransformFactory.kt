/*
 * Returns a new sixteen-element float array, all zeros, on each call.
 */
package tv.athena.live.videoeffect.engine

object BackCameraTransformFactory : () -> FloatArray {
    override fun invoke(): FloatArray {
        return FloatArray(16)
    }
}
