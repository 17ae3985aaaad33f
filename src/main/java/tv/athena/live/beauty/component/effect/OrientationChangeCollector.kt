/*
 * On each non-null orientation value, resets the effect cache store's scroll and tells the
 * renderer whether the screen is now landscape.
 */
package tv.athena.live.beauty.component.effect

import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 横竖屏变化收集器：屏幕方向变化时，重置缓存状态并通知渲染器进行适配。
 */
class OrientationChangeCollector(private val viewModel: EffectComponentViewModel) :
    FlowCollector<Boolean?> {
    /**
     * 收集方向变化回调。
     * @param isScreenLandScape 是否为横屏
     */
    override suspend fun emit(isScreenLandScape: Boolean?) {
        BeautyLog.logInfo(
            "EffectComponentViewModel",
            "[collectOrientationChanged] isScreenLandScape:$isScreenLandScape",
        )
        // Null values are logged and otherwise ignored; scroll is reset before the renderer is
        // notified.
        isScreenLandScape?.let {
            viewModel.effectCacheStore?.resetScroll()
            // 通知渲染器横竖屏变化
            viewModel.emojiRenderOf()?.onOrientationChanged(it)
        }
    }
}
