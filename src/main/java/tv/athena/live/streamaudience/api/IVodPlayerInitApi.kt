/*
 * Single init entry taking global, player and GslbSDKConfig settings, any of which may be null,
 * plus reinit and hasBackUp flags.
 */
package tv.athena.live.streamaudience.api

import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.model.YLKInitParams

interface IVodPlayerInitApi {

    fun init(global: YLKInitParams?, livePlayerInitParams: CdnPlayerInitParams?,
             gslbSDKConfig: GslbSDKConfig?, reinit: Boolean, hasBackUp: Boolean)
}
