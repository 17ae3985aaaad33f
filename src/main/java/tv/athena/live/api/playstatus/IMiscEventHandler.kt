package tv.athena.live.api.playstatus

import app.stream.player.cdn.QueryLineInfo
import app.player.extend.info.LiveInfoBeans
import tv.athena.live.streamaudience.ILivePlayer

/**
 * 播放器的其他事件的监听
 */
@Deprecated("")
interface IMiscEventHandler {

    /**
     * 收到主播侧系统网络信息
     */
    fun onAnchorSysIpInfo(info: LiveInfoBeans.ThunderIpInfo?)

    /**
     * 收到SwitchQuality 切换码率失败
     */
    fun onSwitchQualityFail()

    /**
     * 拉流线路信息
     */
    fun onCdnPlayerLineInfo(player: ILivePlayer?, info: LiveInfoBeans.CdnPlayLineInfo?)

    /**
     * Cdn ip段信息
     */
    fun onCdnIpInfo(player: ILivePlayer?, info: LiveInfoBeans.CdnIpInfo?)

    /**
     * 仅用于测试阶段
     */
    @Deprecated("")
    fun onCdnPlayerLineDebugInfo(player: ILivePlayer?, info: LiveInfoBeans.CdnPlayLineInfo?)

    /**
     * 拉流时 pCDN信息
     */
    fun onPCdnDebugInfo(info: LiveInfoBeans.PCdnDebugInfo?)

    /**
     * 接受后台返回的实时查询的线路状态信息
     * @param info 线路状态信息
     */
    fun onQueryLineInfo(player: ILivePlayer?, info: QueryLineInfo?)
}
