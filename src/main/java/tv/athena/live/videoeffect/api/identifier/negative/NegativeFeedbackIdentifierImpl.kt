/*
 * Turns the engine's per-frame detection results into negative-feedback reports, at most one per
 * configured interval. enableIdentify sets a volatile flag at once and then, in a queued
 * operation, either pushes the stored face-area and interval values to the engine and registers
 * this object as a frame listener, or unregisters it. The setters update the local field at once
 * and queue the matching engine parameter, so a later enable resends the latest values. onFrame
 * fills one shared NegativeFeedbackData and passes it to the listener.
 */
package tv.athena.live.videoeffect.api.identifier.negative

import sdk.video.live.effect.impl.identifier.EffectFilterBase
import app.effect.io.CyclicCounter
import app.effect.io.EffectLog
import app.orientation.engine.BaseEffectEngine
import com.cydaria.OrangeFilter

/**
 * 负反馈识别器实现
 */
internal class NegativeFeedbackIdentifierImpl(engine: BaseEffectEngine) : EffectFilterBase(engine), INegativeFeedbackIdentifier {
    companion object {
        private const val TAG = "NegativeFeedbackIdentifierImpl"
    }

    // 负反馈识别间隔，单位秒
    private var identifyIntervalSecond = 1.0
    // 上次负反馈识别输入时间戳
    private var lastIdentifyTime: Long = 0
    // 人脸占比阈值（默认0.1），当检测到的人脸占整个画面的比例大于此进行模糊、暗光等检测
    private var faceArea = 0.1f
    /**
     * Written by enableIdentify on the caller's thread and read in onFrame, so frames that arrive
     * before the queued removeFrameListener runs are already dropped.
     */
    @Volatile
    private var identifyEnabled = false
    private var listener: INegativeFeedbackListener? = null
    private var faceCountOptEnable = true
    /**
     * onFrame writes its log line only when advance() returns true.
     */
    private val logThrottle = CyclicCounter(120)

    /**
     * 负反馈识别数据
     */
    private val negativeFeedbackData: INegativeFeedbackListener.NegativeFeedbackData by lazy {
        // Starts with -1 in every field, and one instance is reused for every callback. A field
        // changes only when its detection array is present, so a missing array leaves the previous
        // value (or -1) in place. A listener that keeps the object sees later frames' values
        // unless it copies them.
        INegativeFeedbackListener.NegativeFeedbackData(-1, -1f, -1)
    }

    override fun getFilterType(): Int {
        return -536870912
    }

    override fun enableIdentify(enable: Boolean) {
        EffectLog.info(TAG, "setEnableIdentify from $identifyEnabled to $enable")
        identifyEnabled = enable
        val imagingEngine = engine

        postOperation(buildKey("enableIdentify", enable)) {
            if (enable) {
                applyDefaultParams()

                imagingEngine.addFrameListener(this)

            } else {
                imagingEngine.removeFrameListener(this)
            }
        }

    }

    override fun isEnableIdentify(): Boolean {
        return identifyEnabled
    }

    override fun setFaceArea(area: Float) {
        EffectLog.info(TAG, "setFaceArea from $faceArea to $area")
        faceArea = area
        postOperation(buildKey("setFaceArea")) {
            engine.setFloatParam(106 + 1, area)
        }
    }

    /**
     * Only stored locally and read in onFrame, with no engine call, so it takes effect from the
     * next reported frame.
     */
    override fun setFaceCountOptEnable(enable: Boolean) {
        faceCountOptEnable = enable
    }

    override fun setIdentifyInterval(intervalSecond: Double) {
        EffectLog.info(TAG, "setIdentifyInterval intervalSecond $intervalSecond")
        identifyIntervalSecond = intervalSecond
        postOperation(buildKey("setIdentifyInterval")) {
            // The engine gets milliseconds, truncated: 1.5 s becomes 1500, and 0.0015 s becomes 1.
            engine.setIntParam(104 + 1, (intervalSecond * 1000).toInt())
        }
    }

    override fun setIdentifyListener(listener: INegativeFeedbackListener?) {
        EffectLog.info(TAG, "setIdentifyListener: $listener")
        this.listener = listener
    }

    /**
     * 检查是否能发起负反馈识别（默认根据设定间隔判断）
     */
    private fun shouldIdentify(): Boolean {
        // With an interval of 1.0 and a last report at 10,000 ms, a frame at 10,999 is skipped and
        // one at 11,000 passes and resets the time. Because lastIdentifyTime starts at 0, the
        // first frame always passes, and an interval of zero or less lets every frame through.
        if (System.currentTimeMillis() - lastIdentifyTime >= identifyIntervalSecond * 1000) {
            lastIdentifyTime = System.currentTimeMillis()
            return true
        }
        return false
    }

    override fun onFrame(data: OrangeFilter.OFP_FrameData) {
        if (!identifyEnabled) {
            return
        }
        if (!shouldIdentify()) {
            return
        }

        // 朝向检测
        data.orientationDataArr?.let {
            // 识别检测打分数值
            negativeFeedbackData.detectionScore = it.score
        }

        // 检测模糊、光线问题
        data.blurDataArr?.let {
            // 模糊度 【0不模糊|1过曝|2过暗|3逆光|4模糊】
            negativeFeedbackData.fuzzyType = it.ret
        }

        // 检测人脸位置
        data.cornerDataArr?.let {
            // When the option is on, the position is reported only if exactly one face is counted;
            // otherwise it is 0, the same code the table uses for no one present.
            if (faceCountOptEnable) {
                // 仅单人脸时记录面部位置，否则记为0
                if (data.faceFrameDataArr.faceCount == 1) {
                    // 实际面部位置【0无人 1中间 2左上 3右上 4左下 5右下 6左侧 7右侧】
                    negativeFeedbackData.facePosition = it.ret
                } else {
                    negativeFeedbackData.facePosition = 0
                }
            } else {
                // 实际面部位置【0无人 1中间 2左上 3右上 4左下 5右下 6左侧 7右侧】
                negativeFeedbackData.facePosition = it.ret
            }
        }
        if (logThrottle.advance()) {
            EffectLog.info(TAG, "identifyOnFrame: $negativeFeedbackData}")
        }
        // The listener is read at call time, so a null listener simply skips the report.
        listener?.onIdentifyNegativeFeedback(negativeFeedbackData)
    }

    /**
     * 将预置值同步到引擎参数中
     */
    private fun applyDefaultParams() {
        postOperation(buildKey("setDefaultParam")) {
            val imagingEngine = engine
            imagingEngine.setFloatParam(106 + 1, faceArea)
            imagingEngine.setIntParam(104 + 1, (identifyIntervalSecond * 1000).toInt())
            imagingEngine.setIntParam(107 + 1, 150)

        }

    }
}
