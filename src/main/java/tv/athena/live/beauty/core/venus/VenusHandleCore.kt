/*
 * Prepares the model directory for the video effect service and publishes its readiness through a
 * state flow. initVenues picks one of two sources. The first is an assets archive, which is
 * extracted into app files storage when the bundled config's version differs from the one saved in
 * shared preferences, or when the target directory is missing. The second is an existing local
 * directory, used as is. Both paths first emit Loading and clear the service's directory, and set
 * the directory and emit Ready when they succeed. effectService, venuesModelDir and status are
 * shared object state that each call overwrites.
 */
package tv.athena.live.beauty.core.venus

import android.text.TextUtils
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils
import app.beauty.util.SpUtils
import com.cydaria.OrangeFilter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.videoeffect.api.IVideoEffectService

object VenusHandleCore {
    private const val TAG = "VenusHandleCore"
    private const val VENUS_MODEL_CONFIG_KEY = "sp_key_venus_model_config"

    internal sealed class Status {
        object Ready : Status()
        object Loading : Status()
    }

    private var effectService: IVideoEffectService? = null
    /**
     * The SupervisorJob keeps a failed init job from cancelling later jobs launched in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val filesDirPath = BeautyInjects.safeContextWrapper.filesDir.absolutePath
    private var venuesModelDir = ""
    /**
     * Starts as Loading and becomes Ready only once an init method accepts a directory.
     */
    internal val status = MutableStateFlow<Status>(Status.Loading)

    /**
     * 从 assets 或本地目录初始化 Venus 模型
     */
    internal suspend fun initVenues(service: IVideoEffectService?, config: ILiveBeautyConfig) {
        BeautyLog.logInfo(
            TAG,
            "initVenues: venusAssetsPath=${config.venusAssetsPath}, venuesDirPath=${config.venuesDirPath}"
        )
        // A null service ends the call with nothing changed. The assets path takes precedence over
        // the directory path, and if both are empty nothing happens.
        val s = service ?: return
        if (!TextUtils.isEmpty(config.venusAssetsPath)) {
            initVenuesFromAssert(s, config.venusAssetsPath)
        } else if (!TextUtils.isEmpty(config.venuesDirPath)) {
            initVenuesFromSdCache(s, config.venuesDirPath)
        }
    }

    internal suspend fun initVenuesFromAssert(service: IVideoEffectService, assetsFileName: String) {
        // The job runs in the object's own scope rather than the caller's, and join suspends the
        // caller until extraction and setup finish.
        scope.launch {
            this@VenusHandleCore.effectService = service
            // Emits Loading and clears the service's directory first, so the service holds no
            // directory while files may be rewritten.
            status.tryEmit(Status.Loading)
            this@VenusHandleCore.effectService?.setVenusModelDir("")
            BeautyLog.logInfo(TAG, "initVenuesFromAssert: start assetsFileName=$assetsFileName")
            val cacheVenusModelConfig = SpUtils.getSharedPreferences().getString(VENUS_MODEL_CONFIG_KEY, "")
            val curVenusModelConfig =
                EffectFileUtils.getAssetTextSafe(BeautyInjects.safeContextWrapper, "vn2/venus_model_config.json")
            BeautyLog.logInfo(
                TAG,
                "initVenuesFromAssert: cache=$cacheVenusModelConfig, cur=$curVenusModelConfig"
            )
            // With no cached config, extraction always runs; otherwise the versions decide. The
            // fallbacks -1 and -2 differ, so two failed parses still compare unequal. For example,
            // cached 3 against current 4 gives true, while a missing "version" on both sides gives
            // 0 and 0, which is false.
            val needOfExtractAssetsModel = if (!cacheVenusModelConfig.isNullOrEmpty()) {
                val cacheVersion = try {
                    JSONObject(cacheVenusModelConfig).optLong("version")
                } catch (e: Exception) {
                    BeautyLog.logErrorThrowable(TAG, "initVenuesFromAssert: parse cache venus_model_config.json error", e)
                    -1L
                }
                val curVersion = try {
                    JSONObject(curVenusModelConfig).optLong("version")
                } catch (e: Exception) {
                    BeautyLog.logErrorThrowable(TAG, "initVenuesFromAssert: parse current venus_model_config.json error", e)
                    -2L
                }
                BeautyLog.logInfo(TAG, "initVenuesFromAssert: cacheVersion=$cacheVersion, curVersion=$curVersion")
                cacheVersion != curVersion
            } else {
                true
            }
            // 保存新的配置
            if (cacheVenusModelConfig != curVenusModelConfig) {
                SpUtils.getSharedPreferences().edit().putString(VENUS_MODEL_CONFIG_KEY, curVenusModelConfig).apply()
            }
            venuesModelDir = "$filesDirPath/orangefilter"
            val file = File(venuesModelDir)
            val isDirectory = file.isDirectory
            val modelDirExists = file.exists()
            BeautyLog.logInfo(
                TAG, "initVenuesFromAssert: needOfExtractAssetsModel=$needOfExtractAssetsModel, " +
                        "isDirectory=$isDirectory, modelDirExists=$modelDirExists, venuesModelPath=$venuesModelDir"
            )
            // Extraction also runs when the target is missing or is not a directory, even if the
            // versions match. With no context nothing is extracted, but the directory is still set
            // below.
            if (needOfExtractAssetsModel || !isDirectory || !modelDirExists) {
                BeautyInjects.safeContextWrapper.context?.let { context ->
                    OrangeFilter.extractAssetsDir(context.assets, assetsFileName, venuesModelDir)
                }
            }
            this@VenusHandleCore.effectService?.setVenusModelDir(venuesModelDir)
            status.tryEmit(Status.Ready)
            BeautyLog.logInfo(TAG, "initVenuesFromAssert: finish")
        }.join()
    }

    /**
     * Not suspending: it uses the given path as is, without copying anything or checking the files
     * inside it.
     */
    internal fun initVenuesFromSdCache(service: IVideoEffectService, path: String) {
        effectService = service
        venuesModelDir = path
        status.tryEmit(Status.Loading)
        effectService?.setVenusModelDir("")
        BeautyLog.logInfo(TAG, "initVenuesFromSdCache: start, path=$path")
        try {
            val file = File(venuesModelDir)
            // Only an existing directory is accepted. Otherwise status stays Loading and the
            // service keeps the empty directory set above.
            if (file.isDirectory && file.exists()) {
                BeautyLog.logInfo(TAG, "initVenuesFromSdCache: set status ready")
                status.tryEmit(Status.Ready)
                effectService?.setVenusModelDir(venuesModelDir)
            } else {
                BeautyLog.logWarn(TAG, "initVenuesFromSdCache: error, modelDir not exist")
            }
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "initVenuesFromSdCache: error=$e")
        }
    }
}
