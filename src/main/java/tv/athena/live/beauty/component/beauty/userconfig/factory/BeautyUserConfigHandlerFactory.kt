/*
 * Chooses the user-config handler that matches the current beauty mode. Each call creates a new
 * handler and passes it the same context, view model and coroutine scope it was given. Only Game
 * mode gets GameUserConfigHandler. Every other mode falls through to YYUserConfigHandler.
 */
package tv.athena.live.beauty.component.beauty.userconfig.factory

import kotlinx.coroutines.CoroutineScope
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.beauty.userconfig.AbsUserConfigHandler
import tv.athena.live.beauty.component.beauty.userconfig.GameUserConfigHandler
import tv.athena.live.beauty.component.beauty.userconfig.YYUserConfigHandler
import app.beauty.room.LiveBeautyContext
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.getBeautyMode

/**
 * 根据美颜模式返回一个处理用户配置的对象
 */
internal object BeautyUserConfigHandlerFactory {
    fun createUserConfigHandler(componentContext: LiveBeautyContext,
                                componentViewModel: BeautyComponentViewModel,
                                userScope: CoroutineScope): AbsUserConfigHandler {
        // The mode is read from the context's config at the time of the call. A non-Game mode, for
        // example, produces YYUserConfigHandler.
        return if (componentContext.liveBeautyConfig.getBeautyMode() == BeautyMode.Game) {
            GameUserConfigHandler(componentContext, componentViewModel, userScope)
        } else {
            YYUserConfigHandler(componentContext, componentViewModel, userScope)
        }
    }
}
