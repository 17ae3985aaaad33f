package tv.athena.live.streambase.config.system.entity

import androidx.annotation.Keep
import app.heartbeat.PCdnConfig

/**
 * Description : 定向流量CDN功能相关参数
 */
@Keep
data class CdnConfig(
    val playReportTime: Int,
    val queryTimeOut: Int,
    val queryTimeOutRandomMs: Int,
    val queryTimes: Int,

    // 仅音频频道使用
    val audioQueryTimeOut: Int,
    val audioQueryTimeOutRandomMs: Int,
    val audioQueryTimes: Int,

    val pCdnConfig: PCdnConfig
)
