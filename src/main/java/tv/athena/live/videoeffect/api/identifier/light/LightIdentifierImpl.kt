/*
 * Turns per-frame light classification from the effect engine into throttled, majority-voted light
 * callbacks. enableIdentify sets the volatile enabled flag immediately and posts registration with
 * the engine; after that, onFrame reads the frame's classifier type and passes it to onLightType.
 * Ordinary types are queued. Once the interval has passed, the most frequent type is reported and
 * the queue is emptied. The no-subject type skips the queue and is reported on its own.
 * lastIdentifyTime holds all timing state, and shouldIdentify both reads and resets it.
 */
package tv.athena.live.videoeffect.api.identifier.light

import com.cydaria.OrangeFilter
import java.util.Queue
import sdk.video.live.effect.impl.identifier.EffectFilterBase
import app.effect.io.BoundedQueue
import app.effect.io.CyclicCounter
import app.effect.io.EffectLog
import app.orientation.engine.BaseEffectEngine

internal class LightIdentifierImpl(engine: BaseEffectEngine) : EffectFilterBase(engine),
    ILightIdentifier {

    companion object {
        private const val TAG = "LightIdentifierImpl"

        private fun applyEnable(enable: Boolean, identifier: LightIdentifierImpl) {
            if (enable) {
                identifier.engine.addFrameListener(identifier)
            } else {
                identifier.engine.removeFrameListener(identifier)
            }
        }
    }

    private var listener: ILightIdentifierListener? = null
    /**
     * The default of 0.5 s allows a vote at most every 500 ms.
     */
    private var intervalSecond = 0.5

    private var lastIdentifyTime: Long = 0

    private var debugEnabled = false

    private var logLimiter = CyclicCounter(240)

    @Volatile
    private var enabled: Boolean = false

    // 投票算法基础队列数据，最后要把这些数据清空
    private val lightTypeVoteQueue by lazy { BoundedQueue<Int>(20) }

    // 投票算法计算投票的时候使用的临时 Map
    private val voteTempMap by lazy { HashMap<Int, Int>(20) }

    override fun getFilterType(): Int {
        return 524288
    }

    override fun enableIdentify(enable: Boolean) {
        EffectLog.info(TAG, "setEnableIdentify from $enabled to $enable")
        enabled = enable
        postOperation(buildKey(TAG, "enableIdentify")) {
            applyEnable(enable, this@LightIdentifierImpl)
        }
    }

    override fun isEnableIdentify(): Boolean {
        return enabled
    }

    /**
     * 光线识别最小间隔时间, 单位：秒
     */
    override fun setIdentifyInterval(intervalSecond: Double) {
        EffectLog.info(TAG, "setIdentifyInterval intervalSecond $intervalSecond")
        this.intervalSecond = intervalSecond
    }

    override fun setLightIdentifyListener(listener: ILightIdentifierListener?) {
        EffectLog.info(TAG, "setLightIdentifyListener: $listener")
        this.listener = listener
    }

    private fun lightTypeName(lightType: Int): String {
        return when (lightType) {
            ILightIdentifier.LightClassifierType_Normal -> "标准光(${lightType})"
            ILightIdentifier.LightClassifierType_SeverelyAbnormal -> "极度异常光(${lightType})"
            ILightIdentifier.LightClassifierType_SlightlyBright -> "轻微过亮(${lightType})"
            ILightIdentifier.LightClassifierType_SlightlyDark -> "轻微过暗(${lightType})"
            ILightIdentifier.LightClassifierType_NoSubjectScene -> "无主体场景(${lightType})"
            else -> {
                "未知(${lightType})"
            }
        }
    }

    private fun notifyLightType(lightType: Int) {
        listener?.onIdentifyLight(lightType)
        if (debugEnabled) {
            EffectLog.info(TAG, "doAnalysis: *************: ${lightTypeName(lightType)}")
        }
    }

    override fun onFrame(data: OrangeFilter.OFP_FrameData) {
        if (!enabled) {
            return
        }
        // A frame without a classifier yields -1, the same value calculateVote uses for no result,
        // so it is counted in the vote like any other type.
        val lightType = data.lightClassifier?.type ?: -1
        if (logLimiter.advance()) {
            EffectLog.info(TAG, "onIdentify: lightType=${lightTypeName(lightType)}")
        }
        onLightType(lightType)
    }

    fun onLightType(lightType: Int) {
        // 无主体场景不缓存直接抛出回调
        if (lightType == ILightIdentifier.LightClassifierType_NoSubjectScene) {
            // Because shouldIdentify resets lastIdentifyTime, a reported no-subject frame also
            // postpones the next vote by a full interval.
            if (shouldIdentify()) {
                notifyLightType(lightType)
            }
            return
        }
        // 把数据塞入缓冲池队列
        lightTypeVoteQueue.offer(lightType)
        // Types are queued on every frame but counted only once the interval has passed, so each
        // vote covers the frames since the previous report.
        if (shouldIdentify()) {
            lastIdentifyTime = System.currentTimeMillis()
            // The result is -1 when most queued frames had no classifier, and in that case it is
            // only logged.
            val result = calculateVote(voteTempMap, lightTypeVoteQueue)
            voteTempMap.clear()
            lightTypeVoteQueue.clear()
            // 过滤无效的投票结果
            if (result != -1) {
                notifyLightType(result)
            } else {
                EffectLog.warn(TAG, "Invalid vote result")
            }
        }
    }

    /**
     * Returns true at most once per interval and claims that interval by setting lastIdentifyTime.
     */
    private fun shouldIdentify(): Boolean {
        if (System.currentTimeMillis() - lastIdentifyTime >= intervalSecond * 1000) {
            lastIdentifyTime = System.currentTimeMillis()
            return true
        }
        // 如果识别频率太快了，跳过
        return false
    }

    /**
     * Counts each value in the queue and returns the most frequent one; an empty queue gives -1.
     */
    private fun calculateVote(tempMap: HashMap<Int, Int>, list: Queue<Int>): Int {
        tempMap.clear()
        for (it in list) {
            val ori = tempMap[it] ?: 0
            tempMap[it] = ori + 1
        }
        var result = -1
        var theMaxVote = -1
        var voteInfos = ""
        for (entry in tempMap.entries) {
            val vote = entry.value
            // The strict comparison keeps the first maximum met, so ties follow HashMap iteration
            // order. Example: queue 0,0,2,0,3 counts {0:3, 2:1, 3:1} and returns 0.
            if (theMaxVote < vote) {
                theMaxVote = vote
                result = entry.key
            }
            // The vote summary string is built only when debugEnabled is true.
            if (debugEnabled) {
                voteInfos += "-(${entry.key}->${vote})"
            }
        }
        if (debugEnabled) {
            EffectLog.info(
                TAG,
                "calculateVote: $result, voteSize=${list.size}, voteInfos=$voteInfos"
            )
        }
        return result
    }
}
