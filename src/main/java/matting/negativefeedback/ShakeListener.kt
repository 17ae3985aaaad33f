/*
 * Receives, for each batch of five samples, the shake flag and the highest score.
 */
package matting.negativefeedback

interface ShakeListener {
    fun onShake(isShake: Boolean, shakeScore: Double)
}
