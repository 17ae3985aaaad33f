/*
 * Frame filter that, once enabled, hands throttled frames to the registered custom-origin
 * listener. enableIdentify sets the flag right away and posts, on the engine worker, an operation
 * that adds or removes this object as an engine frame listener. onFrame drops frames that arrive
 * within the interval of the last accepted one. It then wraps each accepted frame in a
 * FrameDataHolder for the listener. Identify types build up as a bitmask that getFilterType
 * reports.
 */
package sdk.video.live.effect.impl.identifier

import com.cydaria.OrangeFilter
import app.orientation.engine.BaseEffectEngine
import app.effect2.FrameDataHolder
import app.effect.io.CyclicCounter
import app.effect.io.EffectLog
import tv.athena.live.videoeffect.api.identifier.custom.ICustomOriginIdentifier
import tv.athena.live.videoeffect.api.identifier.custom.ICustomOriginIdentifierListener
import java.util.concurrent.CopyOnWriteArrayList

class CustomOriginIdentifier(
  engine: BaseEffectEngine
) : EffectFilterBase(engine), ICustomOriginIdentifier {
  companion object {
    /**
     * Runs on the engine worker through postOperation and registers or unregisters the identifier
     * with the engine.
     */
    fun applyEnable(enable: Boolean, identifier: CustomOriginIdentifier) {
      if (enable) {
        identifier.engine2.addFrameListener(identifier)
      } else {
        identifier.engine2.removeFrameListener(identifier)
      }
    }
  }

  private val engine2 = engine
  private val listeners = CopyOnWriteArrayList<ICustomOriginIdentifierListener?>()

  private var listener: ICustomOriginIdentifierListener? = null

  private var identifyType = 0

  private var lastIdentifyTime: Long = 0
  /**
   * Gates the extra per-listener logging in onFrame to the calls where advance() returns true.
   */
  private val sampler = CyclicCounter(240)

  @Volatile
  private var enabled = false

  private var intervalSecond = 1.0

  override fun getFilterType() = identifyType

  override fun addIdentifyType(identifyType: Int) {
    // Types are OR-ed into the mask and can never be removed. For example, adding 1 and then 4
    // gives 5.
    this.identifyType = this.identifyType or identifyType
    EffectLog.info(
      "CustomOriginIdentifierImpl",
      "addIdentifyType :$identifyType, total:${this@CustomOriginIdentifier.identifyType}"
    )
  }

  override fun setCustomOriginListener(listener: ICustomOriginIdentifierListener?) {
    EffectLog.info(
      "CustomOriginIdentifierImpl",
      "setCustomOriginListener:$listener, this listener:${this@CustomOriginIdentifier.listener}"
    )
    // Replaces the listener set before. Passing null clears it.
    listeners.clear()
    // After this call the list holds at most one listener, and never null. onFrame's !! depends on
    // this.
    if (listener != null) listeners.add(listener)
  }

  override fun enableIdentify(enable: Boolean) {
    EffectLog.info("CustomOriginIdentifierImpl", "setEnableIdentify from $enabled to $enable")
    enabled = enable

    // The flag changes before the worker runs, so isEnableIdentify reports the requested state
    // even while registration is still pending. The key includes the enable value.
    val op = Runnable { applyEnable(enable, this) }
    postOperation(buildKey("CustomOriginIdentifierImpl_enableIdentify", enable), op)
  }

  override fun isEnableIdentify(): Boolean {
    return enabled
  }

  override fun setIdentifyInterval(second: Double) {
    EffectLog.info(
      "CustomOriginIdentifierImpl",
      "setIdentifyInterval intervalSecond $second"
    )
    intervalSecond = second
  }

  override fun onFrame(frame: OrangeFilter.OFP_FrameData) {
    if (!enabled) return
    var currentTime = System.currentTimeMillis()

    // The last time starts at 0, so the first frame passes. With intervalSecond 1.0, a frame 800
    // ms after the last accepted one is dropped, and one 1000 ms after passes.
    if (currentTime - lastIdentifyTime < intervalSecond * 1000) {
      return
    }
    // The clock is read again here, so the stamp can be slightly later than currentTime.
    lastIdentifyTime = System.currentTimeMillis()
    if (sampler.advance()) {
      EffectLog.info("CustomOriginIdentifierImpl", "onIdentify trigger")
      listeners.forEach {
        EffectLog.info("CustomOriginIdentifierImpl", "onIdentify listener = $it")
      }
    }
    listeners.forEach {
      // Each listener gets its own FrameDataHolder wrapping the same frame.
      it!!.onIdentifyCustomData(FrameDataHolder(frame))
    }
  }
}
