/*
 * Collects the face adjust view model's body parameter tip flow, handing values to a
 * BodySlimAllowScrollCollector that shares the caller's job holder.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 瘦身美体面板参数收集
 */
internal class ShowBodySlimParamBubbleTipLambda(
    private val fragment: FaceAdjustEffectFragment,
    private val bodySlimAllowScrollJob: Ref.ObjectRef<Job?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If the view model or flow is null this returns at once; otherwise it suspends until the
        // flow ends or the scope is cancelled.
        fragment.faceAdjustEffectViewModel?.bodyParamTipFlow?.collect(
            BodySlimAllowScrollCollector(fragment, bodySlimAllowScrollJob)
        )
    }
}
