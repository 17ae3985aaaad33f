package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * uid is a String, so the own-network marker is the text "-1".
 */
@Keep
data class OnPublisherLag(
        /**
         * 发布流过程中出现网络卡顿的提示信号, true：出现卡顿，false：卡顿恢复。
         */
        val lag: Boolean,
        /**
         * 出现卡顿的用户 <br/>
         * “-1”：默认值，此状态表示自己发送的数据不通畅，通常是自己的网络不稳定；
         * 其他数字：为网络不稳定用户的 UID.这时大概率为观看端网络卡顿.
         */
        val uid: String
)
