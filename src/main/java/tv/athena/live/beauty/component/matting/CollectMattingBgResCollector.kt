/*
 * Splits each background resource emission between the view model's plain background and its 3D
 * background effect, so at most one of the two holds the resource.
 */
package tv.athena.live.beauty.component.matting

import app.beauty.util.BeautyLog
import app.matting.effect.MattingEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.ui.matting.model.MattingResType

internal class CollectMattingBgResCollector(
    private val viewModel: MattingComponentViewModel,
    private val scope: CoroutineScope
) : FlowCollector<MattingEffect?> {
    override suspend fun emit(value: MattingEffect?) {
        BeautyLog.logInfo("MattingComponentViewModel","collect bg res:$value")
        // A null emission clears both slots and passes false as the flag.
        value ?: run {
            viewModel.updateMattingBgRes(null,false)
            viewModel.updateMattingThreeDimenBgEffecRes(scope, null)
            return
        }
        // 3D effects go through the 3D background path; other resources use the plain background
        if(value.resType == MattingResType.THREED_EFFECT){
            // The only branch that passes true as the flag while clearing the plain background.
            viewModel.updateMattingBgRes(null,true)
            viewModel.updateMattingThreeDimenBgEffecRes(scope, value)
        }else {
            // Clears the 3D slot before setting the plain background, the reverse of the order
            // used in the 3D branch.
            viewModel.updateMattingThreeDimenBgEffecRes(scope, null)
            viewModel.updateMattingBgRes(value, false)
        }
    }
}
