/*
 * Polls a remote channel API every two seconds and publishes the channel list and this user's
 * status through LiveData. start first posts CONNECTED, then loops until its coroutine is
 * cancelled. Each round fetches the program's channel list and posts it. It then maps the entry
 * whose source equals the current uid to ON_AIR, STAND_BY or CONNECTED. On a failed fetch the
 * status drops to CONNECTING only when the device reports no network; otherwise it stays as it
 * was.
 */
package com.yy.mshowpro.live.room.status

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.annotation.DependencyHolder
import app.http.RetrofitFactory
import app.pgm.remote.ChannelApi
import com.yy.mshowpro.live.room.service.ChannelInfo
import com.yy.mshowpro.live.room.status.ChannelStatus.CONNECTED
import com.yy.mshowpro.live.room.status.ChannelStatus.CONNECTING
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import tv.athena.klog.api.KLog
import tv.athena.util.NetworkUtils

class ChannelStatusRepository {
    /**
     * Holds CONNECTING until start posts CONNECTED; outside readers get it read-only through
     * getStatusLiveData.
     */
    private val status = MutableLiveData(CONNECTING)
    /**
     * Gates the per-round debug log and the failure log that is written while the network is up.
     */
    private val debuggable = DependencyHolder.urlConfig.isDebuggable()
    /**
     * Reposted after every successful fetch, including with null when the response carries no
     * data.
     */
    private val channels = MutableLiveData<List<ChannelInfo>?>()
    
    fun getStatusLiveData(): LiveData<ChannelStatus> = status
    
    /**
     * Returns the MutableLiveData itself, so callers can also post to it.
     */
    fun getChannelsLiveData() = channels
    
    private fun getApplication(): Application = DependencyHolder.application
    
    private fun getUid() = DependencyHolder.configProvider.getUid()

    /**
     * Builds a fresh Retrofit for the token; start does this once per run, outside the loop.
     */
    private fun createService(token: String): ChannelApi {
        return RetrofitFactory.createRetrofitWithToken(token).create(ChannelApi::class.java)
    }

    /**
     * Polls the channel list every [PERIOD] ms and derives this user's status from it.
     */
    suspend fun start(token: String, programId: Long) {
        KLog.i(TAG, "start, change to connected")
        // Posted before the first request, so observers leave CONNECTING even if that request
        // fails.
        status.postValue(CONNECTED)
        // start suspends here until the loop ends, which happens only through cancellation or an
        // exception outside runCatching.
        coroutineScope {
            launch {
                val service = createService(token)
                KLog.i(TAG, "start: $programId")
                while (true) {
                    ensureActive()
                    // A failed request becomes a failure result instead of ending the loop.
                    val result = runCatching {
                        service.getChannelInfo(programId)?.data
                    }
                    val newStatus =
                        if (result.isSuccess) {
                            if (debuggable) {
                                KLog.d(TAG, "on channel status: ${result.getOrNull()}")
                            }
                            getChannelsLiveData().postValue(result.getOrNull())
                            val channel = result.getOrNull()?.firstOrNull {
                                it.source == getUid()
                            }
                            when {
                                channel == null -> null
                                // isInProgram is tested first, so a channel that is both in
                                // program and in preview counts as ON_AIR.
                                channel.isInProgram -> ChannelStatus.ON_AIR
                                channel.isInPreview -> ChannelStatus.STAND_BY
                                else -> CONNECTED
                            } ?: CONNECTED
                        } else {
                            if (debuggable) {
                                KLog.e(TAG, "sync channel status failed", result.exceptionOrNull())
                            }
                            if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                                // Logs only on the first offline round; later rounds already see
                                // CONNECTING and stay quiet.
                                if (status.value != CONNECTING) {
                                    KLog.e(
                                        TAG,
                                        "sync channel status failed",
                                        result.exceptionOrNull()
                                    )
                                }
                                CONNECTING
                            } else {
                                // null keeps the previous status when the request failed but the
                                // network is up.
                                null
                            }
                        }
                    if (newStatus != null) {
                        val oldStatus = status.value
                        // Posts only on change, so observers are not woken every two seconds with
                        // the same value.
                        if (newStatus != oldStatus) {
                            KLog.i(
                                TAG, "status changed from " +
                                        "$oldStatus to $newStatus" +
                                        ", result: ${result.getOrNull()}" +
                                        ", exception: ${result.exceptionOrNull()}"
                            )
                            status.postValue(newStatus)
                        }
                    }
                    // The wait follows each round, so rounds start 2000 ms plus the request time
                    // apart.
                    delay(PERIOD)
                }
            }
        }
    }
    
    companion object {
        private const val TAG = "ChannelStatus"
        private const val PERIOD = 2000L
    }
}
