/*
 * Defines a frame renderer: identify it, process tagged frames, advance per frame, reset.
 */
package app.render.frame

import java.util.HashMap

interface FrameRenderer {
    fun getFrameId(): String
    fun processFrame(tag: String, timestamp: Long, paras: HashMap<String, String>): kotlin.Pair<Boolean, String>
    fun doFrame(frameTime: Long)
    fun reset()
}
