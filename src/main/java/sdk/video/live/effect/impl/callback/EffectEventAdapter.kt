package sdk.video.live.effect.impl.callback

import app.effect2.FrameDataHolder
import tv.athena.live.videoeffect.api.EffectInfo

/**
 * Same no-op defaults as EffectListenerAdapter, but with no effectId and an extra progress
 * callback for an effect.
 */
abstract class EffectEventAdapter {
  /**
   * frame callback
   * @param data [FrameDataHolder] holder
   */
  open fun onFrame(data: FrameDataHolder) {}

  /**
   * error callback
   * @param code error code
   * @param message str msg
   */
  open fun onError(code: Int, message: String) {}

  /**
   * effect change callback, with related `effect info`
   * @param info [EffectInfo]
   */
  open fun onEffect(info: EffectInfo?) {}

  /**
   * effect progress change callback, with related `effect info` with progress value
   * @param info [EffectInfo]
   * @param progress progress value
   */
  open fun onEffectProgress(info: EffectInfo?, progress: Int) {}

  /** A text sticker's layout changed: [message] is its JSON (aspect, width). */
  open fun onTextStickerChange(status: Int, message: String) {}
}
