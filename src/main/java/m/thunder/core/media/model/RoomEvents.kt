package m.thunder.core.media.model

/**
 * Room-level engine events.
 */
class RoomEvents {

    /**
     * The room statistics the engine reports periodically.
     */
    data class RoomStats(
        val totalDuration: Int,
        val txBitrate: Int,
        val rxBitrate: Int,
        val txBytes: Int,
        val rxBytes: Int,
        val txAudioBytes: Int,
        val rxAudioBytes: Int,
        val txVideoBytes: Int,
        val rxVideoBytes: Int,
        val txAudioBitrate: Int,
        val rxAudioBitrate: Int,
        val txVideoBitrate: Int,
        val rxVideoBitrate: Int,
        val lastmileDelay: Int,
        val txPacketLossRate: Int,
        val rxPacketLossRate: Int,
        val serverIp: Int,
        val netType: Int
    )
}
