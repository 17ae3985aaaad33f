/*
 * Adapts a Component to the SDK's external video source callbacks. Each lifecycle callback is
 * logged and then forwarded to the Component, if one is set. The single ThunderFrameConsumer gets
 * the SDK consumer in onInitialize and is then handed to the Component, so setVideoSource must run
 * before onInitialize for the Component to see it.
 */
package app.thunder.bridge.observers

import app.thunder.bridge.ThunderLog2
import m.thunder.core.media.base.Component
import com.pelmezo.livesdk.ThunderExternalVideoSource
import com.pelmezo.livesdk.ThunderVideoFrameConsumer

class ThunderCustomVideoSource : ThunderExternalVideoSource() {

  @JvmField
  var videoSource: Component? = null
  @JvmField
  val tag = "AthThunderCustomVideoSourceImpl"

  @JvmField
  val frameConsumer = ThunderFrameConsumer()

  fun setVideoSource(source: Component) {
    ThunderLog2.log(tag, "setCustomVideoSource $source")
    videoSource = source
  }

  override fun getThunderVideoBufferType(): Int {
    // With no Component set, the buffer type falls back to 1.
    val type = videoSource?.type ?: 1
    ThunderLog2.log(tag, "getThunderVideoBufferType: $type")
    return type
  }

  override fun onDispose(): Boolean {
    ThunderLog2.log(tag, "onDispose ")
    videoSource?.onDispose()
    // Returns true even when no Component is set, as do the other callbacks.
    return true
  }

  override fun onInitialize(consumer: ThunderVideoFrameConsumer): Boolean {
    ThunderLog2.log(tag, "onInitialize $consumer")
    frameConsumer.setThunderVideoFrameConsumer(consumer)
    // Wraps the SDK consumer in frameConsumer before handing it over, so the Component only ever
    // receives the Event type.
    videoSource?.handle(frameConsumer)
    return true
  }

  override fun onStart(): Boolean {
    ThunderLog2.log(tag, "onStart ")
    videoSource?.onStart()
    return true
  }

  override fun onStop(): Boolean {
    ThunderLog2.log(tag, "onStop ")
    videoSource?.onStop()
    return true
  }
}
