/*
 * When the live-resume flow emits true, replays the view model's last focus position as a
 * synthetic MotionEvent passed to the fragment's showFocusAtOf. False, null, a missing view model
 * or a missing position do nothing.
 */
package tv.athena.live.beauty.ui.focus

import android.view.MotionEvent
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

internal class FocusResumeCollector(private val fragment: EntShowLiveCameraFocusFragment) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        val onLiveResume = value
        if (onLiveResume == true) {
            val viewModel = fragment.getViewModelOf()
            val focusPos = viewModel?.lastFocusPositionInPreview?.value
            BeautyLog.logInfo("EntShowLiveCameraFocusFragment", "focusLockResume: focusPos=$focusPos")
            if (focusPos != null) {
                val event: MotionEvent = MotionEvent.obtain(0L, 0L, 0, focusPos.first, focusPos.second, 0)
                fragment.showFocusAtOf(event)
            }
        }
    }
}
