package tv.athena.live.beauty.ui.api

import app.beauty.panel.params.ExtraData

/**
 * 美颜道具绘制实现
 */
interface IExternalEffectHandler {

    /**
     * 外部道具清理之前的处理
     */
    suspend fun clearAndRestoreBefore()

    /**
     * 由外部实现外部渲染, 例如魔法表情
     */
    suspend fun startEffectRender(maxWidth: Int?, maxHeight: Int?): ExtraData?
}
