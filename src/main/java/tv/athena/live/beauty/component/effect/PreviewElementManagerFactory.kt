/*
 * Creates an EffectPreviewElementManager tied to the given beauty context and effect view model,
 * building a fresh manager on every call.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.room.LiveBeautyContext
import tv.athena.live.beauty.component.effect.preview.EffectPreviewElementManager

object PreviewElementManagerFactory : (LiveBeautyContext, EffectComponentViewModel) -> EffectPreviewElementManager {
    override fun invoke(ctx: LiveBeautyContext, model: EffectComponentViewModel): EffectPreviewElementManager {
        return EffectPreviewElementManager(ctx, model)
    }
}
