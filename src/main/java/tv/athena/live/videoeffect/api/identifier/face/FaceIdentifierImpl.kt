/*
 * Turns per-frame face data from the effect engine into throttled face callbacks. enableIdentify
 * sets the volatile enabled flag at once and posts the engine frame-listener registration, so
 * onFrame depends on both the flag and the registration. onFrame runs at most once per interval.
 * It copies up to five face boxes into reused FaceInfo objects and hands the same result list to
 * the listener every time.
 */
package tv.athena.live.videoeffect.api.identifier.face

import com.cydaria.OrangeFilter
import sdk.video.live.effect.impl.identifier.EffectFilterBase
import app.effect.io.CyclicCounter
import app.effect.io.EffectLog
import app.orientation.engine.BaseEffectEngine
import tv.athena.live.videoeffect.api.identifier.face.IFaceIdentifierListener.FaceInfo

internal class FaceIdentifierImpl(engine: BaseEffectEngine) : EffectFilterBase(engine),
    IFaceIdentifier {


    companion object {
        private const val TAG = "FaceIdentifierImpl"

        /**
         * Adds or removes the identifier as an engine frame listener; it is called from the
         * operation that enableIdentify posts.
         */
        fun applyEnable(enable: Boolean, detector: FaceIdentifierImpl) {
            if (enable) {
                detector.engine.addFrameListener(detector)
            } else {
                detector.engine.removeFrameListener(detector)
            }
        }
    }


    /**
     * 识别回调
     */
    private var listener: IFaceIdentifierListener? = null

    /**
     * 人脸检测最小间隔时间, 单位：秒
     */
    private var intervalSecond: Double = 3.0

    private var lastIdentifyTime: Long = 0

    private val logLimiter = CyclicCounter(60)

    private val faceResults = ArrayList<FaceInfo>(1)

    /**
     * Five preallocated FaceInfo objects are reused across frames, so at most five faces are
     * reported per frame.
     */
    private val faceFrameDataCache by lazy {
        arrayListOf(
            FaceInfo(0f, null),
            FaceInfo(0f, null),
            FaceInfo(0f, null),
            FaceInfo(0f, null),
            FaceInfo(0f, null)
        )
    }

    @Volatile
    private var enabled = false

    override fun getFilterType(): Int {
        return 1
    }

    /**
     * 在每帧回调中检测人脸，可以通过识别间隔减少检查频率
     */
    override fun onFrame(data: OrangeFilter.OFP_FrameData) {
        if (!enabled) {
            return
        }
        // 如果识别频率太快了，跳过
        if (System.currentTimeMillis() - lastIdentifyTime < intervalSecond * 1000) {
            // Example: with the default 3.0 s interval, a frame arriving 2500 ms after the last
            // report is skipped because 2500 < 3000.
            return
        }
        faceResults.clear()
        val faceFrameDataArr = data.faceFrameDataArr
        if (faceFrameDataArr != null) {
            if (logLimiter.advance()) {
                EffectLog.info(TAG, "identifyOnFrame: faceCount=${faceFrameDataArr.faceCount}")
            }
            for (i in 0 until faceFrameDataArr.faceCount) {
                // Faces beyond the cache size or beyond the item array are dropped without notice.
                if (i < faceFrameDataCache.size && i < faceFrameDataArr.faceItemArr.size) {
                    val item = faceFrameDataArr.faceItemArr[i]
                    val cache = faceFrameDataCache[i]
                    cache.setConfidence(0f)
                    cache.box = item.box
                    faceResults.add(cache)
                }
            }
        }
        // The timestamp is updated and the listener is called even when faceFrameDataArr is null,
        // which reports an empty list.
        lastIdentifyTime = System.currentTimeMillis()
        listener?.onIdentifyFace(faceResults)
    }

    /**
     * 开启或关闭检测
     */
    override fun enableIdentify(enable: Boolean) {
        EffectLog.info(TAG, "setEnableIdentify from $enabled to $enable")
        enabled = enable
        postOperation(buildKey(TAG, "enableIdentify")) {
            applyEnable(enable, this@FaceIdentifierImpl)
        }
    }

    override fun isEnableIdentify(): Boolean {
        return enabled
    }

    /**
     * 设置识别回调
     */
    override fun setFaceIdentifyListener(listener: IFaceIdentifierListener?) {
        this.listener = listener
    }

    override fun setIdentifyInterval(intervalSecond: Double) {
        EffectLog.info(TAG, "setIdentifyInterval intervalSecond $intervalSecond")
        this.intervalSecond = intervalSecond
    }
}
