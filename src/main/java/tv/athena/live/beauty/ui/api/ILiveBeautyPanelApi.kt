/*
 * Defines how callers drive the beauty panel: they register an event handler, show the panel with
 * parameters and later hide it, and can change gesture, edit-area and effect-edit restrictions.
 * Because show may throw JSONException, callers must handle that exception.
 */
package tv.athena.live.beauty.ui.api

import android.graphics.RectF
import androidx.fragment.app.Fragment
import app.beauty.panel.params.PanelShowParams
import f.l_2
import org.json.JSONException

/**
 * 美颜面板业务API
 */
interface ILiveBeautyPanelApi {

    /**
     * Callers can read this but cannot set it.
     */
    val isPanelShown: Boolean

    /**
     * 美颜面板事件回调
     */
    fun setLiveBeautyPanelEventHandler(panelEventHandler: ILiveBeautyPanelEventHandler?)

    /**
     * 设置是否禁用手势
     */
    @l_2
    fun setGestureForbid(editForbid: Boolean, source: String?)

    /**
     * 编辑区域发生改变 | 预览区域发生改变
     */
    @l_2
    fun setEffectEditAreaInPreview(firstFrameRect: RectF)

    /**
     * 设置是否禁用特效编辑
     */
    @l_2
    fun setEffectEditForbid(effectEditForbid: Boolean)

    /**
     * 显示面板
     */
    @Throws(JSONException::class)
    fun show(params: PanelShowParams)

    /**
     * 取消
     */
    fun hide()

    /**
     * 获取美颜特效 Fragment
     */
    @l_2
    fun getBeautyEffectFragment(): Fragment
}
