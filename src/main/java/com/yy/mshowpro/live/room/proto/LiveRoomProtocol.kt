/*
 * Sends a user-status query for a program and user over the service channel and returns the
 * decoded response, or null on failure. The request carries a header with the app id and the
 * channel's current sid as room id. The same sid is passed again to requestPB, which builds the
 * response through the given factory.
 */
package com.yy.mshowpro.live.room.proto

import app.annotation.DependencyHolder
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.Header
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.UserStatusRq
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.UserStatusRs
import com.yy.mshowpro.live.service.ServiceChannel
import tv.athena.klog.api.KLog
import kotlin.coroutines.cancellation.CancellationException

class LiveRoomProtocol {

    companion object {
        private const val TAG = "LiveRoomProtocol"
    }

    /**
     * Any exception from the request other than cancellation is logged and turned into null, so
     * callers see failure only as a null result; cancellation is rethrown.
     */
    suspend fun queryUserStatus(programId: Long, uid: Long): UserStatusRs? {
        KLog.i(TAG, "queryUserStatus, programId: $programId, uid: ${uid}, appId: ${DependencyHolder.instance.appInfoProvider.appId}")
        val rq = UserStatusRq()
        rq.programId = programId
        rq.uid = uid
        val hdr = Header()
        // The header field takes the numeric app id as text.
        hdr.appid = DependencyHolder.instance.appInfoProvider.appId.toString()
        hdr.roomid = ServiceChannel.instance.sid
        rq.hdr = hdr
        val result = runCatching {
            // runCatching also catches CancellationException, which is why the failure branch
            // checks for it and rethrows it before logging.
            ServiceChannel.instance.requestPB(rq, "queryUserStatus", 1022, 10, ServiceChannel.instance.sid.toString()) { UserStatusRs() }
        }
        return if (result.isSuccess) {
            // On success the response is returned unchanged; apply only adds a log of its mute and
            // forbid flags.
            result.getOrNull()?.apply {
                KLog.i(TAG, "queryUserStatus success, uid: $uid, muteAudio: ${muteAudio}, forbidAudio: ${forbidAudio}")
            }
        } else {
            (result.exceptionOrNull() as? CancellationException)?.let { throw it }
            KLog.e(TAG, "queryUserStatus failure", result.exceptionOrNull())
            null
        }
    }

}
