package m.thunder.core.media.base

import m.thunder.core.media.model.VideoCustomExtraData
import tv.athena.live.thunderapi.AthThunderEventHandler
import java.nio.ByteBuffer

/**
 * Receives the extra data and mix layouts that arrive with remote streams, and the failures of
 * sending them.
 */
interface MediaExtraInfoCallback {
    fun onRecvMediaExtraInfo(uid: String?, byteBuffer: ByteBuffer?, len: Int)

    fun onRecvMixAudioInfo(uid: String?, audioInfoList: ArrayList<AthThunderEventHandler.RoomStatsInfo>?)

    fun onRecvMixVideoInfo(uid: String?, videoInfoList: ArrayList<AthThunderEventHandler.ParamsInfo>?)

    fun onRecvVideoCustomExtraInfo(uid: String?, extraList: ArrayList<VideoCustomExtraData>?)

    fun onSendMediaExtraInfoFailedStatus(reason: Int)

    fun onSendVideoCustomExtraInfoFailedStatus(reason: Int)
}
