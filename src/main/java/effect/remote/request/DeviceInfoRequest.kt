/*
 * Sets up a remote effect request that adds the device model under y11 and a fixed "2" under y12
 * to commonParams. It also adds the config templateId when one is present.
 */
package effect.remote.request

import android.os.Build
import app.beauty.live.BeautyDataSource
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.channel.IChannelConfig
import tv.athena.live.beauty.core.data.PublessConfigManager
import tv.athena.live.beauty.core.data.impl.AbsOvoEffectRemoteRequest

class DeviceInfoRequest(liveBeautyConfig: ILiveBeautyConfig,
                        loginService: BeautyDataSource,
                        channelConfig: IChannelConfig,
                        publessConfigManager: PublessConfigManager,
) : AbsOvoEffectRemoteRequest(liveBeautyConfig, loginService, channelConfig, publessConfigManager) {

    init {
        synchronized(commonParams) {
            // model
            commonParams += "y11" to Build.MODEL
            commonParams += "y12" to "2"
        }
        // This write happens after the lock is released, and with a null templateId nothing is
        // added here.
        liveBeautyConfig.templateId?.let { id ->
            commonParams += "templateId" to id
        }
    }
}
