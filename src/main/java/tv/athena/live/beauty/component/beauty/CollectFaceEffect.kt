/*
 * Collects the current face effect flow. Each non-null effect is applied to the view model's face
 * render, and a null effect destroys the render's effect. Afterwards the effect goes to the part
 * light repository unless the render reports hold-on.
 */
package tv.athena.live.beauty.component.beauty

import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import tv.athena.live.beauty.ui.business.effect.kind.FaceEffectRepository

internal suspend fun CoroutineScope.collectFaceEffect(
    repository: FaceEffectRepository,
    viewModel: BeautyComponentViewModel
) {
    repository.getCurFaceEffectFlow().collect { effect ->
        BeautyLog.logInfo("BeautyComponentViewModel", "[createFaceManage] effect:$$effect")
        when {
            effect != null -> {
                // Destroy also runs when renderEffect yields null.
                viewModel.getFaceRender()?.renderEffect(effect) ?: viewModel.getFaceRender()?.destroyEffect()
            }
            else -> {
                viewModel.getFaceRender()?.destroyEffect()
            }
        }
        // With no render this is null, which still lets the update through.
        val isHoldOn = viewModel.getFaceRender()?.isHoldOn()
        BeautyLog.logInfo(
            "BeautyComponentViewModel",
            "collectFaceRender: isHoldOn=$isHoldOn"
        )
        // 渲染未处于 hold 状态时，把特效同步给局部光效仓库
        if (isHoldOn != true) {
            (viewModel.getPartLightRepositoryFlow().value)?.updateFaceEffect(effect)
        }
    }
}
