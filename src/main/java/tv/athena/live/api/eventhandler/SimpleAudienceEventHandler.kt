/*
 * Supplies an empty body for every IAudienceEventHandler callback, so each call here returns
 * without any effect. A listener extends it and overrides only the events it needs. It carries the
 * same l_2 annotation as the interface it implements.
 */
package tv.athena.live.api.eventhandler

import app.stream.model.BuzInfoKey
import app.stream.model.GlobalAudioControlInfo
import app.player.extend.info.LiveInfoBeans
import f.l_2
import tv.athena.live.streamaudience.model.BuzInfo

@l_2
open class SimpleAudienceEventHandler : IAudienceEventHandler {
    override fun onNoLiveInfoNotify() {

    }

    /**
     * Both the buzInfoMap and each BuzInfo value in it may be null; this stub ignores them.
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
