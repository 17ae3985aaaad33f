/*
 * Shows a loading indicator over the bottom dialog layout while it suspends until the page fetch
 * finishes, then hides it.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import androidx.constraintlayout.widget.ConstraintLayout
import app.beauty.util.BeautyLog
import sdk.beauty.panel.ui.module.res.R
import app.ui.LoadingManager

internal suspend fun BeautyEffectViewPageFragment.initLoading() {
    BeautyLog.logInfo("BeautyEffectViewPageFragment", "loading manage")
    LoadingManager(requireView().findViewById<ConstraintLayout>(R.id.ent_bottom_dialog_layout)).apply {
        showLoading()
        // When pageViewModel is null, the loading indicator is hidden at once.
        pageViewModel?.ensureFetchFinish()
        hideLoading()
    }
}
