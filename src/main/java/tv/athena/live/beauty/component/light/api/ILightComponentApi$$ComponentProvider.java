/*
 * Builds the light component for its API: buildImpl ignores its class argument and returns a new
 * LightComponent each call.
 */
package tv.athena.live.beauty.component.light.api;

import androidx.annotation.Keep;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.beauty.component.light.LightComponent;

@Keep
public final class ILightComponentApi$$ComponentProvider implements IComponentProvider<LightComponent> {
    @Override
    public LightComponent buildImpl(Class<LightComponent> c) {
        return new LightComponent();
    }
}
