/*
 * Default CommonDataService: the callback and migration provider start null, and the channel
 * config is built once at construction and logged.
 */
package app.beauty.live

import app.beauty.config.NameProvider
import app.beauty.config2.MinimalChannelConfig
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.api.IEffectApplyStatisticsCallback
import tv.athena.live.beauty.core.api.channel.IChannelConfig

class CommonDataServiceImpl : CommonDataService {
    override var effectApplyStatisticsCallback: IEffectApplyStatisticsCallback? = null

    override var oldDataMigrationProvider: NameProvider? = null
    /**
     * Runs during construction; assigning channelConfig later skips the log line.
     */
    override var channelConfig: IChannelConfig = buildChannelConfigForCurrentApp()

    /** 适用该应用的业务场景代码 */
    private fun buildChannelConfigForCurrentApp(): IChannelConfig {
        val config = MinimalChannelConfig()
        BeautyLog.logInfo("CommonDataServiceImpl", "buildChannel:MSHOW, channelConfig:$config")
        return config
    }
}
