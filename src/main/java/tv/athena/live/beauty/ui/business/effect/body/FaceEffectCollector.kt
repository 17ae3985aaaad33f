/*
 * Reacts to face effect changes: a face effect that enables body effects applies the selected body
 * effect, while a null or non-enabling one stops the body effect and resets the renderer.
 */
package tv.athena.live.beauty.ui.business.effect.body

import app.beauty.sticker.property.FaceEffect
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector — curFaceEffectFlow：监听 FaceEffect 的变化。
 *   FaceEffect 支持身材效果 → 取当前选中的身材道具并应用
 *   否则 → 停止身材效果并重置渲染
 */
internal class FaceEffectCollector(private val manage: BodyEffectManage) : FlowCollector<FaceEffect?> {
    override suspend fun emit(value: FaceEffect?) {
        BeautyLog.i("BodyEffectManage", "[init] curFaceEffect:$value")
        if (value != null && value.isBodyEffectEnabled()) {
            val curBodyEffect = manage.bodyEffectRepository.curBodyEffect.value
            BeautyLog.i("BodyEffectManage", "[init] curBodyEffect:$curBodyEffect")
            // With no body effect selected, nothing is applied and nothing is stopped.
            if (curBodyEffect != null) {
                manage.applyBodyEffect(curBodyEffect)
            }
        } else {
            manage.stopBodyEffect()
            manage.mBodyEffectRender?.reset()
        }
    }
}
