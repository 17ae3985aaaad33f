/*
 * A function object that shows the given string in a sticker preview's text view, replacing any
 * text it held before.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import tv.athena.live.beauty.ui.newui.effect.widget.TextStickerPreviewLayout

/**
 * <p> 贴纸文字更新器
 *
 */
class StickerTextUpdater(private val stickerView: TextStickerPreviewLayout) :
    Function1<String, Unit> {
    override fun invoke(text: String) {
        stickerView.textView.text = text
    }
}
