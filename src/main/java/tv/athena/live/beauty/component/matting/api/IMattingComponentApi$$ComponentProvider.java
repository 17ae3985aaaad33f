/*
 * Builds the matting component for its API: buildImpl ignores its class argument and returns a new
 * MattingComponent on every call.
 */
package tv.athena.live.beauty.component.matting.api;

import androidx.annotation.Keep;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.beauty.component.matting.MattingComponent;

@Keep
public final class IMattingComponentApi$$ComponentProvider implements IComponentProvider<MattingComponent> {
    @Override
    public MattingComponent buildImpl(Class<MattingComponent> c) {
        return new MattingComponent();
    }
}
