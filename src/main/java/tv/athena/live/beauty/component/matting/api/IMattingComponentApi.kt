/*
 * Declares the outward contract of the matting component on top of IComponentApi: showing its
 * panel with a success result, resetting, freezing the merged render on one frame, and taking a
 * parent layout.
 */
package tv.athena.live.beauty.component.matting.api

import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import app.beauty.panel.params.PanelShowParams
import tv.athena.live.base.arch.IComponentApi

@Keep
interface IMattingComponentApi : IComponentApi {

    /**
     * 展示面板
     */
    fun showPanel(params: PanelShowParams) : Boolean

    /**
     * 重置美颜
     */
    fun reset()

    /**
     * merge render流 保持一帧不动
     */
    fun holdOnRender(holdOn: Boolean)

    /**
     * 设置可用的的父容器
     */
    fun setTakeColorLayout(clRoot: ViewGroup, fragmentManager: FragmentManager)

}
