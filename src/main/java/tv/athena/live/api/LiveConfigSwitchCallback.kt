/*
 * A single-method callback; the implementation picks from the configs list it receives.
 */
package tv.athena.live.api

import f.l_2

import tv.athena.live.streamanagerchor.bean.LiveConfig

@l_2
interface LiveConfigSwitchCallback {

    /**
     * 切换线路时，可以拥有决定连接直播线路的能力
     * 如果返回null, 使用当前的线路
     */
    fun getLiveConfig(configs: List<LiveConfig>): LiveConfig?
}
