/*
 * Backs the text sticker edit dialog by forwarding edits, cancellation and dialog visibility to
 * the render repository the component view model currently holds, and by sending text submission
 * to the content audit repo. The repository is looked up again on each call, so every method does
 * nothing while it is null, except submitText, which then returns a failed check with the
 * localized failure tip. submitText picks plain text audit or StickerEditInfo audit by the
 * component's beauty mode.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit

import androidx.lifecycle.ViewModel
import app.beauty.live.base.core.res.R
import sticker.edit.model.StickerCheckResult
import sticker.edit.model.StickerEditInfo
import app.beauty.sticker.property.StickerItem
import app.sticker.preview.PreviewTextSticker
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.sticker.StickerComponent
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.business.effect.kind.StickerRenderRepository
import tv.athena.live.beauty.ui.business.effect.repo.StickerContentAuditRepo

class StickerInputEditViewModel(
    private val componentViewModel: StickerComponentViewModel,
) : ViewModel() {

    /**
     * Reads the state flow's current value on each call instead of caching it, so a repository set
     * later is picked up.
     */
    private fun getRenderRepository(): StickerRenderRepository? = componentViewModel.renderRepoStateFlow.value

    fun getAuditRepo(): StickerContentAuditRepo? {
        return getRenderRepository()?.contentAuditRepo
    }

    /**
     * onInputDialogDismiss and onInputDialogShow are the false and true halves of the same
     * updateIsSticker toggle.
     */
    fun onInputDialogDismiss() {
        this.getRenderRepository()?.updateIsSticker(false)
    }

    fun onInputDialogShow() {
        this.getRenderRepository()?.updateIsSticker(true)
    }

    /**
     * 提交文字
     *
     * @param text 文字内容
     * @return StickerCheckResult 校验结果
     */
    suspend fun submitText(text: String, renderInfo: StickerEditInfo?): StickerCheckResult {
        // A missing audit repo fails the check with an empty first argument and the localized
        // sticker creation failure tip.
        val auditRepo = getAuditRepo() ?: return StickerCheckResult.CheckFailed("", BeautyInjects.safeContextWrapper.getString(R.string.bui_sticker_create_sticker_failure_tip))
        val stickerComponent = (componentViewModel.component as StickerComponent?)
        val beautyMode = stickerComponent?.beautyContext?.liveBeautyConfig?.beautyMode
        // Any mode other than V2, including null when the component or its config is missing,
        // audits the raw text; only V2 audits renderInfo.
        val checkResult = if (beautyMode != BeautyMode.V2) {
            auditRepo.submitText(text).also {
                BeautyLog.logInfo("StickerInputEditViewModel", "[submitText] text=${text}, result=$it")
            }
        } else {
            if (renderInfo != null) {
                auditRepo.submitTextV2Info(renderInfo).also {
                    BeautyLog.logInfo("StickerInputEditViewModel", "[submitTextV2] text=${renderInfo.textContent} , result=$it")
                }
            } else {
                // In V2 mode a null renderInfo returns the same failure result as a missing audit
                // repo, and text is not audited.
                BeautyLog.logError("StickerInputEditViewModel", "[submitText] text=${text}, 生成贴纸信息失败，没有StickerEditInfo")
                return StickerCheckResult.CheckFailed("", BeautyInjects.safeContextWrapper.getString(R.string.bui_sticker_create_sticker_failure_tip))
            }
        }
        return checkResult
    }

    fun updateTextSticker(stickerEffect: StickerItem.BaseTextSticker.CommonTextSticker) {
        getRenderRepository()?.updateStickerText(stickerEffect)
    }

    /**
     * Cancelling an edit only passes the sticker to updateHierarchy; no text is written.
     */
    fun onTextStickerEditCancel(stickerEffect: StickerItem) {
        getRenderRepository()?.updateHierarchy(stickerEffect)
    }

    fun updatePreviewTextSticker(previewTextSticker: PreviewTextSticker) {
        getRenderRepository()?.applyTextSticker(previewTextSticker)
    }

    /**
     * The overload is chosen by argument type: ColorTextSticker goes to updateColorStickerText,
     * while CommonTextSticker goes to updateStickerText.
     */
    fun updateTextSticker(colorText: StickerItem.BaseTextSticker.ColorTextSticker) {
        getRenderRepository()?.updateColorStickerText(colorText)
    }

    fun applyColorOption(colorText: StickerItem.BaseTextSticker.MultiTextSticker) {
        getRenderRepository()?.updateMultiTextSticker(colorText)
    }

    companion object
}
