/*
 * Turns SDK statistics and callback payloads into the app's event models through overloads of
 * convert. The compiler chooses an overload by the argument's declared type, so a bare null
 * literal would be ambiguous and must be typed. Each overload returns null for null input;
 * otherwise it returns a new target object. That object holds only the fields assigned below, and
 * all others keep the target's defaults. The companion holds no state, so the functions can be
 * called in any order and from any caller.
 */
package app.thunder.mapper

import m.thunder.core.media.model.RoomEvents
import com.pelmezo.livesdk.ThunderEventHandler
import com.pelmezo.livesdk.ThunderNotification
import tv.athena.live.thunderapi.AthThunderEventHandler

class StatsMapper {
    companion object {
        // Source values without a counterpart in the target object are read but not stored.

        fun convert(stats: ThunderEventHandler.RoomStats?): AthThunderEventHandler.LeaveRoomInfo? {
            stats ?: return null
            val info = AthThunderEventHandler.LeaveRoomInfo()
            val temp = stats.temp
            return info
        }

        /**
         * This is the only overload that builds its result through a constructor with named
         * arguments, so a field added to RoomEvents.RoomStats without a default breaks this call
         * at compile time.
         */
        fun convert(stats: ThunderNotification.RoomStats?): RoomEvents.RoomStats? {
            stats ?: return null
            return RoomEvents.RoomStats(
                totalDuration = stats.totalDuration,
                txBitrate = stats.txBitrate,
                rxBitrate = stats.rxBitrate,
                txBytes = stats.txBytes,
                rxBytes = stats.rxBytes,
                txAudioBytes = stats.txAudioBytes,
                rxAudioBytes = stats.rxAudioBytes,
                txVideoBytes = stats.txVideoBytes,
                rxVideoBytes = stats.rxVideoBytes,
                txAudioBitrate = stats.txAudioBitrate,
                rxAudioBitrate = stats.rxAudioBitrate,
                txVideoBitrate = stats.txVideoBitrate,
                rxVideoBitrate = stats.rxVideoBitrate,
                lastmileDelay = stats.lastmileDelay,
                txPacketLossRate = stats.txPacketLossRate,
                rxPacketLossRate = stats.rxPacketLossRate,
                serverIp = stats.serverIpType,
                netType = stats.localIpStack
            )
        }

        /**
         * Of the volume payload, only uid reaches SpeakerInfo; pts and volume are not carried
         * over.
         */
        fun convert(info: ThunderEventHandler.AudioVolumeInfo?): AthThunderEventHandler.SpeakerInfo? {
            info ?: return null
            val speakerInfo = AthThunderEventHandler.SpeakerInfo()
            val pts = info.pts
            speakerInfo.uid = info.uid
            val volume = info.volume
            return speakerInfo
        }

        /**
         * Carries over the sent frame rate, encoder output, encoded size, bitrate and type, codec
         * type and configured values. Sent bitrate, render rate, targets, adaptation hint and
         * frame count stay behind.
         */
        fun convert(stats: ThunderEventHandler.LocalVideoStats?): AthThunderEventHandler.LocalVideoStats? {
            stats ?: return null
            val localVideoStats = AthThunderEventHandler.LocalVideoStats()
            val sentBitrate = stats.sentBitrate
            localVideoStats.sentFrameRate = stats.sentFrameRate
            val renderOutputFrameRate = stats.renderOutputFrameRate
            val targetBitRate = stats.targetBitRate
            val targetFrameRate = stats.targetFrameRate
            val qualityAdaptIndication = stats.qualityAdaptIndication
            localVideoStats.encoderOutputFrameRate = stats.encoderOutputFrameRate
            localVideoStats.encodedBitrate = stats.encodedBitrate
            localVideoStats.encodedFrameWidth = stats.encodedFrameWidth
            localVideoStats.encodedFrameHeight = stats.encodedFrameHeight
            val encodedFrameCount = stats.encodedFrameCount
            localVideoStats.encodedType = stats.encodedType
            localVideoStats.codecType = stats.codecType
            localVideoStats.configBitRate = stats.configBitRate
            localVideoStats.configFrameRate = stats.configFrameRate
            localVideoStats.configWidth = stats.configWidth
            localVideoStats.configHeight = stats.configHeight
            return localVideoStats
        }

        /**
         * Returns a default LocalAudioStats; none of the audio values read below are assigned.
         */
        fun convert(stats: ThunderEventHandler.LocalAudioStats?): AthThunderEventHandler.LocalAudioStats? {
            stats ?: return null
            val localAudioStats = AthThunderEventHandler.LocalAudioStats()
            val encodedBitrate = stats.encodedBitrate
            val numChannels = stats.numChannels
            val sendSampleRate = stats.sendSampleRate
            val sendBitrate = stats.sendBitrate
            val enableVad = stats.enableVad
            return localAudioStats
        }

        /**
         * Returns a default RemoteVideoStats; every field read below stays local.
         */
        fun convert(stats: ThunderEventHandler.RemoteVideoStats?): AthThunderEventHandler.RemoteVideoStats? {
            stats ?: return null
            val remoteVideoStats = AthThunderEventHandler.RemoteVideoStats()
            val delay = stats.delay
            val width = stats.width
            val height = stats.height
            val receivedBitrate = stats.receivedBitrate
            val decoderOutputFrameRate = stats.decoderOutputFrameRate
            val rendererOutputFrameRate = stats.rendererOutputFrameRate
            val packetLossRate = stats.packetLossRate
            val rxStreamType = stats.rxStreamType
            val totalFrozenTime = stats.totalFrozenTime
            val frozenRate = stats.frozenRate
            val codecType = stats.codecType
            val decodedType = stats.decodedType
            return remoteVideoStats
        }

        /**
         * Unlike the other overloads, this one copies every field it reads, ten in all, straight
         * across.
         */
        fun convert(stats: ThunderEventHandler.RemoteAudioStats?): AthThunderEventHandler.RemoteAudioStats? {
            stats ?: return null
            val remoteAudioStats = AthThunderEventHandler.RemoteAudioStats()
            //可以直接对应的
            remoteAudioStats.quality = stats.quality
            remoteAudioStats.networkTransportDelay = stats.networkTransportDelay
            remoteAudioStats.jitterBufferDelay = stats.jitterBufferDelay
            remoteAudioStats.totalDelay = stats.totalDelay
            remoteAudioStats.frameLossRate = stats.frameLossRate
            remoteAudioStats.numChannels = stats.numChannels
            remoteAudioStats.receivedSampleRate = stats.receivedSampleRate
            remoteAudioStats.receivedBitrate = stats.receivedBitrate
            remoteAudioStats.totalFrozenTime = stats.totalFrozenTime
            remoteAudioStats.frozenRate = stats.frozenRate
            return remoteAudioStats
        }

        /**
         * Returns a default DeviceStats; the CPU and memory readings are not stored.
         */
        fun convert(stats: ThunderEventHandler.DeviceStats?): AthThunderEventHandler.DeviceStats? {
            stats ?: return null
            val deviceStats = AthThunderEventHandler.DeviceStats()
            val cpuTotalUsage = stats.cpuTotalUsage
            val cpuAppUsage = stats.cpuAppUsage
            val memoryAppUsage = stats.memoryAppUsage
            val memoryTotalUsage = stats.memoryTotalUsage
            return deviceStats
        }

        /**
         * Maps mix audio info onto RoomStatsInfo by putting uid into roomText; the volume is
         * dropped.
         */
        fun convert(info: ThunderEventHandler.MixAudioInfo?): AthThunderEventHandler.RoomStatsInfo? {
            info ?: return null
            val roomStatsInfo = AthThunderEventHandler.RoomStatsInfo()
            roomStatsInfo.roomText = info.uid
            val volume = info.volume
            return roomStatsInfo
        }

        /**
         * Maps mix video info onto ParamsInfo by putting uid into paramsText. The size, crop,
         * layout, z-order and alpha values are not stored.
         */
        fun convert(info: ThunderEventHandler.MixVideoInfo?): AthThunderEventHandler.ParamsInfo? {
            info ?: return null
            val paramsInfo = AthThunderEventHandler.ParamsInfo()
            paramsInfo.paramsText = info.uid
            val width = info.width
            val height = info.height
            val cropX = info.cropX
            val cropY = info.cropY
            val cropW = info.cropW
            val cropH = info.cropH
            val layoutX = info.layoutX
            val layoutY = info.layoutY
            val layoutW = info.layoutW
            val layoutH = info.layoutH
            val zOrder = info.zOrder
            val alpha = info.alpha
            return paramsInfo
        }
    }
}
