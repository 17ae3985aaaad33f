/*
 * Viewer-side config holding init params, CDN player params and GSLB config, all null by default;
 * getConsumerImplCls names BaseViewerConfigConsumer, whose onInit reads all three and hands them
 * to the VOD player init.
 */
package tv.athena.live.api.config

import app.config.ConfigListener
import tv.athena.live.common.BaseConfig
import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.model.YLKInitParams

/**
 * 观众侧配置信息
 */
class BaseViewerConfig : BaseConfig() {
    override fun getConsumerImplCls(): Class<out ConfigListener<out BaseConfig>>? {
        return BaseViewerConfigConsumer::class.java
    }

    var initParams: YLKInitParams? = null

    var cdnParams: CdnPlayerInitParams? = null

    var gslbSDKConfig: GslbSDKConfig? = null
}
