/*
 * Watches fragment lifecycle events and reacts only to the matting effect dialog. Whenever that
 * dialog starts or stops, fullscreen is reapplied to the live room's activity, and on stop the
 * view model's matting panel flag is set to false.
 */
package com.yy.mshowpro.live.room

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.window.applyActivityFullscreen
import tv.athena.live.beauty.ui.matting.view.MattingEffectViewPageDialogFragment

class MattingFragmentCallbacks(private val liveRoomFragment: LiveRoomFragment) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        super.onFragmentStarted(fm, f)
        if(f is MattingEffectViewPageDialogFragment) {
            // activity is null once the live room fragment is detached, and then the fullscreen
            // call is skipped.
            liveRoomFragment.activity?.applyActivityFullscreen()
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        super.onFragmentStopped(fm, f)
        if(f is MattingEffectViewPageDialogFragment) {
            liveRoomFragment.viewModel.mattingPanelVisible.tryEmit(false)
            liveRoomFragment.activity?.applyActivityFullscreen()
        }
    }
}
