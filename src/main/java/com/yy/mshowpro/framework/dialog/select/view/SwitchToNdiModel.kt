/*
 * Decides whether a live room can switch to NDI mode and reports each stage to the dialog as a
 * SwitchDialogEvent through eventLiveData. A check starts from startConnecting or when the
 * app-wide network type turns to Wi-Fi. It runs on the IO dispatcher, waits on SocketStub for the
 * program and then polls until it sees at least one connection, all within 15 s. Starting a check
 * cancels the running one, so one job at most reports at a time. Leaving Wi-Fi cancels the check
 * and reports that no connection is possible. connectNdi and disconnectNdi act on the room state
 * shared through LiveRoomViewModel.
 */
package com.yy.mshowpro.framework.dialog.select.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.SocketStub
import com.yy.mshowpro.framework.network.NetworkRepository
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.repository.LiveRoomDelegateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import tv.athena.klog.api.KLog

class SwitchToNdiModel: ViewModel() {
    private val tag = "SwitchToNdiModel"
    /**
     * Set when a check is launched and cleared on the main thread when it ends or is cancelled.
     */
    private var checkJob: Job? = null
    /**
     * The connection count from the latest poll.
     */
    private var ndiCount: Int = 0

    val eventLiveData: MutableLiveData<SwitchDialogEvent> = MutableLiveData()
    /**
     * Kept as a field so that the same observer instance can be removed in onCleared.
     */
    private val networkObserver = Observer<Int> {
        onNetworkStatus(it)
    }

    init {
        // observeForever has no lifecycle, so it must be removed in onCleared; if the network
        // LiveData already holds a value, it is delivered at once, which can start a check here.
        NetworkRepository.instance.networkTypeLiveData.observeForever(networkObserver)
    }

    override fun onCleared() {
        super.onCleared()
        NetworkRepository.instance.networkTypeLiveData.removeObserver(networkObserver)
    }

    // Wi-Fi restarts the check; 0 and the other network types stop it and report that no
    // connection is possible.
    private fun onNetworkStatus(integer: Int?) {
        // Values not listed are ignored and leave a running check alone; for example
        // NETWORK_TYPE_4G cancels the check and posts SwitchUnableConnectEvent.
        when(integer) {
            0,
            NetworkRepository.NETWORK_TYPE_2G,
            NetworkRepository.NETWORK_TYPE_3G,
            NetworkRepository.NETWORK_TYPE_4G,
            NetworkRepository.NETWORK_TYPE_UNAVAILABLE -> {
                cancelCheck()
                eventLiveData.value = SwitchDialogEvent.SwitchUnableConnectEvent
            }
            NetworkRepository.NETWORK_TYPE_WIFI -> {
                startConnecting()
            }
        }
    }

    suspend fun connectNdi(): Boolean {
        return delegateRepository.switchMode(viewModelScope, ConnectLiveRoomRepositoryType.NDI)
    }

    suspend fun disconnectNdi() {
        SocketStub.pause(joinLiveInfo.programId)
    }

    private val joinLiveInfo: JoinLiveInfo
        get() = LiveRoomViewModel.sharedJoinLiveInfo

    private val delegateRepository: LiveRoomDelegateRepository
        get() = LiveRoomViewModel.getRoomRepositoryNonNull()

    fun startConnecting() {
        // setValue is used, so this must be called on the main thread.
        eventLiveData.value = SwitchDialogEvent.SwitchLoadingEvent
        recheckConnection()
    }

    private fun recheckConnection() {
        checkNdiConnection()
    }

    private fun checkNdiConnection() {
        // A second call cancels the running check and starts the 15 s window again.
        if (checkJob != null) {
            checkJob?.cancel()
            checkJob = null
        }
        checkJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The whole wait plus polling is limited to 15 s (15 * 1000 ms). If tryWait
                // returns false, the dialog is told that no connection is possible.
                withTimeout(15L * 1000) {
                    if (SocketStub.tryWait(joinLiveInfo.programId)) {
                        // Poll until at least one NDI connection shows up
                        while (true) {
                            // Lets cancelCheck or the timeout stop the loop between polls.
                            ensureActive()
                            val size: Int = SocketStub.getSize(3000)
                            ndiCount = size
                            KLog.i(tag, "check ndi connections: $size")
                            if (size >= 1) {
                                break
                            }
                        }
                        // Example: polls returning 0, 0, 2 leave ndiCount at 2, and
                        // SwitchConnectEvent is posted.
                        if (ndiCount > 0) {
                            // Posted on the main thread so a check cancelled there cannot report.
                            withContext(Dispatchers.Main) { eventLiveData.value = SwitchDialogEvent.SwitchConnectEvent }
                        }
                    } else {
                        withContext(Dispatchers.Main) { eventLiveData.value = SwitchDialogEvent.SwitchUnableConnectEvent }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // Only the 15 s timeout lands here; a plain cancel from cancelCheck or a new check
                // passes through without posting any event.
                withContext(Dispatchers.Main) { eventLiveData.value = SwitchDialogEvent.SwitchTimeOutEvent }
                KLog.i(tag, "check connect TimeoutCancellationException")
            }
            // Reached after a finished or timed-out check; a cancelled job skips it, and the
            // caller has already replaced or cleared checkJob.
            withContext(Dispatchers.Main) { checkJob = null }
        }
    }

    /**
     * Stops the check without posting any event; the caller reports the outcome itself.
     */
    fun cancelCheck() {
        checkJob?.cancel()
        checkJob = null
    }
}
