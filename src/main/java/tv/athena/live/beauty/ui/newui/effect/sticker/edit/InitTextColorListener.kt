/*
 * Applies a chosen sticker text color. It records the color in the shared input data, then
 * restyles the color sample view in the fragment's layout.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import android.graphics.Color
import media.live.beauty.sdk.ui.module.R
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.StickerInputDialogFragment.StickerInputData
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StrokeTextView

/**
 * <p> 初始化textColor监听
 *
 */
class InitTextColorListener(
    private val inputData: StickerInputData,
    private val fragment: StickerInputDialogFragment
) : Function1<StickerTextColor, Unit> {
    override fun invoke(textColor: StickerTextColor) {
        // The color is stored before the view lookups. requireView throws when the fragment has no
        // view, so this should only be called while the view exists.
        inputData.textColor = textColor
        // outline and textColor are color strings. Color.parseColor throws
        // IllegalArgumentException on any string it cannot parse.
        fragment.requireView().findViewById<StrokeTextView>(R.id.ent_sticker_text_color_tv)
            .setStroke(Color.parseColor(textColor.outline))
        fragment.requireView().findViewById<StrokeTextView>(R.id.ent_sticker_text_color_tv)
            .setTextColor(Color.parseColor(textColor.textColor))
    }
}
