/*
 * Bundles the CDN player init parameters and the GSLB config, both null until assigned. toString
 * labels them with m-prefixed names.
 */
package app.stream.player

import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.model.CdnPlayerInitParams

class CdnInitParams {
    // CDN 的初始化参数
    var cdnPlayerInitParams: CdnPlayerInitParams? = null

    // GSLB 的接口配置信息
    var gslbSDKConfig: GslbSDKConfig? = null

    override fun toString(): String {
        return "CdnInitParams(mCdnPlayerInitParams=$cdnPlayerInitParams, mGslbSDKConfig=$gslbSDKConfig)"
    }
}
