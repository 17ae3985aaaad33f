package tv.athena.live.beauty

/**
 * Forwards every effect config status to the load result callback; never returns.
 */
internal suspend fun LiveBeautyService.initDataStateJob() {
    val flow = commonService.effectStatusFlow
    val collector = EffectStatusCollector(this)
    // Suspends while collecting; cancel the calling coroutine to stop forwarding.
    flow.collect(collector)
}
