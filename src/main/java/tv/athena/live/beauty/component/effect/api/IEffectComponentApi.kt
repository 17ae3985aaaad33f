/*
 * Declares the effect module's public API, marked @Keep so shrinkers retain it, for resetting,
 * showing the panel, holding rendering and reaching the external effect handler.
 */
package tv.athena.live.beauty.component.effect.api

import androidx.annotation.Keep
import app.beauty.panel.params.PanelShowParams
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.ui.api.IExternalEffectHandler

/**
 * effect 模块对外API
 */
@Keep
interface IEffectComponentApi : IComponentApi {

    fun reset()

    fun showPanel(params: PanelShowParams): Boolean

    fun holdOnRender(hold: Boolean)

    /**
     * 获取外接入口的 Handler.
     */
    fun getExternalEffectHandler(): IExternalEffectHandler?

}
