/*
 * Decides whether the sticker drag layer should be visible from the PK state and the effect
 * hold-on state.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import app.beauty.live.EffectHoldOn
import app.beauty.live.PkState
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.api.bean.EffectType

internal class StickerDragVisibleTransform {
    fun invoke(pkState: PkState?, holdOPS: EffectHoldOn?): Boolean {
        val holdOnSticker = holdOPS != null && holdOPS.effectType == EffectType.Sticker && holdOPS.isHoldOn
        BeautyLog.logInfo(
            "StickerDragFakerFragment",
            "listenerStickerDragVisible: isPk=$pkState, holdOnSticker=$holdOnSticker"
        )
        // Hidden during JoyPk or while a Sticker effect is held on; for example, a null pkState
        // with a null holdOPS gives true.
        return !(pkState == PkState.JoyPk || holdOnSticker)
    }
}
