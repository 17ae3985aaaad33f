/*
 * Tracks which remote users' audio comes from an RTMP source and reacts to remote audio stop
 * events. handleRemoteAudioStopped runs on the IO dispatcher and asks the channel service for the
 * user's source type through querySourceInfo. Under the instance lock, it then records RTMP users
 * in pendingUids or updates stoppedUids for everyone else. Only non-RTMP users reach the
 * registered listener's speaking callback. rtmpUids is kept separately by updateRtmpUid.
 */
package com.yy.mshowpro.live.room.repository.thunder.repository

import app.annotation.DependencyHolder
import app.http.RetrofitFactory
import live.room.audio.list.AudioVolumeListener
import app.pgm.remote.ChannelApi
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.service.ResponseResult
import com.yy.mshowpro.live.room.service.SourceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.klog.api.KLog

class LiveRoomThunderStatusRepository(private val viewModelScope: CoroutineScope) {
    private val tag = "LiveRoomThunderStatusRepository"
    var listener: AudioVolumeListener? = null
        private set

    var rtmpUids = mutableListOf<String>()
        private set

    var pendingUids = mutableListOf<String>()
        private set

    val stoppedUids = mutableListOf<String>()

    fun registerAudioVolumeListener(listener: AudioVolumeListener?) {
        this.listener = listener
    }

    /**
     * Keeps rtmpUids free of duplicates: adding a uid already present does nothing, and so does
     * removing an absent one.
     */
    fun updateRtmpUid(uid: String, isRtmp: Boolean){
        if(isRtmp){
            if(!rtmpUids.contains(uid)) rtmpUids.add(uid)
        }else{
            rtmpUids.remove(uid)
        }
    }

    private fun createService(nickname: String): ChannelApi {
        return RetrofitFactory.createRetrofitWithToken(nickname)
            .create(ChannelApi::class.java)
    }

    /**
     * A failed request or null data falls back to a SourceInfo with an empty type, giving false; a
     * type such as "live-Rtmp" gives true because the match ignores case.
     */
    suspend fun querySourceInfo(nickName: String, programId: Long, uid: Long): Boolean{
        val sourceInfo = createService(nickName).runCatching {
            val r : ResponseResult<SourceInfo>? = getSourceInfo(programId, uid)
            r?.data
        }.onFailure {
            print("")
        }.getOrNull()
        return (sourceInfo ?: SourceInfo("")).type.contains("rtmp", ignoreCase = true)
    }

    fun handleRemoteAudioStopped(uid: String?, stop: Boolean){
        viewModelScope.launch(Dispatchers.IO){
            KLog.i(tag, "onRemoteAudioStopped,uid:$uid , stop: $stop")
            if(uid == null) return@launch
            // If any link in this chain is null, toString yields the text "null" rather than
            // throwing.
            val nickName = DependencyHolder.instance?.configProvider?.token.toString()
            val programId = LiveRoomViewModel.currentProgramInfo().programId
            val isRtmpSource  = querySourceInfo(nickName, programId, uid.toLong())
            KLog.i(tag, "onRemoteAudioStopped, isRtmpSource: $isRtmpSource")
            // Several IO coroutines may reach this point at once, so the list updates share one
            // lock; the listener call stays outside it.
            synchronized(this@LiveRoomThunderStatusRepository) {
                if(isRtmpSource){
                    if(!pendingUids.contains(uid)) pendingUids.add(uid)
                }else{
                    // With stop true the uid is removed; with stop false it is added at most once.
                    if(stop) stoppedUids.remove(uid) else if(!stoppedUids.contains(uid)) stoppedUids.add(uid)
                }
            }
            if(!isRtmpSource){
                listener?.onUserSpeakingChanged(uid, stop)
            }
        }
    }
}
