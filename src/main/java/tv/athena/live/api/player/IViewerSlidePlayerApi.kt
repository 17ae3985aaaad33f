package tv.athena.live.api.player

import tv.athena.live.player.bean.ATHJoyPkPipParameter

/**
 * Slide player: the same contract as IBasicPlayerApi, redeclaring only setDynamicParams.
 */
interface IViewerSlidePlayerApi : IBasicPlayerApi {
    /**
     * 设置动态参数。
     *
     * 在视频播放之前，您可以调用该方法设置动态参数。
     * 这些配置保留到销毁播放器时。
     * 一般设置RenderView旋转角度
     *
     * 调用该方法前，需有效创建播放器，否则播放器可以走到执行代码。
     *
     * @param params 动态参数，参考ATHDynamicParams
     */
    override fun setDynamicParams(params: ATHJoyPkPipParameter?)
}
