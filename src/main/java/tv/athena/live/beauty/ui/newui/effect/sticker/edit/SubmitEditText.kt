/*
 * Submits the typed sticker text for checking and reacts to the outcome. It first copies the text
 * and the chosen color into the edit info. It then uses the fragment's submit-processing flag so
 * that only one submission runs at a time. The view model's result decides whether to show a toast
 * and report it, or to store the audit id and close the dialog.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import sticker.edit.model.StickerCheckResult
import sticker.edit.model.StickerEditInfo
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.bridge.getToastService
import media.live.beauty.sdk.ui.module.R

internal suspend fun submitEditText(
    fragment: StickerInputDialogFragment,
    chat: String
) {
    val inputData = fragment.stickerInputData
    val editInfo: StickerEditInfo? = inputData.editInfo
    // The edit info is updated even when the submit below is ignored, so it always carries the
    // latest text and color.
    editInfo?.let {
        it.textContent = chat
        it.textColorInfo = fragment.stickerInputData.chooseTextColor
    }

    // A call made while a submission is still in flight returns without submitting.
    if (StickerInputDialogFragment.isSubmitProcessing(fragment)) {
        BeautyLog.logDebug(
            "StickerInputDialogFragment",
            "submitText: ignore, curSubmitTextProcessing=true"
        )
        return
    }
    StickerInputDialogFragment.setSubmitProcessing(fragment, true)
    // A missing view model gives a null result, which falls to the else branch and clears the
    // flag.
    when (val result = StickerInputDialogFragment.getEditViewModel(fragment)?.submitText(chat, editInfo)) {
        is StickerCheckResult.StickerCheckingState.CheckOutcome.MachineCheck -> {
            StickerInputDialogFragment.setSubmitProcessing(fragment, false)
            getToastService().showToast(
                result.msg.takeIf { it.isNotEmpty() } ?: fragment.getString(R.string.bui_sticker_text_illegal)
            )
            StickerInputDialogFragment.getStatistics(fragment)?.reportForbiddenToast()
        }
        is StickerCheckResult.StickerCheckingState.PendingCheck,
        is StickerCheckResult.StickerCheckingState.ActiveCheck -> {
            // Pending and active checks count as success. The processing flag stays set, so no
            // further submit runs before the dialog is dismissed.
            fragment.stickerInputData.auditId = result.textId
            StickerInputDialogFragment.setSubmitSucceeded(fragment, true)
            StickerInputDialogFragment.hideKeyboard(fragment)
            fragment.dismissAllowingStateLoss()
        }
        is StickerCheckResult.CheckFailed -> {
            // A failed check clears the flag so the user can submit again, and it shows the
            // message that came with the failure.
            StickerInputDialogFragment.setSubmitProcessing(fragment, false)
            //checking fail
            //toast
            getToastService().showToast(result.msg)
        }
        is StickerCheckResult.CheckPassed -> {
            StickerInputDialogFragment.setSubmitProcessing(fragment, false)
        }
        else -> {
            // no result, e.g. no view model
            StickerInputDialogFragment.setSubmitProcessing(fragment, false)
        }
    }
}
