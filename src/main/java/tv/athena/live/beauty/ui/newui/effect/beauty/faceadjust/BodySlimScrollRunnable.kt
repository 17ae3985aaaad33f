/*
 * Posted with a one-second delay when the body slim bubble may be shown. When it runs, it first
 * checks that the fragment still has an activity and an active view scope. It then launches a
 * coroutine that asks the beauty tip helper to show the body slim parameter tip on the fragment's
 * list, and finally records the tip as both shown and dismissed.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import lib.live.beauty.ui.base.res.R
import app.ui.viewLifecycleScope
import app.beauty.util.BeautyLog
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class BodySlimScrollRunnable(private val fragment: FaceAdjustEffectFragment) :
    Runnable {
    override fun run() {
        if (fragment.activity != null && fragment.viewLifecycleScope.isActive) {
            BeautyLog.logInfo(
                "FaceAdjustEffectFragment",
                "[showBodySlimParamBubbleTip] body slim scroll and need show bubble"
            )
            fragment.viewLifecycleScope.launch {
                fragment.getBeautyComponentViewModel()?.beautyTip?.showBodySlimParamTip(
                    fragment.getFaceAdjustListAdapter(),
                    fragment.getLinearLayoutManager(),
                    fragment.requireView()
                        .findViewById(R.id.ent_face_effect_beauty_list)
                )
                fragment.getFaceAdjustViewModel()?.onBodySlimTipShown()
                fragment.getFaceAdjustViewModel()?.onBodySlimTipDismissed()
            }
        }
    }
}
