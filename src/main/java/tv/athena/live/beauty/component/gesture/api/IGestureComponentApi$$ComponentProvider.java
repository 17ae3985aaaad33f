/*
 * Builds the gesture component for its API: buildImpl ignores its class argument and returns a new
 * GestureComponent on every call.
 */
package tv.athena.live.beauty.component.gesture.api;

import androidx.annotation.Keep;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.beauty.component.gesture.GestureComponent;

@Keep
public final class IGestureComponentApi$$ComponentProvider implements IComponentProvider<GestureComponent> {
    @Override
    public GestureComponent buildImpl(Class<GestureComponent> c) {
        return new GestureComponent();
    }
}
