/*
 * Builds the negative component for its API: buildImpl ignores its class argument and returns a
 * new NegativeComponent on every call.
 */
package tv.athena.live.beauty.component.negative.api;

import androidx.annotation.Keep;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.beauty.component.negative.NegativeComponent;

@Keep
public final class INegativeComponentApi$$ComponentProvider implements IComponentProvider<NegativeComponent> {
    @Override
    public NegativeComponent buildImpl(Class<NegativeComponent> c) {
        return new NegativeComponent();
    }
}
