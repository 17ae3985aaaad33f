package tv.athena.live.beauty.component.sticker.api

import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager

import kotlinx.coroutines.flow.MutableStateFlow

import app.beauty.panel.params.PanelShowParams

import tv.athena.live.base.arch.IComponentApi

/**
 * 贴纸模块对外暴露API
 */
@Keep
interface IStickerComponentApi : IComponentApi {
    /**
     * 显示 sticker 工作面板
     */
    fun showPanel(params: PanelShowParams)

    /**
     * 设置预览编辑层
     */
    fun setEffectEditLayout(frame: ViewGroup, parentFragmentManager: FragmentManager)

    /**
     * 清除预览编辑层
     */
    fun clearEffectEditLayout()

    /**
     * 编辑贴纸监听
     */
    val isEditSticker: MutableStateFlow<Boolean>

    /**
     * 驻留上一次贴纸配置
     */
    fun holdOnRender(holdOnRender: Boolean)

}
