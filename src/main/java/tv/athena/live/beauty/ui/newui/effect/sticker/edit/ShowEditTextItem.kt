/*
 * Lets the user edit one of a multi-text sticker's two text items in the input dialog. The result
 * is then written back and the sticker is reapplied.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import app.beauty.sticker.property.StickerItem
import tv.athena.live.beauty.ui.business.effect.data.MultiTextItem
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.StickerInputDialogFragment.StickerInputData

/**
 * <p> 修改文字项
 *
 */
private suspend fun showEditTextItem(
    editIndex: Int,
    multiText: StickerItem.BaseTextSticker.MultiTextSticker,
    fragment: StickerInputDialogFragment
) {
    // Index 0 picks the first item, and any other value picks the second.
    val item: MultiTextItem = if (editIndex == 0) multiText.textItemFirst else multiText.textItemSecond

    val inputInfo = StickerInputData(
        id = fragment.id,
        text = item.stickerText,
        textColor = multiText.textColor,
        fontSize = multiText.fontSize,
        colorGroup = multiText.colorListOrEmpty
    )

    // Suspends until the dialog returns. A null result means no edited data came back.
    val info = fragment.awaitInputData(inputInfo)

    if (info != null) {
        multiText.setTextColor(info.textColor)
        item.stickerText = info.text
        multiText.setAuditId(info.auditId)
        StickerInputDialogFragment.getEditViewModel(fragment)?.applyStickerEffect(multiText)
    } else {
        // With no new input, the sticker is reapplied unchanged through applySticker instead of
        // applyStickerEffect.
        StickerInputDialogFragment.getEditViewModel(fragment)?.applySticker(multiText)
    }
}
