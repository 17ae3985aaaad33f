/*
 * Declares the callbacks an audience-side listener receives for live stream events. These cover
 * missing live info, business info and metadata updates, playback, CDN and HTTP status, network
 * quality, and audio and video state changes. Every parameter is nullable, so implementers must
 * accept null payloads. AbsAudienceEventHandler and SimpleAudienceEventHandler implement each
 * method with an empty body, for use as base classes.
 */
package tv.athena.live.api.eventhandler

import app.stream.model.BuzInfoKey
import app.stream.model.GlobalAudioControlInfo
import app.player.extend.info.LiveInfoBeans
import f.l_2
import tv.athena.live.streamaudience.model.BuzInfo

@l_2
interface IAudienceEventHandler {

    fun onNoLiveInfoNotify()

    fun onUpdateBuzInfoMap(buzInfoMap: MutableMap<BuzInfoKey, BuzInfo?>?)

    /**
     * The metadata is nested: each outer Long key maps to an inner map of Short keys to Long
     * values, and the whole map may be null.
     */
    fun onUpdateMetaData(metaData: MutableMap<Long, MutableMap<Short, Long>>?)

    fun onVideoViewerLossNotifyInfo(info: LiveInfoBeans.VideoViewLossNotifyInfo?)

    fun onCdnPlayNoFastPlay(info: LiveInfoBeans.CdnPlayNoFastPlay?)

    fun onFlvHttpStatusNotify(info: LiveInfoBeans.FlvHttpStatusInfo?)

    fun shouldSwitchSystem(info: LiveInfoBeans.SwitchModeInfo?)

    fun onNetLinkInfoNotify(info: LiveInfoBeans.VideoLinkInfo?)

    fun onAudioStreamStatusInfo(info: LiveInfoBeans.LiveAudioStreamStatusInfo?)

    fun onAudienceAudioParams(params: String?)

    fun onAudioRenderVolume(volume: LiveInfoBeans.AudioRenderVolumeInfo?)

    fun onRemoteAudioStats(stats: LiveInfoBeans.RemoteAudioStatsArray?)

    /**
     * 频道音频状态通知
     */
    fun onChannelAudioStateNotify(info: LiveInfoBeans.ChannelAudioStateInfo?)

    /**
     * 全局IOS观众声音控制
     */
    fun onGlobalChannelAudioBroadcast(info: GlobalAudioControlInfo?)


    fun onThunderNetworkQualityChange(info: LiveInfoBeans.NetWorkQualityInfo?)

    fun onThunderPrivateDebugInfo(info: String?)
    
    fun onRemoteVideoStateChange(info: LiveInfoBeans.RemoteVideoStatsChangeInfo?)
}
