package tv.athena.live.beauty.ui.api

import f.l_2

/**
 * 美颜面板事件回调
 */
interface ILiveBeautyPanelEventHandler{
    /**
     * 面板展示状态
     */
    fun onPanelShown(show: Boolean)

    /**
     * 设置美颜面板包含展开包含编辑面板在内的状态
     */
    fun onPanelDetailsShown(show: Boolean)

    /**
     * 进入贴纸编辑
     */
    @l_2
    fun onEditSticker(edit: Boolean)
}
