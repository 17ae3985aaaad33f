/*
 * Declares GSLB setup: initGslbService takes a GslbSDKConfig, and setPreResolveHosts submits host
 * names with a timeout in milliseconds.
 */
package tv.athena.live.player

import androidx.annotation.Keep
import tv.athena.live.player.util.GslbSDKConfig

@Keep
interface IGslb {

    /**
     * 初始化Gslb，请再主进程中初始化
     * 在ATHLivePlayerSdk初始化之前
     * @param gslbSDKConfig GSLB 的配置
     */
    fun initGslbService(gslbSDKConfig: GslbSDKConfig)


    /**
     * 设置域名列表预解析服务
     */
    fun setPreResolveHosts(hosts: ArrayList<String>, timeoutInMS: Long)

}
