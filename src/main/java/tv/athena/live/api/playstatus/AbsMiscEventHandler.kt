/*
 * Open no-op implementation of IMiscEventHandler in which all seven callbacks have empty bodies. A
 * subclass overrides only the events it needs and silently ignores the rest.
 */
package tv.athena.live.api.playstatus

import app.stream.player.cdn.QueryLineInfo
import app.player.extend.info.LiveInfoBeans
import tv.athena.live.streamaudience.ILivePlayer

/**
 *  播放器的其他事件
 */
open class AbsMiscEventHandler : IMiscEventHandler {
    
    override fun onAnchorSysIpInfo(info: LiveInfoBeans.ThunderIpInfo?) {
    }
    
    override fun onSwitchQualityFail() {
    }
    
    override fun onCdnPlayerLineInfo(player: ILivePlayer?, info: LiveInfoBeans.CdnPlayLineInfo?) {
    }
    
    override fun onCdnIpInfo(player: ILivePlayer?, info: LiveInfoBeans.CdnIpInfo?) {
    }
    
    override fun onCdnPlayerLineDebugInfo(player: ILivePlayer?, info: LiveInfoBeans.CdnPlayLineInfo?) {
    }
    
    override fun onPCdnDebugInfo(info: LiveInfoBeans.PCdnDebugInfo?) {
    }
    
    /**
     * The parameter is named lineInfo here but info in the interface, so named arguments resolve
     * against the caller's static type.
     */
    override fun onQueryLineInfo(player: ILivePlayer?, lineInfo: QueryLineInfo?) {
    
    }
}
