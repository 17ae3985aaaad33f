/*
 * Reacts to each Boolean from the intelligent shape tip flow by showing the tip over the face
 * effect list. A true value goes on only if the bubble tips manager allows it. After a short
 * delay, the component's tip helper gets the adapter, the list's layout manager and the list
 * itself.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import app.beauty.util.BeautyLog

import tv.athena.live.beauty.ui.res.R
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

/**
 * 显示智能美型提示bubbleTip 面板
 */
class ShowIntelligentShapeTipCollector(
    private val fragment: FaceAdjustEffectFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        BeautyLog.logInfo("FaceAdjustEffectFragment", "[showIntelligentShapeTip] showIntelligentBubbleTipsFlow:$value")
        if (value != true) return
        // A null anywhere in this chain counts as not allowed.
        if (fragment.getLiveBeautyContext()
                ?.commonService
                ?.bubbleTipsManager
                ?.canShowIntelligentShapeTip() != true
        ) {
            return
        }
        // wait briefly before showing the tip
        delay(200L)
        // The fragment's view must still exist, since view!! throws once it is gone.
        fragment.beautyComponentViewModel?.beautyTip?.showIntelligentShapeTip(
            fragment.faceAdjustListAdapter,
            fragment.view!!.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list).layoutManager,
            fragment.view!!.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list)
        )
    }
}
