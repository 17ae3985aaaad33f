/*
 * On each orientation value, resets the user info scroll and passes the landscape flag to the
 * background and segmentation renderers. It then stops green matting sampling.
 */
package tv.athena.live.beauty.component.matting

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

internal class OrientationCollector(private val viewModel: MattingComponentViewModel): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as Boolean?).apply {
            BeautyLog.logInfo("MattingComponentViewModel", "[collectOrientationChanged] isScreenLandScape:$this")
            this?.let {
                viewModel.userInfoHolder?.resetScroll()
                viewModel.bgEffectRenderState.value?.onOrientationChanged(it)
                viewModel.segmentEffectRender?.onOrientationChanged(it)
                //横竖屏切换时，停止绿幕抠图采样流程
                viewModel.greenMattingRepositoryState.value?.updateGreenMattingSwitchInfo(needSample = false)
            }
        }
    }
}
