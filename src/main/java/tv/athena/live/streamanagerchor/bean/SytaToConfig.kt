package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * 设置接口
 */
@Keep
data class SytaToConfig(
    /**
     * 连麦前旁路模式
     */
    val before_sytato_thunder_pubmode: Int,

    /** 连麦个数配置 **/
    val sytato_gear: List<LiveConfig>
)
