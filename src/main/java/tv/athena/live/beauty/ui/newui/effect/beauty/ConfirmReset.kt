/*
 * Asks the user to confirm a reset and resets face effects only when the dialog service reports
 * true.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import androidx.core.content.ContextCompat
import sdk.beauty.panel.ui.module.res.R
import effect.dialog.ConfirmDialogConfig
import tv.athena.live.beauty.ui.bridge.getDialogService

internal suspend fun BeautyEffectViewPageFragment.confirmReset(resetName: String?) {
    // A null resetName becomes an empty dialog title.
    if (getDialogService().showDialog(childFragmentManager, ConfirmDialogConfig(resetName ?: "").apply {
            positiveText = getString(R.string.bui_common_confirm_dialog_active_text)
            // This runs after the default text is set, so an adapter's positive text, when one
            // exists, replaces it.
            getResourceAdapter()?.let { positiveText = it.positiveText }
            negativeText = getString(R.string.bui_common_confirm_dialog_negative_text)
            negativeColor = ContextCompat.getColor(requireContext(), R.color.bui_color_common_dialog_btn_cancel)
        })) {
        pageViewModel?.resetFaceEffects()
    }
}
