package tv.athena.live.videoeffect.api.render

/**
 * 顶层渲染器接口
 */
interface IRenderApi {
}
