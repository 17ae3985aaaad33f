/*
 * Defines a callback that receives one frame as nullable bytes plus a size.
 */
package app.live.filter.placeholder

interface FrameCallback {
    fun onFrame(data: ByteArray?, size:Int)
}
