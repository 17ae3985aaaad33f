/*
 * Adds open, empty callbacks for player quality events on a base that implements
 * ILivePlayer.DeprecatedListener. Most of them take the reporting player, its LiveInfo and a
 * nullable info bean, and a subclass overrides only what it needs.
 */
package tv.athena.live.api.simple

import app.player.extend.info.LiveInfoBeans
import app.stream.model.VideoChangeInfos
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.model.LiveInfo

@Deprecated("")
open class SimpleQosEventHandler : ILivePlayer.DeprecatedListener {

    /**
     * These methods use open rather than override, so they are new members of this class, and
     * callers reach them only through a SimpleQosEventHandler reference. This callback and
     * onFirstFrameRenderNotify both receive FirstFrameSeeInfo.
     */
    open fun onFirstFrameRenderPlayerThreadNotify(player: ILivePlayer?, channelInfo: LiveInfo?,
                                                  info: LiveInfoBeans.FirstFrameSeeInfo?) {
    }

    open fun onVideoCodeRateList(player: ILivePlayer?, channelInfo: LiveInfo?, info: VideoChangeInfos.VideoCodeRateInfo?) {
    }

    open fun onUpdateVideoFps(player: ILivePlayer?, channelInfo: LiveInfo?, info: LiveInfoBeans.FpsInfo?) {

    }

    open fun onVideoSizeChanged(player: ILivePlayer?, channelInfo: LiveInfo?, info: LiveInfoBeans.VideoSizeInfo?) {
    }

    open fun onVideoDecoderNotify(player: ILivePlayer?, channelInfo: LiveInfo?, info: LiveInfoBeans.VideoDecoderInfo?) {
    }

    open fun onUpdateVideoBitrate(player: ILivePlayer?, channelInfo: LiveInfo?, info: LiveInfoBeans.BitRateInfo?) {
    }

    open fun onFirstFrameRenderNotify(player: ILivePlayer?, channelInfo: LiveInfo?,
                                      info: LiveInfoBeans.FirstFrameSeeInfo?) {
    }

    open fun onVideoEncodeInfoChange(player: ILivePlayer?, channelInfo: LiveInfo?, info: VideoChangeInfos.VideoEncodeInfoChange?) {

    }

    open fun onVideoCodeRateChange(player: ILivePlayer?, channelInfo: LiveInfo?, info: VideoChangeInfos.VideoCodeRateChange?) {
    }

    /**
     * Video on or off arrives as a plain Boolean rather than an info bean, so there is no null
     * case for that value.
     */
    open fun onVideoStatusChange(player: ILivePlayer?, channelInfo: LiveInfo?, isVideoOn: Boolean) {
    }
    /**
     * Unlike the other callbacks, this one gets no player or LiveInfo, only a stream id and an Int
     * delay.
     */
    open fun onVideoPlayDelayInfoEvent(streamId: Long, delay: Int) {
    }
}
