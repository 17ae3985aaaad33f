package tv.athena.live.beauty.core.data.impl

/**
 * One step launched by YyOvoConfigImpl.fetchData.
 */
internal suspend fun styleMakeupStep(impl: YyOvoConfigImpl) {
    // All work for this step happens in the bridge on impl.
    YyOvoConfigImpl.getStyleMakeupEffectListBridge(impl)
}
