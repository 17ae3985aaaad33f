package tv.athena.live.beauty.component.gesture.api

import androidx.annotation.Keep
import app.beauty.panel.params.PanelShowParams
import tv.athena.live.base.arch.IComponentApi

/**
 * 手势组件 Api
 */
@Keep
interface IGestureComponentApi : IComponentApi {
    /**
     * 打开线上手势面板
     */
    fun showPanel(params: PanelShowParams)

    /**
     * 屏蔽渲染业务
     */
    fun holdOnRender(hold: Boolean)
}
