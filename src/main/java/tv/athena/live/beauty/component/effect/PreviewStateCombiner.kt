package tv.athena.live.beauty.component.effect

import app.beauty.live.LiveRepository

/**
 * 预览状态组合器：将直播仓库与预览开关状态组合为一个 Pair，供收集器统一处理。
 */
class PreviewStateCombiner{
    /**
     * 生成由直播仓库与预览开关组成的 Pair。
     * @param liveRepository 直播仓库对象（可能为 null）
     * @param isPreview 是否为预览状态
     * @return Pair(liveRepository, isPreview)
     */
    fun combine(liveRepository: LiveRepository?, isPreview: Boolean): Pair<LiveRepository?, Boolean> {
        // Plain pairing with no filtering. The collector decides what a change means.
        return Pair(liveRepository, isPreview)
    }
}
