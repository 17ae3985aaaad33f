package tv.athena.live.beauty.core.data.impl

/**
 * One step launched by YyOvoConfigImpl.fetchData.
 */
internal suspend fun handle811FaceStep(impl: YyOvoConfigImpl) {
    // All work for this step happens in the bridge on impl.
    YyOvoConfigImpl.handle811FaceEffectDataBridge(impl)
}
