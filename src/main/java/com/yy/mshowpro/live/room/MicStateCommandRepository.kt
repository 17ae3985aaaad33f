/*
 * Turns server broadcasts about microphone bans and mute changes into local microphone state for
 * one joined live program, and sends this user's own mute requests. start registers three channel
 * callbacks, each filtered by the joined program id and, for per-user messages, by the current
 * uid. The two ban callbacks launch on the shared scope, ask the server to apply the new state
 * through setMyAudioState, and only on success notify the listener and show a toast. The
 * mute-change callback only reports the new state to the listener.
 */
package com.yy.mshowpro.live.room

import android.view.Gravity
import com.google.protobuf.nano.MessageNano
import com.mshow.app.config.channel.type.ChannelTypeConfig
import app.live.nav.room.OrientationCallback
import app.annotation.DependencyHolder as AppServices
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.ForbidAllAudioNotify
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.ForbidUserAudioNotify
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.MuteAudioNotify
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.MuteAudioRq
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.MuteAudioRs
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.util.safeRun
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.service.ServiceChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.svc.request.UnpackCallback
import lib.android.tool.toast.ClipboardHelper
import tv.athena.klog.api.KLog
import tv.athena.live.streambase.services.core.Unpack

/**
 * 管理指定频道上房间的打开关闭麦克风操作
 */
class MicStateCommandRepository(private val mScope: CoroutineScope, private val mJoinLiveInfo: JoinLiveInfo) {
    /**
     * Each call registers another set of three callbacks on ServiceChannel, so it is meant to be
     * called once per repository.
     */
    fun start(micStateCommandListener: OrientationCallback) {
        // 监听全员禁麦命令
        ServiceChannel.register(object : UnpackCallback {
            override fun onUnpack(unpack: Unpack?) {
                // A null from safeRun skips the broadcast entirely, so a payload that cannot be
                // parsed changes nothing.
                safeRun { MessageNano.mergeFrom(ForbidAllAudioNotify(), unpack?.toArray()) }?.let {
                    KLog.i(TAG, "receive broadcast ForbidAllAudioNotify, broadcast=$it")
                    if (it.programId.checkProgramId()) {
                        // The server sends a ban flag, so forbid=true gives toBeOn=false and
                        // forbid=false gives toBeOn=true.
                        val toBeOn: Boolean = it.forbid.not()
                        mScope.launch {
                            // The listener and toast wait for the server to accept the change, so
                            // a rejected or failed request leaves local state unchanged.
                            if (setMyAudioState(toBeOn)) {
                                micStateCommandListener.onResult(toBeOn)
                                showMicStateToast(toBeOn)
                            }
                        }
                    }
                }
            }

            override fun serviceType(): Int = ChannelTypeConfig.serviceType()

            // All three callbacks share major type 1022 and are told apart by minor type: 6 here,
            // 3 and 9 below.
            override fun majorType(): Int = 1022

            override fun minorType(): Int = 6
        })

        // 监听个人禁麦命令
        ServiceChannel.register(object : UnpackCallback {
            override fun onUnpack(unpack: Unpack?) {
                safeRun { MessageNano.mergeFrom(ForbidUserAudioNotify(), unpack?.toArray()) }?.let {
                    KLog.i(TAG, "receive broadcast ForbidUserAudioNotify, broadcast=$it")
                    // Unlike the all-members ban, this message names one user, so it is acted on
                    // only when its uid is the current user's.
                    if (it.programId.checkProgramId() && it.uid == myUid) {
                        // 判断需要禁麦还是开麦
                        val toBeOn: Boolean = it.forbid.not()
                        KLog.i(TAG, "server said mic on to be: $toBeOn")
                        mScope.launch {
                            coroutineScope {
                                if (setMyAudioState(toBeOn)) {
                                    micStateCommandListener.onResult(toBeOn)
                                    showMicStateToast(toBeOn)
                                }
                            }
                        }
                    }
                }
            }

            override fun serviceType(): Int = ChannelTypeConfig.serviceType()

            override fun majorType(): Int = 1022

            override fun minorType(): Int = 3
        })

        // 监听麦克风改变通知
        ServiceChannel.register(object : UnpackCallback {
            override fun onUnpack(unpack: Unpack?) {
                safeRun { MessageNano.mergeFrom(MuteAudioNotify(), unpack?.toArray()) }?.let {
                    KLog.i(TAG, "receive broadcast MuteAudioNotify, broadcast=$it")
                    // This path sends no request and shows no toast; the listener receives
                    // mute.not() directly.
                    if (it.programId.checkProgramId() && it.uid == myUid) {
                        // 判断需要禁麦还是开麦
                        val isUserMicOn: Boolean = it.mute.not()
                        KLog.i(TAG, "server said i set your mic state, sync local state to be on: $isUserMicOn")
                        micStateCommandListener.onResult(isUserMicOn)
                    }
                }
            }

            override fun serviceType(): Int = ChannelTypeConfig.serviceType()

            override fun majorType(): Int = 1022

            override fun minorType(): Int = 9
        })
    }


    /**
     * Read on every access, so a change of current user between calls is picked up.
     */
    private val myUid: Long get() = AppServices.currentUser().uid

    /**
     * Returns true only when the request completes, the response is non-null and resCode is 0. Any
     * exception thrown by the request is caught by runCatching and turned into false instead of
     * propagating to the launched coroutine.
     */
    suspend fun setMyAudioState(isOn: Boolean): Boolean {
        KLog.i(TAG, "going to setMyAudioState to: $isOn")
        val request = MuteAudioRq().also {
            it.uid = myUid
            // The wire field is inverted: isOn=true sends mute=false.
            it.mute = isOn.not()
            it.programId = mJoinLiveInfo.programId
            it.hdr = Lpfm2MshowServer.Header().also { header ->
                header.appid = AppServices.appInfoProvider.appId.toString()
                header.roomid = mJoinLiveInfo.hummerRoomId
            }
        }
        val result = runCatching {
            KLog.i(TAG, "going to setMyAudioState req: $request, channelId=${ServiceChannel.channelId}")
            // Sent as "muteAudio" with major 1022, minor 7, keyed by the current channel id; the
            // lambda supplies the empty response object to parse into.
            ServiceChannel.request(request, "muteAudio", 1022, 7, ServiceChannel.channelId.toString()) {
                MuteAudioRs()
            }
        }
        return if (result.isSuccess) {
            val response = result.getOrNull()
            if (response != null) {
                KLog.i(TAG, "setMyAudioState success, resCode: ${response.resCode}")
                if (response.resCode == 0) {
                    KLog.i(TAG, "sync audio state to server successfully, now change local state isOn to :$isOn")
                    true
                } else {
                    KLog.e(TAG, "sync audio state to server failed, change nothing")
                    false
                }
            } else {
                KLog.e(TAG, "sync audio state to server result is null")
                false
            }
        } else {
            KLog.e(TAG, "setMyAudioState failure", result.exceptionOrNull())
            false
        }
    }

    /**
     * Drops broadcasts meant for another program, so callbacks left from other rooms cannot move
     * this room's microphone.
     */
    private fun Long.checkProgramId(): Boolean {
        if (this == mJoinLiveInfo.programId) return true
        KLog.w(TAG, "wrong program id: $this, drop it")
        return false
    }

    /**
     * 弹Toast告诉用户
     */
    private fun showMicStateToast(isMicOn: Boolean) {
        // Picks the message from the requested state, so a ban (false) shows the off text.
        val msgId = if (isMicOn) R.string.live_rrom_mic_on_by_server else R.string.live_room_mic_off_by_server
        ClipboardHelper.showTips(msgId, Gravity.CENTER, 0, 0)
    }

    private companion object {
        const val TAG = "MicStateCommand"
    }

}
