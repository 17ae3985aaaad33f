/*
 * Declares the internal beauty-component contract, which is also an event handler: it holds style
 * effect rendering, clears filters, and answers queries, some as StateFlows, with the server light
 * value possibly null.
 */
package tv.athena.live.beauty.component.beauty.api.inner

import component.base.EventHandler
import kotlinx.coroutines.flow.StateFlow

interface IInnerBeautyComponentApi : EventHandler {
  fun holdOnStyleUpEffectRender(holdOn: Boolean)
  fun isIntelligentShapingChecking(): StateFlow<Boolean>
  fun hasStyleUpEffect(): Boolean
  fun clearFilterEffect(clear: Boolean)
  fun getCurBeautyDevConfig(): String
  fun getServerLightTopicValue(): StateFlow<Float>?
  fun getCurBeautyRenderDevInfo(): String
}
