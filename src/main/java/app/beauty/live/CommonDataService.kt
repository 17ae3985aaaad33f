/*
 * Holds shared beauty module settings: the statistics callback, the channel config and an optional
 * migration name provider.
 */
package app.beauty.live

import app.beauty.config.NameProvider
import tv.athena.live.beauty.core.api.IEffectApplyStatisticsCallback
import tv.athena.live.beauty.core.api.channel.IChannelConfig

interface CommonDataService {
    // ---------- 业务模块特效美颜数据上报 ----------
    var effectApplyStatisticsCallback: IEffectApplyStatisticsCallback?
    val callback: IEffectApplyStatisticsCallback? get() = effectApplyStatisticsCallback
    /**
     * Both this and callback are read-only views of the callback property.
     */
    fun effectApplyStatisticsCallback(): IEffectApplyStatisticsCallback? = effectApplyStatisticsCallback

    var channelConfig: IChannelConfig

    var oldDataMigrationProvider: NameProvider?
}
