/*
 * Turns green-screen keying calls into KeyingRequest objects handed to the engine. Auto keying
 * sends no position params, and manual keying sends the caller's params. Each request carries a
 * wrapper listener that logs the start and the result, then forwards only the result to the
 * caller's listener. Any Throwable the caller's listener throws is logged and swallowed, so it
 * never propagates back into the engine code that delivers the result.
 */
package sdk.video.live.effect.impl.greenmatting

import android.util.Log
import app.orientation.engine.BaseEffectEngine
import app.effect.io.EffectLog
import tv.athena.live.videoeffect.api.greenmatting.IGreenMattingKeyingApi
import tv.athena.live.videoeffect.api.greenmatting.IKeyingResultListener

class GreenMattingKeyingApiImpl(private val engine: BaseEffectEngine) : IGreenMattingKeyingApi {

  companion object {
    private const val TAG = "GreenMattingKeyingApiImpl"
  }

  override fun startAutoKeyingRequest(listener: IKeyingResultListener?) {
    // The null params mark this as an auto request. The wrapper is created even when listener is
    // null, and its forward call then does nothing.
    val autoKeyRequest = KeyingRequest(AutoKeyingListener(listener), null)
    engine.setKeyingRequest(autoKeyRequest)
  }

  override fun startManualKeyingRequest(
    posParams: IntArray,
    listener: IKeyingResultListener?
  ) {
    EffectLog.info(TAG, "startManualKeyingRequest callback $listener posParams:$${posParams.contentToString()}")
    // The same posParams array goes to both the request and the wrapper, where the wrapper uses it
    // only in its log lines.
    val mannualKeyingRequest = KeyingRequest(ManualKeyingListener(listener, posParams), posParams)
    engine.setKeyingRequest(mannualKeyingRequest)
  }

  /**
   * onStartRequest only logs and is not forwarded. Only onResult reaches the caller's listener.
   */
  class AutoKeyingListener(
    val listener: IKeyingResultListener?
  ) : IKeyingResultListener {
    override fun onStartRequest() {
      EffectLog.info(TAG, "startAutoKeyingRequest onStartRequest onStartRequest callback $listener")
    }

    override fun onResult(x: Int, y: Int, width: Int, height: Int, score: Float, posParams: IntArray?) {
      EffectLog.info(TAG, "startAutoKeyingRequest callback $listener onResult $x $y $width $height $score posParams:${posParams?.contentToString()}")
      // Catches Throwable, errors included, so a failing client callback cannot break result
      // delivery.
      try {
        listener?.onResult(x, y, width, height, score, posParams)
      } catch (out: Throwable) {
        EffectLog.error(
          TAG,
          "startAutoKeyingRequest onResult error: ${Log.getStackTraceString(out)}"
        )
      }
    }
  }

  /**
   * Same forwarding and catching as AutoKeyingListener. The stored posParams shows up only in the
   * start log, while onResult logs the params it is given.
   */
  class ManualKeyingListener(
    val listener: IKeyingResultListener?,
    val posParams: IntArray
  ) : IKeyingResultListener {
    override fun onStartRequest() {
      EffectLog.info(TAG, "startManualKeyingRequest onStartRequest callback $listener posParams:$${posParams.contentToString()}")
    }

    override fun onResult(x: Int, y: Int, width: Int, height: Int, score: Float, posParams: IntArray?) {
      EffectLog.info(TAG, "startManualKeyingRequest callback $listener onResult $x $y $width $height $score posParams:${posParams?.contentToString()}")
      try {
        listener?.onResult(x, y, width, height, score, posParams)
      } catch (out: Throwable) {
        EffectLog.error(
          TAG,
          "startManualKeyingRequest onResult error: ${Log.getStackTraceString(out)}"
        )
      }
    }
  }
}
