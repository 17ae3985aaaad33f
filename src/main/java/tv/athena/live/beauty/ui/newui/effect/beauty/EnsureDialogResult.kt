/*
 * Shows one of two confirmation dialogs, chosen by lastSelected, and returns the boolean that the
 * suspending showDialog call gives back. Unlike confirmReset, it passes the fragment itself rather
 * than childFragmentManager.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import androidx.core.content.ContextCompat
import sdk.beauty.panel.ui.module.res.R
import effect.dialog.ConfirmDialogConfig
import tv.athena.live.beauty.ui.bridge.getDialogService

internal suspend fun BeautyEffectViewPageFragment.ensureDialogResult(lastSelected: Boolean): Boolean =
    if (!lastSelected) {
        // When lastSelected is false, the dialog uses the return-to-new-beauty title and buttons,
        // plus a message taken from the return-to-old-beauty content string.
        getDialogService().showDialog(this, ConfirmDialogConfig(
            getString(R.string.bui_beauty_panel_return_new_beauty_dialog_title)
        ).apply {
            message = getString(R.string.bui_beauty_panel_return_old_beauty_dialog_content)
            getResourceAdapter()?.let { positiveText = it.positiveText }
            positiveText = getString(R.string.bui_beauty_panel_return_new_beauty_dialog_active_text)
            negativeText = getString(R.string.bui_beauty_panel_return_new_beauty_dialog_negative_text)
            // In both branches, the negative button uses the common cancel color.
            negativeColor = ContextCompat.getColor(requireContext(), R.color.bui_color_common_dialog_btn_cancel)
        })
    } else getDialogService().showDialog(this, ConfirmDialogConfig(
        getString(R.string.bui_beauty_panel_return_old_beauty_dialog_title)
    ).apply {
        getResourceAdapter()?.let { positiveText = it.positiveText }
        positiveText = getString(R.string.bui_beauty_panel_return_old_beauty_dialog_active_text)
        negativeText = getString(R.string.bui_beauty_panel_return_old_beauty_dialog_negative_text)
        negativeColor = ContextCompat.getColor(requireContext(), R.color.bui_color_common_dialog_btn_cancel)
    })
