/*
 * Serves as the Event handed to a video source Component; the setter logs the SDK consumer it is
 * given under a fixed tag.
 */
package app.thunder.bridge.observers

import app.thunder.bridge.ThunderLog2
import m.thunder.core.media.base.Event
import com.pelmezo.livesdk.ThunderVideoFrameConsumer

class ThunderFrameConsumer : Event {

    fun setThunderVideoFrameConsumer(thunderVideoFrameConsumer: ThunderVideoFrameConsumer) {
        ThunderLog2.log(TAG, "setThunderVideoFrameConsumer $thunderVideoFrameConsumer")
    }

    companion object {
        private const val TAG = "AthThunderVideoFrameConsumer"
    }
}
