/*
 * Preload result callback whose hooks, unless overridden, report no preload params (an empty list)
 * and no preload score (null).
 */
package sdk.video.live.effect.impl.callback

import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.callback.IGLHandleResultCallback

/**
 * @suppress
 */
abstract class PreloadResultCallback : IGLHandleResultCallback<EffectInfo> {
  open fun getPreloadEffects(preloadEffectInfo: EffectInfo): List<EffectInfo.ParamInfo>? {
    return listOf()
  }

  open fun getPreloadScore(preloadEffectInfo: EffectInfo, mixedConfig: EffectInfo.MixedConfig?): Float? {
    return null
  }
}
