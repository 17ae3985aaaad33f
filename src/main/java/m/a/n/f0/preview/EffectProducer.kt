/*
 * Abstract source producer: subclasses supply a type, a readiness check and capture or render
 * producers, while starting or stopping preview only sets the shared flag in PreviewCenter.
 */
package m.a.n.f0.preview

import tv.athena.live.videoeffect.api.IVideoCaptureProducer
import tv.athena.live.videoeffect.api.IVideoRenderProducer

/**
 * @Description 源生产者
 */
abstract class EffectProducer {
  abstract fun getProducerType(): Int

  abstract fun isReady(): Boolean

  abstract fun setCaptureProducer(producer: IVideoCaptureProducer?)

  abstract fun setRenderProducer(producer: IVideoRenderProducer?)

  /**
   * 开始预览
   */
  fun startPreview() {
    PreviewCenter.setPreviewing(true)
  }

  /**
   * 停止预览
   */
  fun stopPreview() {
    PreviewCenter.setPreviewing(false)
  }
}
