/*
 * Plays effects requested from outside: atmosphere effects are drawn on a lazily created
 * multi-effect render, and emoji effects are applied through the emoji repository. Both kinds are
 * looked up by ID in a cached copy of the available effect groups. The handler keeps the user's
 * own emoji choice in beforeEffectId, updated by a collector started in init and again in
 * startEffectRender, so clearAndRestoreBefore can drop the external effects and reapply that
 * choice. reset cancels the coroutine scope for good, so tracking stops after it.
 */
package tv.athena.live.beauty.ui

import app.beauty.room.LiveBeautyContext
import m.a.n.i.g.effect.isMakeup
import m.a.n.i.g.effect.isMoodEffect
import app.beauty.effect.BeautyEffectRepo
import app.beauty.result.Result2
import app.beauty.panel.params.ExtraData
import app.beauty.util.BeautyLog
import app.effect2.RenderParams
import app.core.service.ServiceLocator
import tv.athena.live.beauty.component.beauty.api.inner.IInnerBeautyComponentApi
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.api.IExternalEffectHandler
import tv.athena.live.beauty.ui.bridge.toastService
import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository
import tv.athena.live.beauty.ui.business.effect.viewmodel.emoji.list.EmojiEffectListViewModel
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * 供外部使用的特效处理器。
 */
class ExternalEffectHandlerImpl(
    private val beautyComponentContext: LiveBeautyContext,
    private val componentViewModel: EffectComponentViewModel,
) : IExternalEffectHandler {

    /**
     * Filled once, on the first start request that finds it empty, from availableGroupsFlow; only
     * reset empties it, so later group changes are not seen until then.
     */
    private val cacheEffectGroup by lazy { ArrayList<EffectGroup>() }

    /**
     * SupervisorJob keeps one failing child from cancelling the scope; reset cancels it and
     * nothing recreates it.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private var render: IMultiVideoEffectRender? = null

    /**
     * The user's own emoji selection to reapply when external effects are cleared; null means
     * nothing is restored.
     */
    private var beforeEffectId: Int? = null
    /**
     * Last externally requested IDs, used to skip repeated requests and to tell the external emoji
     * apart from the user's; both become null after clearing.
     */
    private var atmosphereEffectId: Int? = null
    private var emojiEffectId: Int? = null

    private val innerBeautyApi: IInnerBeautyComponentApi?
        get() = beautyComponentContext.componentManager.getInnerApi(IInnerBeautyComponentApi::class.java)

    private val componentRuntime: BeautyEffectRepo
        get() = beautyComponentContext.coreEffectDataApi

    private val _emojiViewModel by lazy {
        EmojiEffectListViewModel(beautyComponentContext, componentViewModel)
    }

    /**
     * Read afresh on every access, so two reads in one method can see different repositories or
     * null.
     */
    private val emojiRepository: EmojiEffectRepository?
        get() = componentViewModel.emojiRepositoryFlow.value

    init {
        scope.launch {
            // collectLatest cancels the inner collect of the previous repository when a new one
            // arrives.
            componentViewModel.emojiRepositoryFlow.collectLatest { repo ->
                if (repo == null) {
                    beforeEffectId = null
                    return@collectLatest
                }
                repo.currentEmojiEffect.collect { emojiEffect ->
                    if (emojiEffect?.isExpired != true && (emojiEffect == null || emojiEffect.id != emojiEffectId)) {
                        BeautyLog.logInfo(
                            TAG,
                            "user change emoji: ${emojiEffect?.id}"
                        )
                        beforeEffectId = emojiEffect?.id
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "ExternalEffectHandlerImpl"
    }

    fun clear() = reset()

    /**
     * Releases the render before cancelling the scope; the init collector does not run again
     * afterwards.
     */
    fun reset() {
        cacheEffectGroup.clear()
        beforeEffectId = null
        atmosphereEffectId = null
        emojiEffectId = null
        render?.release()
        render = null
        scope.cancel()
    }

    /**
     * 清除当前播放的VFX及恢复用户自己之前选择的VFX。
     * - 如beforeEffectId为null则只清除不恢复
     */
    override suspend fun clearAndRestoreBefore() {
        // Read before anything is cleared, so it reflects what is showing now.
        val curEffectId = emojiRepository?.currentEmojiEffect?.value?.id
        BeautyLog.logInfo(
            TAG,
            "clearAndRestoreBefore: curEffectId=$curEffectId, beforeEffectId=$beforeEffectId, " +
                    "atmosphereEffectId=$atmosphereEffectId, emojiEffectId=$emojiEffectId"
        )
        // The atmosphere render is released on every path, including the early return below.
        render?.release()
        render = null
        //当前特效就是用户之前选择的特效，无需恢复
        if (curEffectId != null && curEffectId == beforeEffectId) {
            atmosphereEffectId = null
            emojiEffectId = null
            return
        }
        //真实情况与记录不一致就需要clear和恢复用户自己的beforeEffectId
        val before = beforeEffectId
        // The current emoji is cleared before the restore; the saved ID is reapplied only if it is
        // found in the cached groups.
        emojiRepository?.updateEmojiEffect(null)
        if (before != null) {
            val pairs = findEffectWithGroup(before, cacheEffectGroup)
            if (pairs != null) {
                emojiRepository?.applyEmojiEffect(pairs.first, getGroupKind(pairs.second), false)
            }
        }
        atmosphereEffectId = null
        emojiEffectId = null
    }

    private fun getOrCreateRender(): IMultiVideoEffectRender? {
        return if (render == null) {
            ServiceLocator.getService(IVideoEffectService::class.java)
                ?.createMultiEffectRender("External氛围")
                .apply { render = this }
        } else {
            render
        }
    }

    /**
     * 开启氛围&特效渲染
     */
    override suspend fun startEffectRender(
        atmosphereEffectId: Int?,
        emojiEffectId: Int?
    ): ExtraData {
        BeautyLog.logInfo(
            TAG,
            "startEffectRender: atmosphereEffectId=$atmosphereEffectId, emojiEffectId=$emojiEffectId"
        )
        //入参未变化
        if (this.emojiEffectId != null && this.emojiEffectId == emojiEffectId &&
            this.atmosphereEffectId != null && this.atmosphereEffectId == atmosphereEffectId
        ) {
            return ExtraData(-1, "已存在相同effectId[${emojiEffectId}]")
        }
        // All checks run before any state changes, so a rejected request leaves the stored IDs and
        // beforeEffectId untouched.
        emojiRepository ?: return ExtraData(-1, "emojiRepo为null")

        if (!ensureEffectGroupsReady()) {
            return ExtraData(-1, "特效OVO数据未ready")
        }

        val pairEmojiEffect = findEffectWithGroup(emojiEffectId, cacheEffectGroup)
        val pairAtmosphereEffect = findEffectWithGroup(atmosphereEffectId, cacheEffectGroup)
        // One found ID is enough; e.g. atmosphere 5 found and emoji 12 not found renders only 5,
        // yet both IDs are stored.
        if (pairEmojiEffect == null && pairAtmosphereEffect == null) {
            return ExtraData(-1, "OVO数据中未找到[$atmosphereEffectId、$emojiEffectId]")
        }

        // Must run before this.emojiEffectId is overwritten, because the comparison is with the
        // previous external emoji.
        val userEmojiEffect = emojiRepository?.currentEmojiEffect?.value
        if (userEmojiEffect == null) {
            beforeEffectId = null
        } else {
            if (!userEmojiEffect.isExpired && userEmojiEffect.id != this.emojiEffectId) {
                beforeEffectId = userEmojiEffect.id
                BeautyLog.logInfo(TAG, "startEffectRender: try to record userEffectId=$beforeEffectId")
            }
        }

        this.atmosphereEffectId = atmosphereEffectId
        this.emojiEffectId = emojiEffectId
        if (pairAtmosphereEffect != null) startRenderAtmosphere(pairAtmosphereEffect)
        if (pairEmojiEffect != null) startRenderEmoji(pairEmojiEffect)

        return ExtraData(0)
    }

    /**
     * 缓存为空时先读取特效分组数据
     */
    private fun ensureEffectGroupsReady(): Boolean {
        // An empty flow value leaves the cache empty and returns false, so the next request tries
        // again.
        if (cacheEffectGroup.isEmpty()) {
            cacheEffectGroup.addAll(componentRuntime.availableGroupsFlow.value)
        }
        return cacheEffectGroup.isNotEmpty()
    }

    private fun isMakeUpActive(): Boolean {
        return innerBeautyApi?.hasStyleUpEffect() ?: false
    }

    /**
     * Makeup is checked first, so a group matching both tests is reported as "makeUp".
     */
    private fun getGroupKind(group: EffectGroup) = when {
        group.isMakeup() -> "makeUp"
        group.isMoodEffect() -> "atmosphere"
        else -> "emoji"
    }

    /**
     * Returns the first match in group order; a null ID matches nothing.
     */
    private fun findEffectWithGroup(
        targetEffectId: Int?, cachedEffectGroups: ArrayList<EffectGroup>
    ): Pair<ServerEffect, EffectGroup>? {
        for (item in cachedEffectGroups) {
            item.emoticonsList.find { targetEffectId != null && it.id == targetEffectId }?.let {
                return it to item
            }
        }
        return null
    }

    /**
     * 渲染特效
     */
    private suspend fun startRenderEmoji(target: Pair<ServerEffect, EffectGroup>): ExtraData {
        //使用风格妆时不能使用美妆表情，这里特判给出提示
        if (target.first.isMakeUpType()) {
            // Blocked only when the effect is of makeup type while a style makeup is active; the
            // user sees a toast.
            if (isMakeUpActive()) {
                toastService.showToast("如需使用美妆表情，请先取消风格妆")
                return ExtraData(-1, "正在使用风格妆")
            }
        }
        // With no repository this returns code 0 without applying anything.
        val emojiRepo = emojiRepository ?: return ExtraData(0)
        val result = emojiRepo.applyEmojiEffect(target.first, getGroupKind(target.second), true)
        return if (result is Result2.Failure) ExtraData(-1, "$result") else ExtraData(0)
    }

    /**
     * 渲染氛围
     */
    private suspend fun startRenderAtmosphere(target: Pair<ServerEffect, EffectGroup>): ExtraData {
        // Reuses the existing render, so atmosphere files from successive requests go onto the
        // same render until it is released.
        val render = getOrCreateRender() ?: return ExtraData(-1, "render api is null")
        val repo = emojiRepository ?: return ExtraData(0)

        // A null built effect adds nothing but still returns code 0.
        val effect = repo.buildEffect(
            target.first,
            getGroupKind(target.second), true
        )
        effect?.emojiEffectFiles?.forEach {
            render.addEffect(it, RenderParams(900))
        }
        return ExtraData(0)
    }
}
