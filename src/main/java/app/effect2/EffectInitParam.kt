package app.effect2

import android.content.Context
import android.os.Looper
import m.a.n.f0.preview.EffectProducer
import tv.athena.live.videoeffect.api.FaceDetectionThreadMode
import tv.athena.live.videoeffect.api.IEffectLog

/**
 * ClassName: EffectInitParam
 * 功能描述: 特效初始化参数
 */

data class EffectInitParam(
    val context: Context,
    val thunderEngineAdapter: EffectProducer,
    val detectionThreadMode: FaceDetectionThreadMode =
        FaceDetectionThreadMode.ASYNC,
    val logDelegate: IEffectLog? = null,
    val eventLooper: Looper? = null,
    val notInitIdentify: Boolean = false,
    val vn2ABValue: Int = 1
)
