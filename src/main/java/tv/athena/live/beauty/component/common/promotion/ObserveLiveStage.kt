package tv.athena.live.beauty.component.common.promotion

suspend fun observeLiveStage(
    manage: PromotionManage
) {
    val liveStageFlow = manage.componentContext.coreContext.liveStageRepository.liveStageFlow
    // Suspends until the stage flow completes or the caller is cancelled.
    liveStageFlow.collect(LiveStageCollector(manage))
}
