package tv.athena.live.videoeffect

import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.ThunderEngineConfig
import com.pelmezo.livesdk.ThunderVideoEncoderParam
import com.pelmezo.livesdk.ThunderVideoResolution
import thunder.adapter.ThunderAdapter

/**
 * The live room's camera: ThunderAdapter over the video engine, whose preview runs at 720x1280 and
 * 24 frames a second; its frames (on the main looper) carry the effect service's GL work.
 */
fun roomCamera(): ThunderAdapter {
    val engine = ThunderEngine.createEngine(ThunderEngineConfig())
    engine.setVideoEncoderParameters(ThunderVideoEncoderParam(ThunderVideoResolution.TVR_720x1280, 24, 0, 0, 0, 0), null)
    engine.enableLocalVideoCapture(true)
    engine.startLocalVideoPreview()
    return ThunderAdapter(engine)
}
