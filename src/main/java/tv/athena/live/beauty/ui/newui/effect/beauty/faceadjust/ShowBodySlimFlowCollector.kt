/*
 * Decides, for each emitted change kind, whether to try the body slim bubble. When the kind
 * qualifies and the bubble manager allows it, a BodySlimScrollRunnable is posted on the list one
 * second later. Otherwise a coroutine is launched that collects the view model's bodyParamTipFlow
 * with a BodySlimAllowScrollCollector. The collector gets the Ref holding that coroutine's Job so
 * it can end its own collection.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import lib.live.beauty.ui.base.res.R
import effect.tips.model.BeautyChangeType
import app.ui.viewLifecycleScope
import app.beauty.util.BeautyLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

internal class ShowBodySlimFlowCollector(private val fragment: FaceAdjustEffectFragment) :
    FlowCollector<BeautyChangeType?> {
    override suspend fun emit(value: BeautyChangeType?) {
        BeautyLog.logInfo(
            "FaceAdjustEffectFragment",
            "[showBodySlimParamBubbleTip] slimBodyBubbleTipsStatus:$value, isCurSwitchNewBeauty:${fragment.getFaceAdjustViewModel()?.isBeautyEnabled()}"
        )
        // A null mode counts as non-default, so only BothChangeType or a kind matching the beauty
        // switch can qualify.
        val beautyMode = fragment.getLiveBeautyContext()?.liveBeautyConfig?.beautyMode
        // The bubble is shown for a change of both kinds, for any real change in the default mode,
        // and otherwise only when the change kind fits the current beauty switch.
        if (value == BeautyChangeType.BothChangeType ||
            (
                beautyMode == BeautyMode.DEFAULT && value != null && value != BeautyChangeType.NoneChangeType
                ) ||
            (
                beautyMode != BeautyMode.DEFAULT && value == BeautyChangeType.DelBeautyChangeType &&
                    fragment.getFaceAdjustViewModel()?.isBeautyEnabled() != true
                ) ||
            (
                beautyMode != BeautyMode.DEFAULT && value == BeautyChangeType.NewBeautyChangeType &&
                    fragment.getFaceAdjustViewModel()?.isBeautyEnabled() == true
                )
        ) {
            // This value is only logged, and the manager is asked again below.
            val isCanShowBodySlimBubbleTips =
                fragment.getLiveBeautyContext()?.commonService?.bubbleTipsManager?.canShowOneClickBeautyTip()
            BeautyLog.logInfo(
                "FaceAdjustEffectFragment",
                "[showBodySlimParamBubbleTip] body slim try show bubble, isCanShowBodySlimBubbleTips:$isCanShowBodySlimBubbleTips"
            )
            // If the context, service or manager is null, the comparison with true fails and
            // nothing is posted.
            if (fragment.getLiveBeautyContext()?.commonService?.bubbleTipsManager?.canShowOneClickBeautyTip() == true) {
                fragment.view
                    ?.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list)
                    ?.postDelayed(
                        BodySlimScrollRunnable(
                            fragment
                        ), 1000L
                    )
            }
            // Returning here means a qualifying kind never starts the allow-scroll collection,
            // even when the bubble was not allowed.
            return
        }
        BeautyLog.logInfo(
            "FaceAdjustEffectFragment",
            "[showBodySlimParamBubbleTip] try not show bubble, showBodySlimAllowScrollFlow:${fragment.getFaceAdjustViewModel()?.bodyParamTipFlow?.value}"
        )
        // The Ref is filled only after launch returns, because the Job does not exist before then.
        val job = Ref.ObjectRef<Job>()
        job.element =
            fragment.viewLifecycleScope.launch {
                // Every non-qualifying emission launches another such collection. A null view
                // model ends the coroutine at once.
                fragment.getFaceAdjustViewModel()?.bodyParamTipFlow
                    ?.collect(
                        BodySlimAllowScrollCollector(
                            fragment,
                            job
                        )
                    )
            }
    }
}
