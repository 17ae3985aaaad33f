/*
 * Sets the wrapped preview layout's text view to each string it is called with, in the same way as
 * StickerTextUpdater.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import tv.athena.live.beauty.ui.newui.effect.widget.TextStickerPreviewLayout

/**
 * <p>StickerViewTextUpdater
 *
 */
class StickerViewTextUpdater(private val view: TextStickerPreviewLayout) :
    Function1<String, Unit> {
    override fun invoke(text: String) {
        view.textView.text = text
    }
}
