/*
 * Reports detected objects to a listener at a fixed interval, five seconds by default. When
 * enabled, each frame past the interval refreshes thingsMap from the frame's detection array,
 * keeping one ThingsInfo per object type. The listener then gets a list of the current entries,
 * even when that list is empty. enableIdentify sets the volatile flag immediately and posts the
 * frame-listener registration, so onFrame checks the flag to ignore frames arriving before removal
 * runs.
 */
package app.things

import sdk.video.live.effect.impl.identifier.EffectFilterBase
import app.effect.io.CyclicCounter
import app.effect.io.EffectLog
import app.orientation.engine.BaseEffectEngine
import com.cydaria.OrangeFilter
import kotlin.math.min
import tv.athena.live.videoeffect.api.identifier.things.IThingsIdentifier
import tv.athena.live.videoeffect.api.identifier.things.ThingsIdentifierListener

internal class ThingsIdentifierImpl(engine: BaseEffectEngine) : EffectFilterBase(engine), IThingsIdentifier {

    private var listener: ThingsIdentifierListener? = null
    private var lastIdentifyTime = 0L

    @Volatile
    private var enabled = false

    private val engine4 = engine
    /**
     * Keyed by object type, so two detections of the same type in one frame share a single entry
     * and the later item's bounds win.
     */
    private val thingsMap = HashMap<Int, ThingsInfo>()
    private val currentTypes = HashSet<Int>()
    private var identifyIntervalSecond: Double = DEFAULT_IDENTIFY_INTERVAL_S

    private val logLimiter = CyclicCounter(60)

    override fun getFilterType(): Int = 262144

    override fun onFrame(data: OrangeFilter.OFP_FrameData) {
        if (!enabled) {
            return
        }
        val currentTime = System.currentTimeMillis()

        if (currentTime - lastIdentifyTime < identifyIntervalSecond * 1000) {
            return
        }
        val objectData = data.objectDetectDataArr
        updateThingsMap(objectData)
        // The list copies references only; the ThingsInfo objects it holds are mutated in place by
        // later frames.
        val thingsInfoList = thingsMap.values.toList()
        // The timer restarts on every report, whether or not anything was detected, so reports
        // arrive once per interval while enabled.
        lastIdentifyTime = System.currentTimeMillis()
        if (logLimiter.advance()) {
            EffectLog.info(TAG, "identifyOnFrame: thingsInfoList.size=${thingsInfoList.size}")
        }
        listener?.onIdentifyThings(thingsInfoList)
    }

    override fun enableIdentify(enable: Boolean) {
        EffectLog.info(TAG, "setEnableIdentify from $enabled to $enable")
        this.enabled = enable
        postOperation(buildKey(TAG, "enableIdentify")) {
            if (enable) {
                engine4.addFrameListener(this)
            } else {
                engine4.removeFrameListener(this)
            }
        }
    }

    override fun isEnableIdentify(): Boolean {
        return enabled
    }

    override fun setIdentifyInterval(intervalSecond: Double) {
        EffectLog.info(TAG, "setIdentifyInterval intervalSecond $intervalSecond")
        identifyIntervalSecond = intervalSecond
    }

    override fun setThingsIdentifyListener(listener: ThingsIdentifierListener?) {
        EffectLog.info(TAG, "setThingsIdentifyListener listener:$listener")
        this.listener = listener
    }

    private fun updateThingsMap(arr: OrangeFilter.OFPObjectDetectionFrameDataArr) {
        val count = arr.objectCount
        currentTypes.clear()
        val itemArr = arr.objecItemArr
        // Iterates up to the smaller of objectCount and the array length, skipping null items. A
        // null array leaves currentTypes empty, so every entry is removed below.
        itemArr?.run {
            (0 until min(count, size)).forEach {
                val item = this[it] ?: return@forEach
                currentTypes += item.type
                val thingsInfo = thingsMap[item.type]
                if (null == thingsInfo) {
                    thingsMap[item.type] = ThingsInfo(item.type, item.x, item.y, item.width, item.height).apply {
                        EffectLog.info(TAG, "updateThingsMap add key:${item.type}, value:$this")
                    }
                } else {
                    thingsInfo.run {
                        setWidth(item.width)
                        setHeight(item.height)
                        setX(item.x)
                        setY(item.y)
                    }
                }
            }
        }
        // remove through the iterator so the map is not modified while being iterated
        val iterator = thingsMap.entries.iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            // Types not seen in this frame are dropped, so the map only ever holds the latest
            // frame's object types.
            if (!currentTypes.contains(key)) {
                EffectLog.info(TAG, "updateThingsMap remove key:$key, value:$value")
                iterator.remove()
            }
        }
    }

    companion object {
        private const val TAG = "ThingsIdentifierImpl"
        private const val DEFAULT_IDENTIFY_INTERVAL_S = 5.0
    }
}
