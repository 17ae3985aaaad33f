/*
 * Models the player reporting events as a sealed hierarchy, so each event type is a fixed subclass
 * carrying its own eventKey. Per-player events hold a playerUuid plus the cdps and athCdps
 * strings, while the two objects carry no data. CdnPlayerReportUtil.setJoinYLKStatus2 acts only on
 * JoinYLKStatus and ResetStatus and ignores the rest. No subclass passes prefix, so it always
 * stays empty.
 */
package app.wellato

/**
 * 播放器上报相关的事件
 */
sealed class CallEvent(val prefix: String = "", val eventKey: String) {
    // 播放器首帧视频
    data class CdnPlayerOnFirstVideo internal constructor(
            var playerUuid: Int,
            var cdps: String,
            var athCdps: String
    ) : CallEvent(eventKey = "cdn_3")

    // 播放器停止播放
    data class CdnPlayerStopPlay internal constructor(
            var playerUuid: Int,
            var cdps: String,
            var athCdps: String
    ) : CallEvent(eventKey = "cdn_4")

    // 创建播放器
    data class CallCreateLivePlayer internal constructor(
            var cdps: String = "",
            var athCdps: String = ""
    ) : CallEvent(eventKey = "cdn_1")

    // 开始播放
    data class CallStartPlay(
            var playerUuid: Int,
            var cdps: String,
            var athCdps: String,
            var hasVideo: Boolean = false,
            var videoEnable: Boolean = false
    ) : CallEvent(eventKey = "cdn_1")

    // 播放器暂停或恢复
    data class CallPlayerResumePauseStatus internal constructor(
            var playerUuid: Int,
            var cdps: String,
            var athCdps: String,
            var isResume: Boolean
    ) : CallEvent(eventKey = "cdn_1")

    // 开关视频画面
    data class CallSetVideoEnable(
            var videoEnable: Boolean,
            var playerUuid: Int,
            var cdps: String,
            var athCdps: String
    ) : CallEvent(eventKey = "cdn_1")

    /**
     * Marker with no data. When the report util receives it, the util stores the current time
     * under JOIN_YLK_TIMESTAMP_KEY, and the timeout handler later checks for that key.
     */
    object JoinYLKStatus : CallEvent(eventKey = "cdn_4")

    /**
     * Marker with no data that makes the report util clear its three per-player maps.
     */
    object ResetStatus : CallEvent(eventKey = "cdn_4")

    // 销毁播放器
    data class CallDestroyCdnPlayer internal constructor(
            var playerUuid: Int,
            var cdps: String,
            var athCdps: String
    ) : CallEvent(eventKey = "cdn_4")

    // 播放器出错
    data class CallPlayerOnErrorEvent internal constructor(
            var playerUuid: Int,
            var cdps: String,
            var athCdps: String,
            var errorCode: String
    ) : CallEvent(eventKey = "cdn_4")
}
