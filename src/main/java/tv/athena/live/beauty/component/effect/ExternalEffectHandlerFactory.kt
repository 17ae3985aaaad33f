/*
 * Builds an ExternalEffectHandlerImpl from a beauty context and effect view model, constructing a
 * new instance on every call.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.room.LiveBeautyContext
import tv.athena.live.beauty.ui.ExternalEffectHandlerImpl

object ExternalEffectHandlerFactory : (LiveBeautyContext, EffectComponentViewModel) -> ExternalEffectHandlerImpl {
    override fun invoke(ctx: LiveBeautyContext, model: EffectComponentViewModel): ExternalEffectHandlerImpl {
        return ExternalEffectHandlerImpl(ctx, model)
    }
}
