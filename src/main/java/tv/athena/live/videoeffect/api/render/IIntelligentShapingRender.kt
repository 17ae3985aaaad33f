/*
 * Shaping render contract that only redeclares getTextureSize from IVideoEffectRender.
 */
package tv.athena.live.videoeffect.api.render

/**
 * 智能美型渲染接口
 */
interface IIntelligentShapingRender : IVideoEffectRender {
    override fun getTextureSize(): IntArray
}
