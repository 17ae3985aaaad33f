/*
 * Supplies the component framework with a factory for IBeautyComponentApi; @Keep stops code
 * shrinking from removing it, and every call builds a new BeautyComponent.
 */
package tv.athena.live.beauty.component.beauty.api;

import androidx.annotation.Keep;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.beauty.component.beauty.BeautyComponent;

@Keep
public final class IBeautyComponentApi$$ComponentProvider implements IComponentProvider<BeautyComponent> {
    @Override
    public BeautyComponent buildImpl(Class<BeautyComponent> c) {
        return new BeautyComponent();
    }
}
