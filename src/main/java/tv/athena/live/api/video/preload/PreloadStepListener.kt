package tv.athena.live.api.video.preload

/**
 * 预加载状态监听器，使用该监听器仅能描述目前该预加载任务的状态，仅一份，不与外部播放器或其他环境合作，
 * 所以一般情况下监听下载状态的变化即可满足需求。
 */
interface PreloadStepListener {

    /**
     * @param state 预加载步骤的状态值
     * @param detail 可能的一些json或其他信息
     */
    fun onPreloadStepEvent(state: Int, detail: String?)
}
