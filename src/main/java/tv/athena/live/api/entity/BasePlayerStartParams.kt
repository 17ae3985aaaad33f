package tv.athena.live.api.entity

/**
 * @property enableVideo 是否需要拉流视频
 * @property enableAudio 是否需要拉流音频
 * @property videoGear 视频流的看自身需求设置
 */
data class BasePlayerStartParams(
    val inputLiveInfoJson: String?,
    val uid: Long,

    val enableVideo: Boolean = true, /// 是否需要视频，影响视频流拉流
    val enableAudio: Boolean = true, /// 是否需要音频，影响音频拉流流代理

    val videoGear: Int = -1, /// 视频流档位

    val qualitySwitchStrategy: Int = -1,

    val cdps: String?,

    /**
     * 非必填
     */
    val subSid: String? = null,
    val lineNo: Int = -1,

    /**
     * 默认由sdk决定从哪里拉流，可通过此接口设置。
     */
    val preferSource: Int = 0,

    /**
     * 非官方api，请勿对外开放
     */
    val usingTextureView: Boolean? = null,

    /**
     * 是否拉SDR流
     */
    val enableSDR: Boolean = false
)
