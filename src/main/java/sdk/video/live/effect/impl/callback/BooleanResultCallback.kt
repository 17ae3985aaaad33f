package sdk.video.live.effect.impl.callback

import tv.athena.live.videoeffect.api.callback.IGLHandleResultCallback

/**
 * Boolean result callback
 * @suppress
 */
abstract class BooleanResultCallback : IGLHandleResultCallback<Boolean>
