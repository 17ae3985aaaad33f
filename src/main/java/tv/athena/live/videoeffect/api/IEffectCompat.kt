package tv.athena.live.videoeffect.api

import tv.athena.live.videoeffect.api.render.IVideoEffectRender

/**
 * 特效兼容api
 */
interface IEffectCompat{

    /**
     * 创建一个基于特效兼容处理的动态贴纸渲染对象IVideoEffectRender
     */
    fun createCompatibleDynamicStickerRender(resPath : String) : IVideoEffectRender?

    companion object
}
