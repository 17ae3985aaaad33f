/*
 * Builds the focus component for the component framework: buildImpl ignores the class it is given
 * and returns a new FocusComponent on each call.
 */
package tv.athena.live.beauty.component.preview.api;

import androidx.annotation.Keep;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.beauty.component.focus.FocusComponent;

@Keep
public final class IFocusComponentApi$$ComponentProvider implements IComponentProvider<FocusComponent> {
    @Override
    public FocusComponent buildImpl(Class<FocusComponent> c) {
        return new FocusComponent();
    }
}
