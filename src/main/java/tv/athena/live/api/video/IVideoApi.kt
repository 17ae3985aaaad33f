package tv.athena.live.api.video

import android.graphics.Bitmap
import app.settings2.AnnotatedMarker
import app.settings2.Listener
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * 视频播放的相关接口模块
 */
interface IVideoApi {

    /**
     * 开启/关闭音视频
     *
     * @param isEnable 是否开启音视频
     */
    fun enableVideo(isEnable: Boolean)

    /**
     * 设置默认线路
     *
     * @param line  所选线路
     */
    fun setDefaultVideoLine(line: Int)

    /**
     * 设置画质切换策略
     *
     * @param strategy 所选策略 {@link tv.athena.live.streamaudience.model.LiveCons.QualitySwitchStrategy }
     */
    fun setQualitySwitchStrategy(strategy: Int)

    /**
     * 设置默认视频画质
     *
     * @param definition    画质的 [VideoGearInfo]
     */
    fun setDefaultVideoQuality(definition: VideoGearInfo)

    /**
     * 启用 快速开播
     *
     * @param enableFastAccess  是否启用 快速开播
     */
    fun enableFastAccess(enableFastAccess: Boolean)

    /**
     * 启用 RTS平滑切换
     *
     * @param enableRtsSmoothSwitch  是否启用 RTS平滑切换
     */
    fun enableRtsSmoothSwitch(enableRtsSmoothSwitch: Boolean)

    /**
     * 开启平滑切换重试
     *
     * @param enable 状态值
     */
    fun enableSmoothSwitch(enable: Boolean)

    /**
     * 启用 CdnLocalDns
     *
     * @param enable  是否启用 CdnLocalDns
     */
    fun enableCdnLocalDns(enable: Boolean)

    /**
     * 设置VOD的统计和事件代理
     *
     * @param vodListener IVodPlayerListener
     */
    fun setVodStatisticsProxy(vodListener: Listener?)


    /**
     * 设置播放音量[0-100]
     *
     * @param volume : 音量值[0-100]
     */
    fun setAudioVolume(volume: Int)


    /**
     * 获取指定索引码率的播放画面截图
     *
     * 注意：成功失败均有回调
     *
     * @param quality      : 指定码率视频的索引(0为当前切片·1为下一切片, 以此类推)
     * @param marker  : 截图结果回调
     */
    fun getVideoScreenShot(quality: Int, marker: AnnotatedMarker)


    /**
     * 获取指定索引码率的播放画面截图
     *
     * @param quality      : 指定码率视频的索引(0为当前切片·1为下一切片, 以此类推)
     *
     * @return 注意：失败返回null
     */
    fun getVideoScreenShot(quality: Int = -1): Bitmap?




    /**
     * 切换清晰度
     *
     * - 注意1：切换清晰度会重置主播设置的清晰度切换策略
     * - 注意2：仅多清晰度转码流支持
     * - 注意3：不设置clarityType实际上按照当前策略切换，即adaptive模式会重置为manual模式
     *
     * {@link tv.athena.live.streamaudience.model.LiveCons.ClarityType }
     *
     * @param index     清晰度索引，Adaptive模式下可以不设置targetIndex，Manual模式下必须指定index
     * @param clarityType 清晰通类型, 见上面LiveCons.ClarityType
     *
     */
    fun switchQuality(videoQuality: VideoGearInfo, clarityType: Int, index: Int)

    /**
     * 切换清晰度
     *
     * - 注意1：切换清晰度会重置主播设置的清晰度切换策略
     * - 注意2：仅多清晰度转码流支持, 并且需要在切换协议为index时有效
     * - 注意3：不设置clarityType实际上按照当前策略切换，即adaptive模式会重置为manual模式
     *
     * {@link tv.athena.live.streamaudience.model.LiveCons.ClarityType }
     *
     * @param index     清晰度索引，Adaptive模式下可以不设置targetIndex，Manual模式下必须指定index
     * @param clarityType 清晰通类型, 见上面LiveCons.ClarityType
     * @param replaySeek 是否是回放拖动
     * true:是，seek时，如果执行了correctIndex，会reseek，原来逻辑
     * false: 否，默认值
     */
    fun switchQuality(videoQuality: VideoGearInfo, clarityType: Int, index: Int, replaySeek: Boolean)

    /**
     * 设置硬解/软解
     *
     * @param decodeType 解码模式
     ***{@link tv.athena.live.streamaudience.model.LiveCons.AudiencePlayMode.VIDEO_HARDWARE_DECODE }
     *** {@link tv.athena.live.streamaudience.model.LiveCons.AudiencePlayMode.VIDEO_SOFTWARE_DECODE }
     */
    fun setDecodeType(decodeType: Int)


}
