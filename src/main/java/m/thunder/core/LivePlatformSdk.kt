package m.thunder.core

import app.log3.AthLiveLogger
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.room.AthLiveRoomImpl

/**
 * Entry of the live platform: keeps the platform config given to init and creates live rooms.
 */
class LivePlatformSdk private constructor() {

    /**
     * Null until init; the rooms and their providers read the application context from it.
     */
    var config: LivePlatformConfig? = null
        private set

    fun init(config: LivePlatformConfig) {
        AthLiveLogger.info(TAG, "init: $config")
        this.config = config
    }

    fun createRoom(initParams: IAthLiveRoom.AthLiveRoomInitParams): IAthLiveRoom {
        AthLiveLogger.info(TAG, "createRoom: $initParams")
        return AthLiveRoomImpl(initParams)
    }

    companion object {
        private const val TAG = "LivePlatformSdk"

        private val instance = LivePlatformSdk()

        @JvmStatic
        fun getInstance(): LivePlatformSdk = instance
    }
}
