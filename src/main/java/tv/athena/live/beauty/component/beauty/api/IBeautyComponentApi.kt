/*
 * Declares the public contract of the beauty component: its root effect fragment, showing the
 * panel with given parameters, a make-up blacklist check, holding rendering of all component
 * effects, notice that a business new-user guide finished, and resetting statistics.
 */
package tv.athena.live.beauty.component.beauty.api

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.beauty.panel.params.PanelShowParams
import f.l_2
import tv.athena.live.base.arch.IComponentApi

@Keep
interface IBeautyComponentApi : IComponentApi {
    //美颜效果组件的根页面
    val beautyEffectFragment: Fragment

    /**
     * 展示面板
     */
    fun showPanel(params: PanelShowParams): Boolean
    fun isStylishMakeUpInBlackList(): Boolean
    fun holdOnComponentAllRender(holdOn: Boolean)
    fun noticeBizNewGuideFinish(fragManager: FragmentManager, lifecycleScope: LifecycleCoroutineScope)
    @l_2
    fun resetStatistics()
}
