/*
 * Default LiveConfigSwitchCallback that never picks a config and returns null for any list.
 */
package tv.athena.live.api

import tv.athena.live.streamanagerchor.bean.LiveConfig

open class AbsLiveConfigSwitchCallback : LiveConfigSwitchCallback {
    override fun getLiveConfig(liveConfigs: List<LiveConfig>): LiveConfig? {
        return null
    }
}
