/*
 * Keeps one audio entry per uid for the live room and publishes the list through
 * audioInfoLiveData. The model registers itself as a volume listener and adds entries for the
 * current user and the repository's stopped uids at construction. After that, speaking-state
 * callbacks add or remove entries, volume callbacks flip each entry's isActive flag, and
 * channel-info updates rewrite labels. Every path changes the shared audioInfoList in place and
 * posts that same list instance. The channel observer added in init is removed in onCleared.
 */
package com.yy.mshowpro.live.room.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.DependencyHolder
import app.playback.PlaybackState
import live.room.audio.list.AudioVolumeListener
import com.pelmezo.livesdk.ThunderEventHandler
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.repository.thunder.ThunderBolt
import com.yy.mshowpro.live.room.repository.thunder.repository.LiveRoomThunderStatusRepository
import com.yy.mshowpro.live.room.service.ChannelInfo
import com.yy.mshowpro.live.room.status.ChannelStatusRepository
import kotlinx.coroutines.launch
import tv.athena.klog.api.KLog

class LiveRoomAudioCallModel : ViewModel(), AudioVolumeListener {
    /**
     * Each access fetches the repository again from LiveRoomViewModel. When it is null, the
     * channel observer is neither added in init nor removed in onCleared.
     */
    private val channelStatusRepository: ChannelStatusRepository?
        get() = LiveRoomViewModel.getChannelStatusRepository()

    private val thunderStatusRepository: LiveRoomThunderStatusRepository
        get() = LiveRoomViewModel.getThunderStatusRepository()

    private val sytaToManager
        get() = LiveRoomViewModel.connectType.cameraController

    val audioInfoLiveData = MutableLiveData<List<PlaybackState>>()

    /**
     * Entries are matched by PlaybackState.time, which holds the uid. addAudioInfo refuses
     * duplicates, so each uid appears at most once.
     */
    val audioInfoList = mutableListOf<PlaybackState>()

    private var channelInfos: List<ChannelInfo> = emptyList()

    /** Whether link mic is on (the same state as sytaToEnabledState). */
    val isSytaToOn: LiveData<Boolean>
        get() = sytaToEnabledState

    val sytaToEnabledState: LiveData<Boolean>
        get() = LiveRoomViewModel.connectType.canvasRepository.autoRemoveLocalCanvas

    /**
     * A null emission keeps the previous channelInfos, but every entry is still relabelled. The
     * list is posted only if at least one label changed.
     */
    private val channelInfoObserver = Observer<List<ChannelInfo>?> {
        KLog.i(TAG, "ChannelInfo list $it")
        if (it != null) {
            channelInfos = it
        }
        var needToUpdate = false
        audioInfoList.forEach { audioInfo ->
            val label = getSourceName(audioInfo.time)
            if (label != audioInfo.label) {
                needToUpdate = true
                audioInfo.label = label
            }
        }
        if (needToUpdate) {
            audioInfoLiveData.postValue(audioInfoList)
        }
    }

    init {
        KLog.i(TAG, "init")
        // The listener is registered before the initial entries are added. Each addAudioInfo call
        // only launches a coroutine, so the entries appear when that coroutine runs.
        val thunderStatusRepo = thunderStatusRepository
        thunderStatusRepo.registerAudioVolumeListener(this)

        //自己默认添加
        addAudioInfo(DependencyHolder.currentUser().uid)
        //先添加不可显的
        thunderStatusRepo.stoppedUids.forEach {
            // Null uids are skipped. toLong throws NumberFormatException on a non-numeric string.
            if (it != null) {
                addAudioInfo(it.toLong())
            }
        }
        channelStatusRepository?.getChannelsLiveData()?.observeForever(channelInfoObserver)
    }

    /**
     * Uses the friendly name of the last channel whose source matches and whose channel is not
     * 254. For example, source 42 with no match gives "Anchor_Source_42".
     */
    private fun getSourceName(source: Long): String {
        var sourceName = "Anchor_Source_$source"
        channelInfos.forEach {
            if (it.source == source && it.channel != 254) {
                sourceName = it.sourceFriendlyName
            }
        }
        return sourceName
    }

    override fun onSpeakersVolume(speakers: Array<ThunderEventHandler.AudioVolumeInfo>) {
        super.onSpeakersVolume(speakers)
        handlePlayVolume(speakers)
    }

    override fun onSpeakingVolume(audioVolumeInfo: ThunderEventHandler.AudioVolumeInfo) {
        super.onSpeakingVolume(audioVolumeInfo)
        handleCaptureVolume(audioVolumeInfo)
    }

    /**
     * leaveChannel runs before the enabled state is read. When it is true, every pending uid and
     * the twelve uids 11000001 to 11000012 are muted; otherwise rtmpUids is cleared.
     */
    fun toggleSytaTo() {
        viewModelScope.launch {
            sytaToManager.leaveChannel()
            if (sytaToEnabledState.value == true) {
                thunderStatusRepository.pendingUids.forEach {
                    setRemoteAudioMuted(
                        uid = it,
                        muted = true
                    )
                }
                // Mute the reserved RTMP uid range as well
                for (i in 11000001 until 11000013) {
                    setRemoteAudioMuted(i.toString(), muted = true)
                }
            } else {
                thunderStatusRepository.rtmpUids.clear()
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        channelStatusRepository?.getChannelsLiveData()?.removeObserver(channelInfoObserver)
        KLog.i(TAG, "onCleared")
    }

    /**
     * A stopped user's entry is removed, and any other change adds one. The uid string is parsed
     * with toLong, which throws if it is not numeric.
     */
    override fun onUserSpeakingChanged(uid: String, stopped: Boolean) {
        super.onUserSpeakingChanged(uid, stopped)
        if (stopped) {
            removeAudioInfo(uid.toLong())
        } else {
            addAudioInfo(uid.toLong())
        }
    }

    private fun findAudioInfoByUid(uid: Long): PlaybackState? {
        return audioInfoList.find {
            it.time == uid
        }
    }

    /**
     * If no entry has this uid, nothing is posted.
     */
    fun removeAudioInfo(uid: Long) {
        viewModelScope.launch {
            findAudioInfoByUid(uid)?.let {
                audioInfoList.remove(it)
                audioInfoLiveData.postValue(audioInfoList)
            }
        }
    }

    /**
     * An entry is active when its volume is above 10: volume 10 is inactive and 11 is active. The
     * list is posted only when the flag flips.
     */
    private fun handleCaptureVolume(volumeInfo: ThunderEventHandler.AudioVolumeInfo) {
        viewModelScope.launch {
            val audioInfo = findAudioInfoByUid(volumeInfo.uid.toLong())
            if (audioInfo != null) {
                val wasActive = audioInfo.isActive
                audioInfo.isActive = volumeInfo.volume > 10
                if (wasActive != audioInfo.isActive) {
                    audioInfoLiveData.postValue(audioInfoList)
                }
            }
        }
    }

    /**
     * The whole batch is checked first, so at most one post is made per callback, however many
     * entries flip.
     */
    private fun handlePlayVolume(arrayVolume: Array<ThunderEventHandler.AudioVolumeInfo>) {
        viewModelScope.launch {
            var shouldUpdateList = false
            arrayVolume.forEach { volumeInfo ->
                val audioInfo = findAudioInfoByUid(volumeInfo.uid.toLong())
                if (audioInfo != null) {
                    val wasActive = audioInfo.isActive
                    audioInfo.isActive = volumeInfo.volume > 10
                    if (wasActive != audioInfo.isActive) {
                        shouldUpdateList = true
                    }
                }
            }

            KLog.i(TAG, "handlePlayVolume shouldUpdateList : $shouldUpdateList")
            if (shouldUpdateList) {
                audioInfoLiveData.postValue(audioInfoList)
            }
        }
    }

    /**
     * This runs immediately, without a coroutine. The engine stops or resumes the remote stream
     * first, then the repository records the uid's muted state.
     */
    fun setRemoteAudioMuted(uid: String, muted: Boolean) {
        ThunderBolt.thunderEngine.stopRemoteAudioStream(uid, muted)
        thunderStatusRepository.updateRtmpUid(uid, muted)

    }

    /**
     * Uids in 11000001 until 11000013 and uids already listed are skipped. A new entry is hidden
     * when its uid is in rtmpUids or pendingUids; for example, uid 5 in pendingUids gives
     * isVisible false.
     */
    fun addAudioInfo(uid: Long) {
        viewModelScope.launch {
            if (uid in 11000001L until 11000013L) {
                KLog.i(TAG, "addAudioInfo uid block")
                return@launch
            }
            if (findAudioInfoByUid(uid) != null) {
                KLog.i(TAG, "addAudioInfo re add")
                return@launch
            }
            val newAudioInfo = PlaybackState()
            newAudioInfo.time = uid
            newAudioInfo.label = getSourceName(uid)
            newAudioInfo.isRemote = uid != DependencyHolder.currentUser().uid

            val isRtmp = thunderStatusRepository.rtmpUids.contains(uid.toString())
            val isPending = thunderStatusRepository.pendingUids.contains(uid.toString())
            newAudioInfo.isVisible = !(isRtmp || isPending)

            audioInfoList.add(newAudioInfo)
            audioInfoLiveData.postValue(audioInfoList)
        }

    }

    /**
     * Sets isVisible to true on every entry and posts the list every time, even when it is empty.
     */
    fun muteAllAudioInfo() {
        audioInfoList.forEach {
            it.isVisible = true
        }
        audioInfoLiveData.postValue(audioInfoList)
    }

    companion object {
        private const val TAG = "LiveRoomAudioCallModel"
    }
}
