// Stand-in for the NDI source pipeline (native NDI receiver and decoder, can't be had). It keeps
// the pipeline's state (started, paused, released) and the frame callback it was given; no NDI
// source is ever found, so it hands on no frames.
package app.modules.main.live.room.program.source.ndi

import app.live.filter.placeholder.FrameCallback

class NdiPipeline {
    private var frameCallback: FrameCallback? = null
    private var started = false
    private var paused = false

    fun setFrameCallback(callback: FrameCallback?) {
        frameCallback = callback
    }

    fun isStarted(): Boolean = started && !paused

    fun start() {
        started = true
        paused = false
    }

    fun pause() {
        paused = true
    }

    fun stop() {
        started = false
        paused = false
    }

    /** Stops and lets go of the frame callback. */
    fun release() {
        stop()
        frameCallback = null
    }

    fun destroy() = release()
}
