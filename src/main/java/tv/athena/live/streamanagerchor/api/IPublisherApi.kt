package tv.athena.live.streamanagerchor.api

import app.player.listener.ListenerMarker
import app.player.listener.encode.AudioConfigExtra
import app.player.listener.encode.FilterVAInfo
import m.thunder.core.media.model.VideoEncoderParam
import tv.athena.live.streamanagerchor.bean.AnchorLiveConfigMode
import tv.athena.live.streamanagerchor.bean.AudioState
import tv.athena.live.streamanagerchor.bean.BusinessLiveConfigs
import tv.athena.live.streamanagerchor.bean.GroupState
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.VideoEncoderType
import tv.athena.live.streamanagerchor.bean.VideoState
import tv.athena.live.streambase.model.MetaData

/**
 * <p class="note">
 * 发布模块接口
 *
 */
interface IPublisherApi {
    /**
     * <p>
     * 设置频道的音频属性
     *
     * @param
     * [profile] 音频属性
     *
     */
    fun setAudioConfig(profile: String?)

    /**
     * <p>
     * 设置频道的音频属性
     *
     * @param
     * [config] 音频属性
     * [extra] 扩展音频属性
     *
     */
    fun setAudioConfig(config : String?, extra : AudioConfigExtra?)

    /**
     * <p>
     * 清除音频设置
     *
     */
    fun clearAudioConfig()

    /**
     * <p>
     * 设置主播配置回调
     *
     * @param
     * [callback] 主播配置回调
     *
     */
    fun setAnchorConfigCallback(callback : IAnchorConfigCallback?)

    /**
     * <p>
     * 设置自定义直播配置
     *
     * @param
     * [iCustomLiveConfig] 自定义直播配置
     *
     */
    fun setICustomLiveConfig(iCustomLiveConfig: ListenerMarker?)
    /**
     * <p>
     * 设置 FilterVAInfo 列表
     *
     * @param
     * [infos] FilterVAInfo 列表
     */
    fun setFilterVAInfos(infos: List<FilterVAInfo>?)

    /**
     * Nullable, so callers must handle the case where no encoder parameters are available.
     */
    fun getVideoEncoderParam(): VideoEncoderParam?

    /**
     * <p>
     * 获取音频配置
     */
    fun getAudioConfigMap(): Map<String, String>?

    /**
     * <p>
     * 切换视频码率
     */
    fun switchQuality(liveConfig: LiveConfig?): Int?

    fun getVideoEncoderType(liveConfig: LiveConfig?): VideoEncoderType?

    /**
     * <p>
     * 设置额外的元数据
     */
    fun setExtraMetaData(extraInfo : MetaData): Int

    /**
     * <p>
     * 音频信息
     */
    fun getAudioState(): AudioState
    /**
     * <p>
     * 视频信息
     */
    fun getVideoState(): VideoState
    /**
     * <p>
     * 组信息
     */
    fun getGroupState(): GroupState

    /**
     * Nullable, unlike getAudioState, getVideoState and getGroupState, which always return a
     * value. getSingleLiveConfig, getBusinessConfig and getLiveConfigDefaultQuality below are
     * keyed by AnchorLiveConfigMode and may also return null.
     */
    fun getCurrentLiveConfig(): LiveConfig?

    fun getSingleLiveConfig(mode: AnchorLiveConfigMode): List<LiveConfig>?
    fun getBusinessConfig(mode: AnchorLiveConfigMode): BusinessLiveConfigs?

    fun getLiveConfigDefaultQuality(mode : AnchorLiveConfigMode): LiveConfig?
}
