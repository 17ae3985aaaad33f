/*
 * Listens for two server broadcasts and passes on only those for the program the user has joined,
 * sending them to a MixStatusListener. register adds a listener for minor type 20, which carries
 * mix info updates, and one for minor type 21, which carries program status changes. Both use
 * major type 1022. Each listener decodes its payload as a nano protobuf message and checks its
 * programId against the current join info from LiveRoomViewModel.
 */
package com.yy.mshowpro.live.room.pgm

import com.google.protobuf.nano.MessageNano
import app.pgm.mix.MixStatusListener
import com.mshow.app.config.channel.type.ChannelTypeConfig
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer
import com.yy.mshowpro.framework.util.safeRun
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.service.ServiceChannel
import app.svc.request.UnpackCallback
import tv.athena.klog.api.KLog
import tv.athena.live.streambase.services.core.Unpack

class LiveProgramMixInfoRepository {

    fun getJoinLiveInfo(): JoinLiveInfo = LiveRoomViewModel.currentJoinLiveInfo()

    /**
     * Each call registers two new listener objects, and nothing in this class removes them.
     */
    fun register(callBack: MixStatusListener) {
        ServiceChannel.instance.addBroadcastListener(object : UnpackCallback {
            override fun majorType() = 1022
            override fun serviceType() = ChannelTypeConfig.serviceType()
            override fun minorType() = 20
            override fun onUnpack(unpack: Unpack?) {
                // When safeRun yields null, the let block is skipped and the listener hears
                // nothing of this broadcast.
                safeRun { MessageNano.mergeFrom(Lpfm2MshowServer.UpdateMixInfoNotify(), unpack?.toArray()) }
                    ?.let {
                        KLog.i(TAG, "receive broadcast UpdateMixInfoNotify, broadcast=$it")
                        // Join info is read again on every broadcast rather than cached, so a
                        // program switch after register still applies; if program A is joined, a
                        // notify for B is ignored.
                        val myProgramId = getJoinLiveInfo().programId
                        val reqProgramId = it.programId
                        if (myProgramId == reqProgramId) {
                            KLog.i(TAG, "UpdateMixInfoNotify programId=$reqProgramId")
                            val mixinfo = it.mixinfo
                            callBack.onMixInfo(mixinfo)
                        }
                    }
            }
        })

        ServiceChannel.instance.addBroadcastListener(object : UnpackCallback {
            override fun majorType() = 1022
            override fun serviceType() = ChannelTypeConfig.serviceType()
            override fun minorType() = 21
            override fun onUnpack(unpack: Unpack?) {
                safeRun {
                    // This follows the same decode-and-filter path as the mix listener, but it
                    // forwards the whole notify message instead of one field.
                    MessageNano.mergeFrom(Lpfm2MshowServer.ProgramStatusChangeNotify(), unpack?.toArray())
                }?.let {
                    KLog.i(TAG, "receive broadcast ProgramStatusChangeNotify, broadcast=$it")
                    val myProgramId = getJoinLiveInfo().programId
                    val reqProgramId = it.programId
                    if (myProgramId == reqProgramId) {
                        KLog.i(TAG, "ProgramStatusChangeNotify programId=$reqProgramId")
                        callBack.onProgramStatusChange(it)
                    }
                }
            }
        })
    }

    companion object {
        private const val TAG = "LiveProgramMixInfoRepository"
    }
}
