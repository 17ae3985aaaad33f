/*
 * Applies a server-provided effect to one fixed gesture slot. It downloads the effect's resources,
 * including an optional landscape variant, and builds a GestureEffect. That effect then replaces
 * the slot's entry in the gesture repository's list. curGestureFlow mirrors the list entry whose
 * gestureId matches this view model. applyEffect reads that entry to skip repeat applies, then
 * writes a new list back through the repository, which in turn updates curGestureFlow.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.gesture

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import app.beauty.cache.CacheDir
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.getTypedEffectFilePath
import app.beauty.result.Result2
import app.beauty.ui.common.removeFirstMatching
import app.beauty.sticker.property.GestureEffect
import app.beauty.util.BeautyLog
import app.beauty.util.EffectUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.gesture.GestureComponentViewModel
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.kind.GestureEffectRepository
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.beauty.utils.defaultScope
import tv.athena.live.beauty.utils.memberFlow
import tv.athena.live.videoeffect.api.IVideoEffectService
import app.beauty.room.videoEffectService

internal class GestureEffectListViewModel(
    private val gestureId: Int,
    private val componentContext: LiveBeautyContext,
    private val componentViewModel: GestureComponentViewModel,
) : ViewModel() {

    companion object {
        const val TAG = "GestureEffectListViewModel"
    }

    /**
     * Read fresh from the component's state on each access, so it may be null or point to a
     * different repository between calls.
     */
    val gestureRepository: GestureEffectRepository?
        get() = componentViewModel.gestureRepoState.value

    // Gesture effect bound to this gestureId, kept in sync with the repository list
    val curGestureFlow = gestureRepository?.gestureListFlow?.let {
        // Evaluated once at construction: if no repository or list flow exists then,
        // curGestureFlow stays null for this view model's lifetime.
        memberFlow(it, viewModelScope) {
            MutableStateFlow(find { e ->
                e.gestureId == gestureId
            })
        }?.let { mappedFlow ->
            val effectInner = gestureRepository?.gestureListFlow?.value?.find { e ->
                e.gestureId == gestureId
            }
            // Seeded with the current match so value is usable immediately, before the collector
            // below has run.
            MutableStateFlow(effectInner).also { stateFlow ->
                viewModelScope.launch {
                    mappedFlow.collect { e ->
                        if (e != stateFlow.value) {
                            // tryEmit on a MutableStateFlow never suspends, so this just replaces
                            // the value.
                            stateFlow.tryEmit(e)
                        }
                    }
                }
            }
        }
    }

    val fileDownloadProvider: IFileDownloadProvider
        get() = componentContext.liveBeautyConfig.fileDownloadProvider

    val effectManager: BeautyEffectRepo
        get() = componentContext.coreEffectDataApi

    val videoEffectService: IVideoEffectService
        get() = componentContext.commonService.videoEffectService

    /**
     * Shared singleton that performs the download and config loading for both orientations.
     */
    private val loadEffectUtils = LoadEffectUtils.instance


    /**
     * name 特效名称
     */
    suspend fun applyEffect(effect: ServerEffect, name: String): Result2<Unit> {
        BeautyLog.logInfo(TAG, "[applyEffect] gestureId=$gestureId , effect=$effect")
        // For example, applying effect 7 when this gesture's entry already has effectId 7 skips
        // all downloads. It only re-notifies the repository and returns Success.
        val last = curGestureFlow?.value
        if (effect.id == last?.effectId) {
            BeautyLog.logInfo(TAG, "[applyEffect] same effect return")
            gestureRepository?.notifyAddGesture(curGestureFlow?.value)
            return Result2.Success(Unit)
        }
        // A null result means the resource could not be loaded, so the call returns a Failure
        // before touching the list.
        val localDir = loadEffectUtils.loadEffectConfigFile(
            CacheDir.GestureCache,
            effect.id.toString(),
            effect.name,
            effect.url,
            effect.md5,
            videoEffectService,
            fileDownloadProvider
        ) ?: return Result2.Failure(msg = "资源加载出错~")
        // Stays empty when landscape is unsupported, when url2 is empty, or when the landscape
        // load fails. In those cases the effect still applies with only the portrait resources.
        var landscapeLocalDir = ""
        if (EffectUtils.supportsLandscape(effectManager, effect.id) && !TextUtils.isEmpty(effect.url2)) {
            val res = loadEffectUtils.loadEffectConfigFile(
                CacheDir.GestureCache,
                effect.id.toString(),
                effect.name + "_landscape",
                effect.url2 ?: "",
                effect.md5,
                videoEffectService,
                fileDownloadProvider
            )
            if (res != null) {
                // The path is rebuilt from the same cache key parts (id, name plus "_landscape",
                // md5) rather than read from res.
                landscapeLocalDir = getTypedEffectFilePath(
                    CacheDir.GestureCache,
                    effect.id.toString(),
                    effect.name + "_landscape",
                    effect.md5
                )
                BeautyLog.logInfo(
                    TAG,
                    "[$TAG] [applyEffect] landscapeLocalDir = $landscapeLocalDir"
                )
            }
        }

        // Combines the loaded config path and the typed cache path for the portrait resource with
        // the caller's display name and the landscape directory.
        val gestureEffect = GestureEffect(effect.id, effect.name, gestureId,
            localDir.filePath,
                getTypedEffectFilePath(
                    CacheDir.GestureCache, "${effect.id}",
                    effect.name, effect.md5
                ),
            name,
            landscapeLocalDir
        )

        // Works on a copy so the repository's current list is not changed in place; the change
        // becomes visible only through updateGestureEffectList.
        val newList = mutableListOf<GestureEffect>()
        gestureRepository?.gestureListFlow?.value?.let { list ->
            newList.addAll(list)
        }
        // Only the first entry with this gestureId is removed. Before removal, the renderer is
        // told that the old effect was cancelled.
        newList.removeFirstMatching {
            (it.gestureId == gestureId).also { currentExecute ->
                if (currentExecute) {
                    // 替换掉同id的手势特效旧的手势
                    componentViewModel.renderer?.reportEffectCancel(it.effectId, it.name)
                    BeautyLog.logInfo(TAG, "[applyEffect] remove last gestureId=$gestureId, effect=$effect")
                }
            }
        }
        BeautyLog.logInfo(TAG, "[applyEffect] add new gestureId=$gestureId, effect=$effect")
        newList.add(gestureEffect)
        // Publishing the new list drives curGestureFlow to the new effect through the collector
        // set up at construction.
        gestureRepository?.updateGestureEffectList(newList)
        BeautyLog.logInfo(TAG, "[$TAG] [applyEffect] gestureEffect = $gestureEffect")
        return Result2.Success(Unit)
    }
}
