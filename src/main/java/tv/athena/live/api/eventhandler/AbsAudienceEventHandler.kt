/*
 * Gives an empty body to every callback in IAudienceEventHandler, so a subclass can override only
 * the audience events it handles and inherit no-op stubs for the rest. The class is open and has
 * no abstract members, so it can be instantiated directly as a listener that ignores everything.
 * Any callback added to the interface also needs a stub here, or this class stops compiling.
 */
package tv.athena.live.api.eventhandler

import app.stream.model.BuzInfoKey
import app.stream.model.GlobalAudioControlInfo
import app.player.extend.info.LiveInfoBeans
import tv.athena.live.streamaudience.model.BuzInfo

/**
 * Its stubs match SimpleAudienceEventHandler one for one, but this class does not carry the l_2
 * annotation that the interface and that class carry.
 */
open class AbsAudienceEventHandler : IAudienceEventHandler {

    override fun onNoLiveInfoNotify() {
    }

    /**
     * The map and each BuzInfo value in it are nullable, so an override must handle both a null
     * map and null entries.
     */
    override fun onUpdateBuzInfoMap(buzInfoMap: MutableMap<BuzInfoKey, BuzInfo?>?) {
    }

    override fun onUpdateMetaData(metaData: MutableMap<Long, MutableMap<Short, Long>>?) {
    }

    override fun onVideoViewerLossNotifyInfo(info: LiveInfoBeans.VideoViewLossNotifyInfo?) {
    }

    override fun onCdnPlayNoFastPlay(info: LiveInfoBeans.CdnPlayNoFastPlay?) {
    }

    override fun onFlvHttpStatusNotify(info: LiveInfoBeans.FlvHttpStatusInfo?) {
    }

    override fun shouldSwitchSystem(info: LiveInfoBeans.SwitchModeInfo?) {
    }

    override fun onNetLinkInfoNotify(info: LiveInfoBeans.VideoLinkInfo?) {
    }

    override fun onChannelAudioStateNotify(info: LiveInfoBeans.ChannelAudioStateInfo?) {
    }

    override fun onGlobalChannelAudioBroadcast(info: GlobalAudioControlInfo?) {
    }

    override fun onThunderNetworkQualityChange(info: LiveInfoBeans.NetWorkQualityInfo?) {
    }

    override fun onThunderPrivateDebugInfo(info: String?) {
    }

    override fun onAudioStreamStatusInfo(info: LiveInfoBeans.LiveAudioStreamStatusInfo?) {
    }

    override fun onAudienceAudioParams(params: String?) {
    }

    override fun onAudioRenderVolume(volume: LiveInfoBeans.AudioRenderVolumeInfo?) {
    }

    override fun onRemoteAudioStats(stats: LiveInfoBeans.RemoteAudioStatsArray?) {
    }

    override fun onRemoteVideoStateChange(info: LiveInfoBeans.RemoteVideoStatsChangeInfo?) {
    }
}
