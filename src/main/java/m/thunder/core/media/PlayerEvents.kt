/*
 * Defines the listener contract through which audio file player state and volume updates arrive.
 */
package m.thunder.core.media

interface PlayerEvents {

    interface Listener {

        /**
         * 播放状态变更回调
         */
        fun onStateChange(playerId: Int, value: Int)

        /**
         * 音量信息回调
         */
        fun onVolumeChange(playerId: Long, total: Long, current: Long)
    }
}
