/*
 * Supplies a StickerTextColorAdapter through a no-argument function object.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColorAdapter

/**
 * <p> 创建贴纸文字颜色适配器
 *
 */
object StickerTextColorAdapterFactory : () -> StickerTextColorAdapter {
    /**
     * Nothing is cached, so each call builds a separate adapter.
     */
    override fun invoke(): StickerTextColorAdapter {
        return StickerTextColorAdapter()
    }
}
