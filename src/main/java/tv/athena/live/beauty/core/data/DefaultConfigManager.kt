/*
 * Prepares beauty effect resources and publishes where they sit on disk through state flows.
 * prepare() reads the repository's redPointIds to pick which branches run. The skin branch builds
 * the buffing list, resolves a path per topic in topicPaths and topicPathsFlow, and resolves the
 * partial-highlight path. The flat branch passes whole-body effects to the repository and unpacks
 * the bundled face assets. An entry directory is reused when the url cached in default
 * SharedPreferences still matches; otherwise it is downloaded through the config's file download
 * provider and unzipped, with a bundled asset as the fallback for some cases. Branch work runs as
 * async children of a job launched in the injected scope, and the public suspend methods join that
 * job before returning.
 */
package tv.athena.live.beauty.core.data

import android.util.Log
import m.a.n.i.g.publess.BeautyLocalDefaultData
import effect.repository.EffectRepository
import effect.repository.localEffectGroups
import effect.repository.recentServerEffects
import app.beauty.config.EventCallback
import app.beauty.model.BeautyDownloadInfo
import app.beauty.effect.EffectSource
import app.beauty.effect.EffectState
import app.beauty.effect.buildZipFileName
import app.beauty.effect.getBeautySkinFilterPath
import app.beauty.effect.getCachedEffectDir
import app.beauty.effect.getDefaultFacePath
import app.beauty.effect.getDefaultLocalMd5Path
import app.beauty.effect.getDefaultOldLocalMd5Path
import app.beauty.effect.getEffectZipEntryPath
import app.beauty.effect.getEffectZipPath
import app.beauty.effect.getLocalMd5Path
import app.beauty.effect.getOldLocalMd5Path
import app.beauty.effect.getPartialHighlightPath
import m.a.n.i.g.effect.formatServerEffects
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.EffectFileUtils
import app.beauty.util.SpUtils
import app.beauty.util.EffectFileUtils.deleteFile
import app.beauty.util.EffectFileUtils.unzipAsset
import app.beauty.util.EffectFileUtils.unzipFile
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.utils.isWholeBody

/**
 * coroutineScope hosts every launched job, ovoConfigManager supplies effect groups, effect sources
 * and red point ids, liveBeautyConfig supplies the downloader, and defaultData supplies the
 * bundled fallback effects.
 */
class DefaultConfigManager(
    private val coroutineScope: CoroutineScope,
    private val ovoConfigManager: EffectRepository,
    private val liveBeautyConfig: ILiveBeautyConfig,
    private val defaultData: BeautyLocalDefaultData,
) {

    /**
     * Highlight item found by preparePartLightEffect; it is emitted even when null and before
     * partLightPath is settled, so a collector can see the item before its path.
     */
    val partLightEffect = MutableStateFlow<ServerEffect?>(null)

    /**
     * Null until prepareBuffingDatas runs, and set to null again when the skin source is the
     * server but no buffing group exists; prepareDownloadSkinEffect iterates whatever list is
     * here.
     */
    val buffingEffects = MutableStateFlow<List<ServerEffect>?>(null)

    /**
     * Unpacked directory of the partial-highlight effect; null when the skin source is the server
     * and no usable highlight item exists, and after resetPaths.
     */
    val partLightPath = MutableStateFlow<String?>(null)

    private val faceEffectPath = MutableStateFlow<String?>(null)
    private val faceWhitePath = MutableStateFlow<String?>(null)

    /**
     * Starts at DefaultState and moves to EmptyState once prepareLocalFaceEffect has checked both
     * bundled face assets.
     */
    private val effectState = MutableStateFlow<EffectState>(EffectState.DefaultState)

    /**
     * Maps a topic name to the directory its effect loads from; it is written from the per-effect
     * async tasks, which may run at once, and each write is followed by emitting a copy to
     * topicPathsFlow.
     */
    private val topicPaths = ConcurrentHashMap<String, String>()
    /**
     * StateFlow drops a value equal to the current one, so each emit sends a fresh copy of
     * topicPaths and collectors see every new or changed entry.
     */
    val topicPathsFlow = MutableStateFlow<ConcurrentHashMap<String, String>>(ConcurrentHashMap<String, String>())
    /**
     * Bundled fallback archives keyed by topic; only Opacity has one, so only that topic can fall
     * back to an asset.
     */
    private val defaultPaths = HashMap<String, String>().apply {
        this["Opacity"] = "effect/beauty_skin_filter.zip"
    }


    /**
     * Url of the last highlight effect that was downloaded and unpacked successfully, read fresh
     * from default SharedPreferences under the PLUrl key on every access; null when never saved.
     */
    private val lastPartLightEffectUrl:String?
        get() {
            return SpUtils.getDefaultPreferences()
                .getString(/*lastPartLightEffectUrl*/"PLUrl",null).also {
                    BeautyLog.logInfo(TAG, "mLastPartLightEffectUrl: get=$it")
                }
        }

    /**
     * Builds buffingEffects from the locally held effect groups, setting isBeauty to true in place
     * on each effect of the buffing group. When that group or the whole group list is missing, the
     * skin effect source decides: a non-server source gets the three bundled defaults, and a
     * server source gets null, which leaves prepareDownloadSkinEffect nothing to do.
     */
    private fun prepareBuffingDatas() {
        ovoConfigManager.localEffectGroups.value?.run {
            val group = firstOrNull { it.bid == "buffing" }
            val buffingList = group?.emoticonsList?.onEach { it.isBeauty = true }
            if (buffingList == null) {
                val isSourceServerEffect = ovoConfigManager.getEffectSource("skin") == EffectSource.ServerSource
                BeautyLog.logWarn(
                    TAG, "prepareBuffingDatas: not found bid [buffing]" +
                            ", isSourceServer=$isSourceServerEffect"
                )
                if (!isSourceServerEffect) {
                    setDefaultBuffingDatas()
                } else {
                    buffingEffects.tryEmit(null)
                }
                // Returns from prepareBuffingDatas itself, not just from the run block, so the
                // success emit below is skipped.
                return
            }
            buffingEffects.tryEmit(buffingList)
            BeautyLog.logInfo(TAG, "prepareBuffingDatas: buffingList=${formatServerEffects(buffingList)}")
        }
            ?: run {
                // Reached when localEffectGroups holds no value; it applies the same source-based
                // fallback as a missing buffing group.
                val isSourceServerEffect = ovoConfigManager.getEffectSource("skin") == EffectSource.ServerSource
                BeautyLog.logWarn(
                    TAG, "prepareBuffingDatas: not ovo skinEffectGroup data" +
                            ", isSourceServer=$isSourceServerEffect"
                )
                if (!isSourceServerEffect) {
                    setDefaultBuffingDatas()
                } else {
                    buffingEffects.tryEmit(null)
                }
            }
    }

    /**
     * Clears the face, white and highlight paths; topicPaths and its flow keep their entries.
     */
    fun resetPaths() {
        faceEffectPath.tryEmit(null)
        faceWhitePath.tryEmit(null)
        partLightPath.tryEmit(null)
    }

    /**
     * The default list is face, clear, skin in that order; any of them with an empty url is later
     * handled by prepareLocalSkinEffect.
     */
    private fun setDefaultBuffingDatas() {
        buffingEffects.tryEmit(ArrayList<ServerEffect>().apply {
            add(defaultData.localDefaultFace)
            add(defaultData.localClearTopic)
            add(defaultData.localSkinTopic)
        })
        BeautyLog.logInfo(TAG, "setDefaultBuffingDatas: ${buffingEffects.value?.let { formatServerEffects(it) }}")
    }

    /**
     * Unpacks the two bundled face assets one after the other, then marks effectState empty. The
     * Boolean result is always true and lets the call sit in prepare's Deferred<Any> list.
     */
    private suspend fun prepareLocalFaceEffect(): Boolean {
        prepareFaceLocalEffect()
        prepareWhileLocalEffect()
        effectState.tryEmit(EffectState.EmptyState)
        return true
    }

    private suspend fun prepareFaceLocalEffect() {
        val outSentinelPath = getDefaultFacePath()
        val checkLocalWithType = EffectFileUtils.isEmptyString(getDefaultLocalMd5Path())
        val checkLocalNoType = EffectFileUtils.isEmptyString(getLocalMd5Path())
        BeautyLog.logInfo(
            TAG, "prepareFaceLocalEffect: outSentinelPath=$outSentinelPath" +
                    ", checkLocalWithType=$checkLocalWithType, checkLocalNoType=$checkLocalNoType"
        )
        // Unzips the bundled face asset only when getDefaultFacePath is null or empty and
        // isEmptyString is false for both md5 paths. Elsewhere in this class a true isEmptyString
        // is treated as a ready entry, so either true result here keeps what is on disk.
        if (outSentinelPath.isNullOrEmpty() && (!checkLocalWithType && !checkLocalNoType)) {
            unzipAsset(BeautyInjects.getSafeContextWrapper(), "effect/deafault_face.zip", getDefaultLocalMd5Path())
            BeautyLog.logInfo(TAG, "prepareFaceLocalEffect: asset= effect/deafault_face.zip, path=${getDefaultLocalMd5Path()}")
        } else {
            BeautyLog.logInfo(TAG, "prepareFaceLocalEffect: use local")
        }
    }

    /**
     * Same check as prepareFaceLocalEffect, but against the old md5 paths, and it unzips the white
     * asset; it also gates on getDefaultFacePath.
     */
    private suspend fun prepareWhileLocalEffect() {
        val outSentinelPath = getDefaultFacePath()
        val checkLocalWithType = EffectFileUtils.isEmptyString(getDefaultOldLocalMd5Path())
        val checkLocalNoType = EffectFileUtils.isEmptyString(getOldLocalMd5Path())
        BeautyLog.logInfo(
            TAG, "prepareWhileLocalEffect: outSentinelPath:$outSentinelPath" +
                    ", checkLocalWithType=$checkLocalWithType, checkLocalNoType=$checkLocalNoType"
        )
        if (outSentinelPath.isNullOrEmpty() && (!checkLocalWithType && !checkLocalNoType)) {
            unzipAsset(BeautyInjects.getSafeContextWrapper(), "effect/deafault_face_white.zip", getDefaultOldLocalMd5Path())
            BeautyLog.logInfo(TAG, "prepareWhileLocalEffect: asset=effect/deafault_face_white.zip, path=${getDefaultOldLocalMd5Path()}")
        } else {
            BeautyLog.logInfo(TAG, "prepareWhileLocalEffect: use local")
        }

    }

    /**
     * Skin work runs only when the repository's redPointIds contains skin.
     */
    private fun requireSkinData(): Boolean {
        return ovoConfigManager.redPointIds.contains("skin")
    }

    private fun requireFlatData(): Boolean {
        // flat：面部美型与身体美型
        return ovoConfigManager.redPointIds.contains("flat")
    }

    /**
     * Runs the skin steps strictly in sequence. prepareDownloadSkinEffect reads
     * buffingEffects.value, so prepareBuffingDatas must finish first. Unlike prepare, the
     * highlight step here waits for the skin downloads to finish.
     */
    suspend fun prepareRemoteEffect() {
        if (!requireSkinData()) {
            BeautyLog.logWarn(TAG, "prepareRemoteEffect: ignore, requireSkinDataByComponent=false")
            return
        }
        BeautyLog.logInfo(TAG, "prepareRemoteEffect: prepareBuffingDatas --> prepareDownloadSkinEffect --> preparePartLightEffect")
        prepareBuffingDatas()
        prepareDownloadSkinEffect()
        preparePartLightEffect()
    }

    /**
     * Starts one async per buffing effect inside a job on the injected scope and joins it, so the
     * caller resumes only after every effect has been handled. A null list starts no tasks and the
     * job completes at once.
     */
    private suspend fun prepareDownloadSkinEffect() =
        coroutineScope.launch {
            val tasks = mutableListOf<Deferred<Unit>>()
            val effectList = buffingEffects.value
            BeautyLog.logInfo(TAG, "prepareDownloadSkinEffect: skin list:$effectList")
            effectList?.forEach { serverEffect ->
                tasks.add(async {
                    // An empty url marks a bundled effect; only the Opacity topic does anything in
                    // that case.
                    if (serverEffect.url.isEmpty()) {
                        BeautyLog.logInfo(TAG, "prepareDownloadSkinEffect: url empty, ${serverEffect.toSimpleString()}")
                        prepareLocalSkinEffect(serverEffect)
                    } else {
                        prepareUseSkinEffect(serverEffect)
                    }
                })
            }
            tasks.awaitAll()
        }.join()


    /**
     * For Opacity, points the topic at the skin filter directory when getBeautySkinFilterPath
     * returns one. Otherwise it unzips the bundled archive into this effect's entry directory and
     * points there. Other topics are only logged.
     */
    private fun prepareLocalSkinEffect(it: ServerEffect) {
        if (it.topicName == "Opacity") {
            if (defaultPaths.containsKey(it.topicName)) {
                val filterPath = getBeautySkinFilterPath()
                if (filterPath.isNullOrEmpty()) {
                    unzipAsset(
                        BeautyInjects.getSafeContextWrapper(),
                        defaultPaths[it.topicName ?:""] ?:"",
                        getEffectZipEntryPath(it.id.toString(), it.name, it.md5)
                    )
                    topicPaths[it.topicName ?: ""] =
                        getEffectZipEntryPath(it.id.toString(), it.name, it.md5)
                    topicPathsFlow.tryEmit(ConcurrentHashMap(topicPaths))
                } else {
                    topicPaths[it.topicName ?: ""] = filterPath
                    topicPathsFlow.tryEmit(ConcurrentHashMap(topicPaths))
                }
                BeautyLog.logInfo(TAG, "prepareLocalSkinEffect: ${it.toSimpleString()}, use=${topicPaths[it.topicName ?: ""]}")
            }
        } else {
            BeautyLog.logInfo(TAG, "prepareLocalSkinEffect: ignore, not match[${it.topicName}]")
        }
    }

    /**
     * Uses the cached entry when checkResourceAvailable passes; otherwise it downloads. A
     * successful download records the path itself, and a failed one falls back only for Opacity,
     * so any other topic that fails keeps its previous mapping, or none.
     */
    private suspend fun prepareUseSkinEffect(item: ServerEffect) {
        if (checkResourceAvailable(item)) {
            val key = item.topicName ?: ""
            val entryPath = getEffectZipEntryPath(item.id.toString(), item.name, item.md5)
            BeautyLog.logInfo(TAG, "prepareUseSkinEffect: ${item.toSimpleString()}, use path=$entryPath")
            topicPaths[key] = entryPath
            topicPathsFlow.tryEmit(ConcurrentHashMap(topicPaths))
        } else {
            val isSuccess = downLoadSkinPartLightEffect(item)
            if (!isSuccess && item.topicName == "Opacity") {
                val filterPath = getBeautySkinFilterPath()
                if (filterPath.isNullOrEmpty()) {
                    unzipAsset(
                        BeautyInjects.getSafeContextWrapper(),
                        defaultPaths[item.topicName ?:""] ?:"",
                        getEffectZipEntryPath(item.id.toString(), item.name, item.md5)
                    )
                    topicPaths[item.topicName ?: ""] =
                        getEffectZipEntryPath(item.id.toString(), item.name, item.md5)
                    topicPathsFlow.tryEmit(ConcurrentHashMap(topicPaths))
                } else {
                    topicPaths[item.topicName ?: ""] = filterPath
                    topicPathsFlow.tryEmit(ConcurrentHashMap(topicPaths))
                }
                BeautyLog.logInfo(
                    TAG,
                    "prepareUseSkinEffect: ${item.toSimpleString()}, use path=${topicPaths[item.topicName ?: ""]}"
                )
            }
        }
    }

    /**
     * A reuse needs both conditions: the url cached under the topic name equals item.url, and
     * isEmptyString returns true for the entry path. Example: the cache holds u1 for Opacity and
     * item.url is u2, so the result is false and the item is downloaded again. A missing cache
     * entry reads as an empty string and never matches the non-empty urls passed in here.
     */
    private fun checkResourceAvailable(item: ServerEffect): Boolean {
        val cacheUrl = SpUtils.getDefaultPreferences().getString(item.topicName, "")
        if (cacheUrl != item.url) {
            BeautyLog.logInfo(TAG, "checkResourceAvailable: false, diff cacheUrl, id=${item.id}")
            return false
        } else {
            val entryPath = getEffectZipEntryPath(
                item.id.toString(), item.name, item.md5
            )
            if (!EffectFileUtils.isEmptyString(entryPath)) {
                BeautyLog.logInfo(TAG, "checkResourceAvailable: false, empty effect config, id=${item.id}")
                return false
            }
        }
        return true
    }

    /**
     * Downloads and unpacks one effect and reports success. The string from downloadEffect is only
     * checked for null; the archive is read from getEffectZipPath and deleted after unzipping.
     * When topicName is set, the entry path goes into topicPaths and the url is cached under the
     * topic, which is what checkResourceAvailable compares next time. A null topicName still
     * returns true.
     */
    private suspend fun downLoadSkinPartLightEffect(effectData: ServerEffect): Boolean {
        BeautyLog.logInfo(TAG, "downLoadSkinPartLightEffect: ${effectData.toSimpleString()}")
        val downloadPath = downloadEffect(effectData)
        if (downloadPath != null) {
            try {
                unzipFile(
                    getEffectZipPath(effectData.id.toString(), effectData.name, effectData.md5),
                    getEffectZipEntryPath(effectData.id.toString(), effectData.name, effectData.md5)
                )
                deleteFile(File(getEffectZipPath(effectData.id.toString(), effectData.name, effectData.md5)))
            } catch (e: Exception) {
                // An unzip or delete failure counts as a failed download, so callers take their
                // fallback.
                BeautyLog.logError(TAG, "downLoadSkinPartLightEffect: unzip error=${Log.getStackTraceString(e)}")
                return false
            }

            // 更新对应的effect
            effectData.topicName?.run {
                topicPaths[this] =
                    getEffectZipEntryPath(effectData.id.toString(), effectData.name, effectData.md5)
                topicPathsFlow.tryEmit(ConcurrentHashMap(topicPaths))
                saveEffectUrl(this, effectData)
            }

            return true
        }
        BeautyLog.logWarn(TAG, "downLoadSkinPartLightEffect: failed")
        return false
    }

    /**
     * apply writes the preference to disk in the background, while the in-memory value is visible
     * to the getter at once.
     */
    private fun saveLastPartLightEffectUrl(url: String?){
        SpUtils.getDefaultPreferences().edit().apply {
            putString(/*lastPartLightEffectUrl*/"PLUrl", url)
            BeautyLog.logInfo(TAG, "mLastPartLightEffectUrl: set=${url}")
            apply()
        }
    }

    /**
     * Resolves partLightPath. The target is the first brighten item whose expandJson has
     * isHighlightItem equal to 1; items with unparsable json are skipped. Without a usable target,
     * a server source yields null and any other source uses the bundled highlight. With a target,
     * a matching saved url with a ready entry is reused; otherwise the target is downloaded, and a
     * failed download falls back to the local highlight path or the bundled asset.
     */
    private suspend fun preparePartLightEffect() {
        // 从效果列表中解析目标效果
        val targetData = ovoConfigManager.localEffectGroups.value?.firstOrNull { it.bid == "brighten" }?.emoticonsList?.firstOrNull {
            try {
                JSONObject(it.expandJson)
                    .optInt("isHighlightItem") == 1
            } catch (e: Exception) {
                false
            }
        }

        val isSourceServerEffect = ovoConfigManager.getEffectSource("skin") == EffectSource.ServerSource
        val localPartLightPath = getPartialHighlightPath()
        BeautyLog.logInfo(
            TAG, "preparePartLightEffect: find partLight item=${targetData?.toSimpleString()}" +
                    ", isSourceServer=$isSourceServerEffect"
        )
        partLightEffect.tryEmit(targetData)
        if (targetData == null || targetData.url.isEmpty()) {
            if (isSourceServerEffect) {
                partLightPath.value = null
            } else {
                // Bundled fallback effect; its id, name and md5 decide the entry directory the
                // asset is unpacked into.
                val localData = defaultData.localPartLightServerEffect
                if (localPartLightPath.isNullOrEmpty()) {
                    unzipAsset(BeautyInjects.getSafeContextWrapper(),
                        "effect/partially_highlight.zip",
                        getEffectZipEntryPath(localData.id.toString(), localData.name, localData.md5)
                    )
                    updatePartLightPath(localData)
                } else {
                    partLightPath.value = localPartLightPath
                }
            }
            BeautyLog.logInfo(TAG, "preparePartLightEffect: final path=${partLightPath.value}")
            return
        }
        // Reuse the unpacked effect when the url is unchanged and its entry is present
        val entryPath = getEffectZipEntryPath(targetData.id.toString(), targetData.name, targetData.md5)
        // Compares with the PLUrl preference, which is written only after a successful highlight
        // download.
        if (targetData.url == lastPartLightEffectUrl) {
            if(EffectFileUtils.isEmptyString(entryPath)){
                updatePartLightPath(targetData)
                BeautyLog.logInfo(TAG, "preparePartLightEffect: final path=${partLightPath.value}")
                return
            }
        }
        // When the target has a topicName, this also writes topicPaths and the topic url cache.
        val isSuccess = downLoadSkinPartLightEffect(targetData)
        if (isSuccess) {
            saveLastPartLightEffectUrl(targetData.url)
            updatePartLightPath(targetData)
        } else {
            // On failure the bundled asset goes into the target's entry directory, not the local
            // default's, so the path follows the server item's id, name and md5.
            if (localPartLightPath.isNullOrEmpty()) {
                unzipAsset(
                    BeautyInjects.getSafeContextWrapper(),
                    "effect/partially_highlight.zip",
                    getEffectZipEntryPath(targetData.id.toString(), targetData.name, targetData.md5)
                )
                updatePartLightPath(targetData)
            } else {
                partLightPath.value = localPartLightPath
            }
        }
        BeautyLog.logInfo(TAG, "preparePartLightEffect: final path=${partLightPath.value}")
    }

    /**
     * Caches item.url under the topic name; checkResourceAvailable reads this key.
     */
    private fun saveEffectUrl(key: String, item: ServerEffect) {
        val cache = SpUtils.getDefaultPreferences()
        cache.edit().apply {
            putString(key, item.url)
            apply()
        }
    }

    /**
     * Turns the callback download into a suspend call. url and md5 must both be non-empty;
     * otherwise it returns null without downloading. The file is named by buildZipFileName from
     * id, name and md5, inside getCachedEffectDir for the id. onResult resumes with its string,
     * which callers treat as success when non-null; onCancel and onError resume with null;
     * progress and onComplete are ignored.
     */
    private suspend fun downloadEffect(effectData: ServerEffect): String? {
        if (effectData.url.isNotEmpty() && effectData.md5.isNotEmpty()) {
            return suspendCancellableCoroutine { continuation ->
                liveBeautyConfig.fileDownloadProvider
                    .downloadFile(BeautyDownloadInfo(buildZipFileName(
                        effectData.id.toString(), effectData.name, effectData.md5),
                        getCachedEffectDir(effectData.id.toString()), false, 0, effectData.url),
                        object : EventCallback() {
                            override fun onProgress(progress: Int) {
                            }

                            override fun onResult(result: String?) {
                                BeautyLog.logInfo(
                                    TAG, "download: onComplete, ${effectData.toSimpleString()}" +
                                            ", msg=$result"
                                )
                                continuation.resume(result)
                            }

                            override fun onCancel() {
                                BeautyLog.logInfo(TAG, "download: onCanceled, ${effectData.toSimpleString()}")
                                continuation.resume(null)
                            }

                            override fun onError(errorCode: Int, message: String?) {
                                BeautyLog.logError(
                                    TAG, "download: onFailure, ${effectData.toSimpleString()}" +
                                            ", error=$errorCode-$message"
                                )
                                continuation.resume(null)
                            }

                            override fun onComplete() {
                            }
                        })
            }
        }
        BeautyLog.logWarn(TAG, "download: ignore, url/md5 is null, ${effectData.toSimpleString()}")
        return null
    }

    /**
     * Needs the flat red point. In two async tasks it looks up the first whole-body effect in the
     * default server effects and in the recent server effects, and passes each one found to
     * updateServerEffect. A missing list, or a list with no whole-body item, does nothing for that
     * side. The order of the two updateServerEffect calls depends on the scope's dispatcher.
     */
    suspend fun prepareDownloadBodyEffect() {
        if (!requireFlatData()) {
            BeautyLog.logWarn(TAG, "prepareDownloadBodyEffect: ignore")
            return
        }
        BeautyLog.logInfo(TAG, "prepareDownloadBodyEffect")
        coroutineScope.launch {
            val defaultBodyJob = async {
                ovoConfigManager.defaultServerEffects.value?.run {
                    // 获取整体美型滤镜
                    val bodySimpleFace = firstOrNull { it.isWholeBody() }
                    if (bodySimpleFace == null) {
                        return@async null
                    } else {
                        BeautyLog.logInfo(TAG, "prepareDownloadBodyEffect: default bodySimpleFace:$bodySimpleFace")
                        ovoConfigManager.updateServerEffect(bodySimpleFace)
                    }
                }
            }

            val newBodyJob = async {
                ovoConfigManager.recentServerEffects.value?.run {
                    // 获取整体美型滤镜
                    val newBodySimpleFace = firstOrNull { it.isWholeBody() }
                    if (newBodySimpleFace == null) {
                        return@async null
                    } else {
                        BeautyLog.logInfo(TAG, "prepareDownloadBodyEffect: new bodySimpleFace:$newBodySimpleFace")
                        ovoConfigManager.updateServerEffect(newBodySimpleFace)
                    }
                }
            }
            // Waits for both tasks; awaiting the default job first does not order the two updates.
            defaultBodyJob.await()
            newBodyJob.await()
        }.join()
    }

    /**
     * Derives the path from id, name and md5 alone, without checking that the directory exists.
     */
    private fun updatePartLightPath(it: ServerEffect) {
        partLightPath.value = getEffectZipEntryPath(it.id.toString(), it.name, it.md5)
    }

    /**
     * Entry point. It reads both red point flags once, runs the chosen branches as parallel async
     * tasks in one launched job, and waits for all of them. Within the skin branch only the
     * buffing list and the skin downloads are ordered; the highlight step runs beside them because
     * it reads the effect groups directly. join does not rethrow the job's failure, so finish is
     * logged even if a task threw.
     */
    suspend fun prepare() {
        val requireSkinData = requireSkinData()
        val requireFlatData = requireFlatData()
        BeautyLog.logInfo(
            TAG, "prepare: start" +
                    ", requireSkinData=$requireSkinData" +
                    ", requireFlatData=$requireFlatData"
        )
        coroutineScope.launch {
            // Deferred<Any> because prepareLocalFaceEffect yields a Boolean while the other tasks
            // yield Unit.
            val tasks = ArrayList<Deferred<Any>>()
            if (requireSkinData) {
                tasks.add(async {
                    prepareBuffingDatas()
                    prepareDownloadSkinEffect()
                })
                tasks.add(async { preparePartLightEffect() })
            } else {
                BeautyLog.logWarn(TAG, "prepare: ignore [buffing、partLight]")
            }
            if (requireFlatData) {
                // prepareDownloadBodyEffect checks the flat red point again and launches its own
                // job on the same scope.
                tasks.add(async { prepareDownloadBodyEffect() })
                tasks.add(async { prepareLocalFaceEffect() })
            } else {
                BeautyLog.logWarn(TAG, "prepare: ignore[body、face]")
            }
            tasks.awaitAll()
        }.join()
        BeautyLog.logInfo(TAG, "prepare: finish")
    }

    companion object {
        const val TAG = "DefaultConfigManager"
    }
}
