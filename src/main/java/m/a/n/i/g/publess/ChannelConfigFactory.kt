/*
 * Chooses which EffectRepository implementation backs the beauty panel, based on the configured
 * beauty mode. Both implementations are given the same scope, publess config manager, login
 * source, channel config and local default data. Only the concrete class differs.
 */
package m.a.n.i.g.publess

import effect.repository.EffectRepository
import app.beauty.live.BeautyDataSource
import kotlinx.coroutines.CoroutineScope
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.channel.IChannelConfig
import tv.athena.live.beauty.core.data.PublessConfigManager
import tv.athena.live.beauty.core.data.impl.BaizhanOvoConfigImpl
import tv.athena.live.beauty.core.data.impl.YyOvoConfigImpl

/**
 * ChannelConfigFactory
 * 根据 MODE 返回不同的 组
 */
internal object ChannelConfigFactory {

    fun createConfig(
        scope: CoroutineScope,
        publessConfigManager: PublessConfigManager,
        liveBeautyConfig: ILiveBeautyConfig,
        loginService: BeautyDataSource,
        channelConfig: IChannelConfig,
        defaultData: BeautyLocalDefaultData
    ): EffectRepository {
        // Only BeautyMode.Baizhan selects BaizhanOvoConfigImpl; every other mode falls through to
        // YyOvoConfigImpl.
        return if (liveBeautyConfig.beautyMode == BeautyMode.Baizhan){
            BaizhanOvoConfigImpl(
                scope,
                publessConfigManager,
                liveBeautyConfig,
                loginService,
                channelConfig,
                defaultData
            )
        } else {
            YyOvoConfigImpl(
                scope,
                publessConfigManager,
                liveBeautyConfig,
                loginService,
                channelConfig,
                defaultData
            )
        }
    }

}
