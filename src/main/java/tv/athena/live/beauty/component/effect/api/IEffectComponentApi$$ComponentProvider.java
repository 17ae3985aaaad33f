/*
 * Builds the effect component for its API: buildImpl ignores its class argument and returns a new
 * EffectComponent on every call.
 */
package tv.athena.live.beauty.component.effect.api;

import androidx.annotation.Keep;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.beauty.component.effect.EffectComponent;

@Keep
public final class IEffectComponentApi$$ComponentProvider implements IComponentProvider<EffectComponent> {
    @Override
    public EffectComponent buildImpl(Class<EffectComponent> c) {
        return new EffectComponent();
    }
}
