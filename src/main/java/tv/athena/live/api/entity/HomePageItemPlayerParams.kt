package tv.athena.live.api.entity

import androidx.annotation.Keep

/**
 * 官方首页使用的实体，正在播放列表中的播放参数
 *
 * isP2P: 0：不走P2P拉流灰度。1：走P2P拉流灰度。最终是否真的会走P2P拉流，还需要看开关和流状态等
 *
 */
@Keep
data class HomePageItemPlayerParams(
    val streamInfoJsonStr: String?,
    val isP2p: Int,
    val myUid: Long,
    val ssid: String,
    val preferGear: Int = 1,
    val acceptOtherQuality: Boolean = false,
    val acceptStrategy: AcceptStrategy?=AcceptStrategy.ACCEPT_LOWER_QUALITY,
    val sid: String? = null,
    val listenChannelStream: Boolean = false
){
}
