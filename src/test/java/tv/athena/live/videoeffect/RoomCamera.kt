package tv.athena.live.videoeffect

import app.core.service.ServiceLocator
import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.ThunderVideoEncoderParam
import com.pelmezo.livesdk.ThunderVideoResolution
import org.robolectric.RuntimeEnvironment
import thunder.adapter.ThunderAdapter
import tv.athena.live.thunderapi.IAthThunderEngineApi

/**
 * The live room's camera: ThunderAdapter over the video engine, whose preview runs at 720x1280 and
 * 24 frames a second; its frames (on the main looper) carry the effect service's GL work. The
 * engine is made and its preview started through the engine API, as the beauty SDK's caller does,
 * so the SDK's camera service knows that the preview runs.
 */
fun roomCamera(): ThunderAdapter {
    val engineApi = ServiceLocator.getService(IAthThunderEngineApi::class.java)!!
    engineApi.createEngine(RuntimeEnvironment.getApplication(), "0", 1021, 2, null)
    val engine = ThunderEngine.getCurrentEngine()
    engine.setVideoEncoderParameters(ThunderVideoEncoderParam(ThunderVideoResolution.TVR_720x1280, 24, 0, 0, 0, 0), null)
    engineApi.startVideoPreview()
    return ThunderAdapter(engine)
}
