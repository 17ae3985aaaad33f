/*
 * Supplies the sticker component to the component framework: buildImpl ignores its class argument
 * and creates a fresh StickerComponent every time it is called.
 */
package tv.athena.live.beauty.component.sticker.api;

import androidx.annotation.Keep;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.beauty.component.sticker.StickerComponent;

@Keep
public final class IStickerComponentApi$$ComponentProvider implements IComponentProvider<StickerComponent> {
    @Override
    public StickerComponent buildImpl(Class<StickerComponent> c) {
        return new StickerComponent();
    }
}
