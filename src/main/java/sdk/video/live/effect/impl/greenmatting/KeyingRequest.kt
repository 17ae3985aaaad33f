/*
 * Keying request passed to the engine, holding the result listener and optional position params
 * (null for auto keying). toString uses the identity hash code, because hashCode is not
 * overridden.
 */
package sdk.video.live.effect.impl.greenmatting

import tv.athena.live.videoeffect.api.greenmatting.IKeyingRequest
import tv.athena.live.videoeffect.api.greenmatting.IKeyingResultListener

class KeyingRequest(
  private val listener: IKeyingResultListener,
  private val requestParams: IntArray?
) : IKeyingRequest {
  override fun getRequestParams() = requestParams

  override fun getResultListener() = listener

  override fun toString(): String {
    return "request:${hashCode()}"
  }
}
