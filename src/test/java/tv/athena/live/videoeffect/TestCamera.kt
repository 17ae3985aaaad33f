package tv.athena.live.videoeffect

import m.a.n.f0.preview.EffectProducer
import tv.athena.live.videoeffect.api.IVideoCaptureProducer
import tv.athena.live.videoeffect.api.IVideoRenderProducer

/** The host's camera side: holds the producers the effect service binds on preview. */
class TestCamera : EffectProducer() {
    var capture: IVideoCaptureProducer? = null
    var render: IVideoRenderProducer? = null
    override fun getProducerType() = 90
    override fun isReady() = true
    override fun setCaptureProducer(producer: IVideoCaptureProducer?) { capture = producer }
    override fun setRenderProducer(producer: IVideoRenderProducer?) { render = producer }
}
