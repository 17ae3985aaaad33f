/*
 * Keeps the user's beauty configuration: it fetches the configuration from a server, falls back to
 * copies stored in default SharedPreferences, and sends edits back. getAndUpdateUserConfig
 * suspends on fetchUserConfig, which wraps the callback API in a cancellable coroutine that
 * GetUserConfigCallback resumes. On success the response is written under the cache key and read
 * back into userConfigState. On failure the cache copy is used, or in offline mode the offline
 * copy, which is first seeded from the cache. userConfigStatus records which path set the value,
 * and isUserConfigReady and isUsingLocalConfig read it. saveUserConfigToServer sends a set
 * request, and SetUserConfigCallback stores the same config locally only when the server returns
 * code 0.
 */
package tv.athena.live.beauty.core.data

import androidx.core.content.edit
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.LiveBeautyConfig
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.beauty.scope.BeautyErrors
import app.beauty.result.Result2
import app.beauty.result.UserConfig
import app.beauty.effect.EffectSource
import app.beauty.live.BeautyDataSource
import app.beauty.util.BeautyLog
import app.beauty.util.BeautyUtils
import app.beauty.util.SpUtils
import app.monitor.JsonUtils
import app.request.callback.ResultCallback
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody
import kotlin.coroutines.resume

class UserConfigManager(
    private val liveBeautyConfig: ILiveBeautyConfig,
    private val beautyConfigApi: IBeautyConfigApi?,
    private val loginService: BeautyDataSource,
    private val publessConfigManager: PublessConfigManager
) {

    companion object {
        private const val TAG = "UserConfigManager"
        const val URL_PREFIX = "/android/live/beauty/user_config"
    }

    /**
     * Used only as the label when fetch results are reported; it is hostName followed by
     * URL_PREFIX.
     */
    private val userConfigUrl = liveBeautyConfig.hostName+ URL_PREFIX

    /**
     * Holds the config last published by getAndUpdateUserConfig; it is null before the first call
     * and after resetUserConfig.
     */
    private val userConfigState = MutableStateFlow<UserConfig?>(null)

    /**
     * UnknownSource means no fetch has finished since creation, reset or the start of a request.
     * ServerSource and CacheSource mark which branch of getAndUpdateUserConfig set
     * userConfigState.
     */
    var userConfigStatus: EffectSource = EffectSource.UnknownSource

    /**
     * If nothing is stored under the cache key, this returns a UserConfig built from empty strings
     * and zeros rather than null, so the cache fallback yields an object for a missing entry.
     */
    private fun getCachedUserConfig(): UserConfig? {
        val dataStr = SpUtils.getDefaultPreferences().getString(getUserConfigCacheKey(), "")
        val data =
            if (dataStr.isNullOrEmpty()) UserConfig("", "", 0, 0, "") else JsonUtils.fromJson(dataStr, UserConfig::class.java)
        BeautyLog.logInfo(TAG, "mCacheUserConfigData: get=${data}")
        return data
    }

    private fun getOfflineUserConfig(): UserConfig? {
        val dataStr = SpUtils.getDefaultPreferences().getString(getUserConfigOfflineKey(), "")
        // Unlike the cache reader, this returns null when nothing is stored, which lets
        // getAndUpdateUserConfig fall through with ?: to the cache copy.
        val data = if (dataStr.isNullOrEmpty()) null else JsonUtils.fromJson(dataStr, UserConfig::class.java)
        BeautyLog.logInfo(TAG, "[get UserConfigOfflineData] $data")
        return data
    }

    private fun getUserConfigCacheKey(): String {
        // The key is built from liveTimestamp at each call, so a different liveTimestamp reads and
        // writes separate entries.
        return "key_effect_user_config_data_${loginService.liveTimestamp}"
    }

    private fun getUserConfigOfflineKey(): String {
        return "key_effect_user_config_offline_data_${loginService.liveTimestamp}"
    }

    fun isUserConfigReady(): Boolean {
        // In offline mode any finished attempt counts as ready, whether it came from the server or
        // the cache; otherwise the answer comes from isUsingLocalConfig.
        return if (publessConfigManager.isBeautyDataOfflineMode()) {
            userConfigStatus != EffectSource.UnknownSource
        } else {
            isUsingLocalConfig()
        }
    }

    fun resetUserConfig() {
        // Clears only the in-memory value and status; the stored cache and offline entries stay in
        // place.
        BeautyLog.logInfo(TAG, "resetData")
        userConfigState.tryEmit(null)
        userConfigStatus = EffectSource.UnknownSource
    }

    fun clearOfflineCache() {
        BeautyLog.logInfo(TAG, "[clearOfflineCache]")
        // After this, getOfflineUserConfig returns null, so the next offline failure copies the
        // cache entry into the offline key again.
        saveOfflineUserConfig(null)
    }

    /**
     * Both early returns skip the network and leave userConfigStatus unchanged. Otherwise the call
     * suspends until GetUserConfigCallback resumes it with Success or Failure.
     */
    private suspend fun fetchUserConfig(): Result2<GetLiveBeautyConfigResp?> {
        if (publessConfigManager.isBeautyDataOfflineMode()) {
            BeautyLog.logInfo(TAG, "[fetchUserConfig] isBeautyDataOfflineMode, ignore!")
            return BeautyErrors.offlineDataError
        }
        if (liveBeautyConfig.useLocalUserConfig == true) {
            BeautyLog.logInfo(TAG, "[fetchUserConfig] is UseLocalUserConfig return failed")
            return BeautyErrors.localConfigError
        }
        return suspendCancellableCoroutine { continuation ->
            userConfigStatus = EffectSource.UnknownSource
            val request = GetLiveBeautyConfigReq().apply {
                uid = loginService.liveTimestamp
                yyData = ""
                bdData = ""
                timestamp = System.currentTimeMillis()
                sdkVersion = "1.0.0"
                bizAppid = liveBeautyConfig.hostName
            }
            BeautyLog.logInfo(TAG, "[fetchUserConfig] req = $request")
            // With no API, the continuation is resumed at once with Failure(-1); without that it
            // would stay suspended until cancelled.
            if (beautyConfigApi == null) {
                continuation.resume(Result2.Failure(-1, "beautyConfigApi == null"))
                return@suspendCancellableCoroutine
            }
            beautyConfigApi?.getLiveBeautyConfig(
                request,
                GetUserConfigCallback(continuation)
            )
        }
    }

    fun getUserConfigState() = userConfigState.value

    fun isUsingLocalConfig(): Boolean {
        // With useLocalUserConfig true, any finished attempt counts. Otherwise only a server
        // result counts: for example, useLocalUserConfig null with status CacheSource returns
        // false.
        val isSuccess = liveBeautyConfig.useLocalUserConfig ?: false
        val loaded = userConfigStatus == EffectSource.ServerSource
        val isTried = userConfigStatus != EffectSource.UnknownSource
        return if (isSuccess) {
            isTried
        } else loaded
    }

    suspend fun getAndUpdateUserConfig(): String? {
        // A liveTimestamp of 0 returns null at once, with no fetch, report or state change.
        // Otherwise the result is the toString of the published config.
        if (loginService.liveTimestamp == 0L) {
            BeautyLog.logDebug(TAG, "getAndUpdateUserConfig: ignore, uid is null(${loginService.liveTimestamp})")
            return null
        }
        val beginFetchTime = System.currentTimeMillis()
        val fetchResult = fetchUserConfig()
        //上报云端用户配置
        if (fetchResult is Result2.Success<GetLiveBeautyConfigResp?>) {
            // Each success is reported under code 50333 with the time elapsed since
            // beginFetchTime.
            BeautyUtils.reportReturnCode(
                50333,
                userConfigUrl,
                System.currentTimeMillis() - beginFetchTime,
                BeautyUtils.buildResultCode(fetchResult),
                BeautyUtils.asReportMap(fetchResult)
            )
        } else if (fetchResult is Result2.Failure) {
            //错误码 -120、-220 不上报
            if (fetchResult.errorCode != -120 && fetchResult.errorCode != -220) {
                // All other failure codes are reported the same way, including -1 from a missing
                // API or an empty response.
                BeautyUtils.reportReturnCode(
                    50333,
                    userConfigUrl,
                    System.currentTimeMillis() - beginFetchTime,
                    BeautyUtils.buildResultCode(fetchResult),
                    BeautyUtils.asReportMap(fetchResult)
                )
            }
        }
        if (fetchResult is Result2.Success<GetLiveBeautyConfigResp?>) {
            //配置数据
            val yyData = fetchResult.value?.yyData?.data ?: ""
            val mYyDataFlat = fetchResult.value?.yyDataFlat?.data ?: ""
            val mVisualEffects = fetchResult.value?.visualEffects?.data ?: ""
            BeautyLog.logInfo(TAG, "[getAndUpdateUserConfig] fetch from net success ${fetchResult.value}")
            BeautyLog.logInfo(TAG, "yyData=${yyData}")
            BeautyLog.logInfo(TAG, "yyDataFlat=${mYyDataFlat}")
            BeautyLog.logInfo(TAG, "mVisualEffects=${mVisualEffects}")
            //保存本地缓存值
            val userConfig = UserConfig(
                yyData,
                mYyDataFlat,
                fetchResult.value?.lastBeautyVersion ?: 0,
                fetchResult.value?.isDefaultConfig ?: 0,
                mVisualEffects
            )
            saveCachedUserConfig(userConfig)
            // The value published is the one read back from preferences, not userConfig itself, so
            // it is the JSON round-trip of what was saved.
            userConfigState.value = getCachedUserConfig()
            userConfigStatus = EffectSource.ServerSource
        } else if (fetchResult is Result2.Failure) {
            //使用本地缓存
            val cachedUserConfig = if (publessConfigManager.isBeautyDataOfflineMode()) {
                getOfflineUserConfig().apply {
                    BeautyLog.logInfo(TAG, "[[getAndUpdateUserConfig] offlineData:$this")
                } ?: getCachedUserConfig()?.apply {
                    saveOfflineUserConfig(this)
                }
            } else {
                getCachedUserConfig()
            }
            BeautyLog.logInfo(TAG, "[getAndUpdateUserConfig] fetch from net onFailed, use cacheUserConfigData:$cachedUserConfig")
            userConfigState.value = cachedUserConfig
            // Every failure ends here, including the early offline and local-config errors from
            // fetchUserConfig, so in offline mode isUserConfigReady becomes true after one call.
            userConfigStatus = EffectSource.CacheSource
        }
        return userConfigState.value?.toString()
    }

    suspend fun saveUserConfigToServer(userConfig: UserConfig): Boolean {
        // In offline mode the call returns false and saves nothing. When local config is forced,
        // it saves locally but still returns false. Only the network path can return true.
        val isOffline = publessConfigManager.isBeautyDataOfflineMode()
        if (isOffline) {
            BeautyLog.logInfo(TAG, "[saveUserConfigToServer] isBeautyDataOfflineMode:$isOffline, ignore!")
            return false
        }
        if (liveBeautyConfig.useLocalUserConfig == true) {
            saveUserConfigToLocal(userConfig)
            BeautyLog.logInfo(TAG, "[saveUserConfigToServer] is useLocalUserConfig , ignore")
            return false
        }
        return suspendCancellableCoroutine { continuation ->
            val request = SetLiveBeautyConfigReq().apply {
                // Each string field is wrapped in its own LiveBeautyConfig message;
                // lastBeautyVersion is sent as is.
                this.yyDataFlat = LiveBeautyConfig().apply {
                    this.data = userConfig.yyDataFlat
                }
                this.yyData = LiveBeautyConfig().apply {
                    this.data = userConfig.yyData
                }
                this.visualEffects = LiveBeautyConfig().apply {
                    this.data = userConfig.visualEffects
                }
                this.lastBeautyVersion = userConfig.lastBeautyVersion
                this.sdkVersion = "1.0.0"
                this.bizAppid = liveBeautyConfig.hostName
            }
            BeautyLog.logInfo(TAG, "[saveUserConfigToServer] userConfig = $userConfig req = $request")
            // With no API, the call resumes false at once and nothing is stored locally.
            if (beautyConfigApi == null) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }
            beautyConfigApi?.setLiveBeautyConfig(
                request,
                SetUserConfigCallback(continuation, this, userConfig)
            )
        }
    }

    /**
     * Always returns true. The offline or cache key is chosen from the mode at the time of the
     * call.
     */
    fun saveUserConfigToLocal(userConfig: UserConfig): Boolean? {
        val isOffline = publessConfigManager.isBeautyDataOfflineMode()
        BeautyLog.logInfo(TAG, "[saveUserConfigToLocal] isBeautyDataOfflineMode:$isOffline, userConfig:$userConfig")
        if (isOffline) {
            saveOfflineUserConfig(userConfig)
        } else {
            saveCachedUserConfig(userConfig)
        }
        return true
    }

    /**
     * A null config is written as a null string, which SharedPreferences treats as removing the
     * key, so the next read gets the empty default.
     */
    private fun saveCachedUserConfig(userConfig: UserConfig?) {
        BeautyLog.logInfo(TAG, "mCacheUserConfigData: set=${userConfig}")
        SpUtils.getDefaultPreferences().edit {
            putString(getUserConfigCacheKey(), userConfig?.let { JsonUtils.toJson(it) })
        }
    }

    private fun saveOfflineUserConfig(userConfig: UserConfig?) {
        BeautyLog.logInfo(TAG, "[set userConfigOfflineData] $userConfig")
        SpUtils.getDefaultPreferences().edit {
            putString(getUserConfigOfflineKey(), userConfig?.let { JsonUtils.toJson(it) })
        }
    }

    /**
     * Turns the callback result into the Result2 that fetchUserConfig is suspended on.
     */
    private class GetUserConfigCallback(
        private val continuation: CancellableContinuation<Result2<GetLiveBeautyConfigResp?>>
    ) : ResultCallback<GetLiveBeautyConfigResp> {

        override fun onFailure(failureBody: FailureBody) {
            BeautyLog.logInfo(TAG, "[fetchUserConfig] onMessageFail, $failureBody")
            continuation.resume(Result2.Failure(failureBody.errorCode, failureBody.msg))
        }

        override fun onSuccess(response: SuccessBody<GetLiveBeautyConfigResp>) {
            BeautyLog.logInfo(TAG, "[fetchUserConfig] onMessageSuccess, code=${response.rsp?.baseResp?.code}")
            response.rsp?.apply {
                // Only baseResp code 0 counts as success. A nonzero code, for example 5, becomes
                // Failure(5, message), and a missing baseResp becomes Failure(-1, "baseResp ==
                // null").
                if (baseResp?.code == 0) {
                    BeautyLog.logInfo(TAG, "[fetchUserConfig] data=${response.rsp}")
                    continuation.resume(Result2.Success(response.rsp))
                } else {
                    BeautyLog.logInfo(TAG, "[fetchUserConfig] code != 0")
                    continuation.resume(Result2.Failure(baseResp?.code ?: -1, baseResp?.message ?: "baseResp == null"))
                }
            } ?: run {
                BeautyLog.logInfo(TAG, "[fetchUserConfig] rsp == null")
                continuation.resume(Result2.Failure(-1, "response == null"))
            }
        }
    }

    /**
     * On code 0 the config is stored locally through the manager before resuming true. Every other
     * outcome resumes false and stores nothing.
     */
    private class SetUserConfigCallback(
        private val continuation: CancellableContinuation<Boolean>,
        private val manager: UserConfigManager,
        private val userConfig: UserConfig
    ) : ResultCallback<SetLiveBeautyConfigResp> {

        override fun onFailure(failureBody: FailureBody) {
            BeautyLog.logInfo(TAG, "[saveUserConfigToServer] onMessageFail, $failureBody")
            continuation.resume(false)
        }

        override fun onSuccess(response: SuccessBody<SetLiveBeautyConfigResp>) {
            BeautyLog.logInfo(TAG, "[saveUserConfigToServer] onMessageSuccess, code=${response.rsp?.baseResp?.code}")
            response.rsp?.baseResp?.apply {
                if (code == 0) {
                    //云端设置成功，同步本地
                    manager.saveUserConfigToLocal(userConfig)
                    continuation.resume(true)
                } else {
                    continuation.resume(false)
                }
            } ?: continuation.resume(false)
        }
    }
}
