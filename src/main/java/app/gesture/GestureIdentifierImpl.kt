/*
 * Reports recognized hand gestures from engine frames to a listener, at most once per configurable
 * interval. enableIdentify sets a volatile flag at once and then posts the registration or removal
 * of the frame listener. Because of that delay, onFrame checks the flag itself and drops frames
 * that arrive before the removal runs. Each frame past the interval passes the type of the first
 * gesture item to the listener.
 */
package app.gesture

import sdk.video.live.effect.impl.identifier.EffectFilterBase
import app.effect.io.CyclicCounter
import app.effect.io.EffectLog
import app.orientation.engine.BaseEffectEngine
import com.cydaria.OrangeFilter
import tv.athena.live.videoeffect.api.identifier.gesture.IGestureIdentifier
import tv.athena.live.videoeffect.api.identifier.gesture.IGestureIdentifierListener

internal class GestureIdentifierImpl(engine: BaseEffectEngine) : EffectFilterBase(engine), IGestureIdentifier {

    private var listener: IGestureIdentifierListener? = null
    private var lastIdentifyTime = 0L
    /**
     * The interval is in seconds and is compared against milliseconds in onFrame, so 1.0 allows
     * one report per 1000 ms.
     */
    private var identifyIntervalSecond = 1.0

    @Volatile
    private var enabled = false

    private val engine3 = engine
    private val logLimiter = CyclicCounter(60)

    override fun getFilterType(): Int = 8

    override fun onFrame(data: OrangeFilter.OFP_FrameData) {
        if (!enabled) {
            return
        }
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastIdentifyTime < identifyIntervalSecond * 1000) {
            return
        }

        val gestureData = data.gestureFrameDataArr
        if (gestureData.gestureCount > 0) {
            val gestureItems = gestureData.gestureItemArr
            if (gestureItems.isEmpty()) return

            val gestureType = data.gestureFrameDataArr.gestureItemArr[0].type
            // logLimiter gates the log line so that it is not written for every report.
            val ifLog = logLimiter.advance()
            if (ifLog) EffectLog.info(TAG, "onIdentify: gestureType=$gestureType")
            // The timer restarts only when a gesture is reported, so every frame without a gesture
            // is inspected.
            lastIdentifyTime = System.currentTimeMillis()
            listener?.onIdentifyGesture(gestureType)
        }
    }

    override fun enableIdentify(enable: Boolean) {
        EffectLog.info(TAG, "setEnableIdentify from $enabled to $enable")
        this.enabled = enable
        postOperation(buildKey("GestureIdentifier", "enableIdentify")) {
            if (enable) {
                engine3.addFrameListener(this)
            } else {
                engine3.removeFrameListener(this)
            }
        }
    }

    override fun isEnableIdentify(): Boolean {
        return enabled
    }

    override fun setGestureIdentifyListener(listener: IGestureIdentifierListener?) {
        this.listener = listener
    }

    override fun setIdentifyInterval(intervalSecond: Double) {
        EffectLog.info(TAG, "setIdentifyInterval intervalSecond $intervalSecond")
        identifyIntervalSecond = intervalSecond
    }

    companion object {
        private const val TAG = "GestureIdentifier"
    }
}
