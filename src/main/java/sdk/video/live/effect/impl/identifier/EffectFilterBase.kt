/*
 * Base for engine-bound frame filters. Subclasses report a type and receive frames, and can build
 * keys and post keyed operations on the engine's worker.
 */
package sdk.video.live.effect.impl.identifier

import com.cydaria.OrangeFilter
import app.orientation.engine.BaseEffectEngine

abstract class EffectFilterBase(
  protected val engine: BaseEffectEngine,
) {

  abstract fun getFilterType(): Int

  abstract fun onFrame(frame: OrangeFilter.OFP_FrameData)

  fun buildKey(vararg params: Any?) = engine.worker.joinArgs(*params)

  fun postOperation(key: String, operation: Runnable) = engine.worker.post(key, operation)
}
