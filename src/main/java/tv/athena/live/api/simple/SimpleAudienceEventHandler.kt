/*
 * Gives IAudienceEventHandler an open base in which every callback shown has an empty body. A
 * subclass overrides only the audience events it cares about, and all others are dropped without
 * effect. Every parameter is nullable, so an override must handle a null info itself.
 */
package tv.athena.live.api.simple

import app.player.extend.info.LiveInfoBeans
import app.stream.model.BuzInfoKey
import app.stream.model.GlobalAudioControlInfo
import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.streamaudience.model.BuzInfo

@Deprecated("")
open class SimpleAudienceEventHandler : IAudienceEventHandler {
    override fun onThunderNetworkQualityChange(info: LiveInfoBeans.NetWorkQualityInfo?) {
    }

    override fun onThunderPrivateDebugInfo(info: String?) {
    }

    override fun onGlobalChannelAudioBroadcast(info: GlobalAudioControlInfo?) {
    }

    /**
     * buzInfoMap maps BuzInfoKey to BuzInfo and may be null. The base ignores it, so any reading
     * of the map belongs in a subclass.
     */
    override fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?) {
    }

    override fun onAudioRenderVolume(info: LiveInfoBeans.AudioRenderVolumeInfo?) {
    }

    override fun onVideoViewerLossNotifyInfo(info: LiveInfoBeans.VideoViewLossNotifyInfo?) {
    }

    override fun onRemoteVideoStateChange(info: LiveInfoBeans.RemoteVideoStatsChangeInfo?) {
    }

    override fun onCdnPlayNoFastPlay(info: LiveInfoBeans.CdnPlayNoFastPlay?) {
    }

    override fun onRemoteAudioStats(remoteAudioStatsArray: LiveInfoBeans.RemoteAudioStatsArray?) {
    }

    override fun onAudienceAudioParams(info: String?) {
    }

    override fun onAudioStreamStatusInfo(info: LiveInfoBeans.LiveAudioStreamStatusInfo?) {
    }

    override fun onFlvHttpStatusNotify(info: LiveInfoBeans.FlvHttpStatusInfo?) {
    }

    override fun onNetLinkInfoNotify(info: LiveInfoBeans.VideoLinkInfo?) {
    }

    /**
     * This callback takes no argument, so an override learns only that the event happened.
     */
    override fun onNoLiveInfoNotify() {
    }

    /**
     * metaDatas nests Short-to-Long maps under Long keys. The base discards the whole structure.
     */
    override fun onUpdateMetaData(metaDatas: Map<Long, Map<Short, Long>>?) {
    }

    override fun shouldSwitchSystem(info: LiveInfoBeans.SwitchModeInfo?) {
    }

    override fun onChannelAudioStateNotify(info: LiveInfoBeans.ChannelAudioStateInfo?) {
    }
}
