/*
 * Sets up a remote effect request that always writes a templateId into the shared commonParams
 * map. It uses the config value when there is one and falls back to a built-in template id when
 * the config has none.
 */
package effect.remote.request

import app.beauty.live.BeautyDataSource
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.channel.IChannelConfig
import tv.athena.live.beauty.core.data.PublessConfigManager
import tv.athena.live.beauty.core.data.impl.AbsOvoEffectRemoteRequest

class DefaultTemplateRequest(liveBeautyConfig: ILiveBeautyConfig,
                             loginService: BeautyDataSource,
                             channelConfig: IChannelConfig,
                             publessConfigManager: PublessConfigManager,
) : AbsOvoEffectRemoteRequest(liveBeautyConfig, loginService, channelConfig, publessConfigManager) {

    companion object {
        const val XYBEAU_NEW_COMMON_TEMPLATE_ID = "33554534"
    }

    init {
        // Holds the commonParams lock during the write. A non-null templateId is used as it is,
        // even when empty; only null triggers the fallback.
        synchronized(commonParams) {
            // templateId
            liveBeautyConfig.templateId?.let { id ->
                commonParams["templateId"] = id
            } ?: kotlin.run {
                commonParams["templateId"] = XYBEAU_NEW_COMMON_TEMPLATE_ID
            }

        }
    }
}
