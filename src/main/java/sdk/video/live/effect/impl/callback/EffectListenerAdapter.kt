package sdk.video.live.effect.impl.callback

import app.effect2.FrameDataHolder
import tv.athena.live.videoeffect.api.EffectInfo

/**
 * Every callback defaults to a no-op, so subclasses override only what they need; each call
 * carries its effectId.
 */
abstract class EffectListenerAdapter {
  /**
   * 视频加工后的image到这里回调.
   *
   * @param data [FrameDataHolder] holder
   */
  open fun onFrame(data: FrameDataHolder) {}

  /**
   * error callback
   *
   * @param code error code
   * @param message error message
   *
   */
  open fun onError(effectId: String, code: Int, message: String) {}

  /**
   * effect change callback
   *
   * @param info [EffectInfo] of current effect
   */
  open fun onEffectChanged(effectId: String, info: EffectInfo?, status: Int) {}
}
