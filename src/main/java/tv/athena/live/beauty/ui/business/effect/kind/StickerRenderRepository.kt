/*
 * Keeps every sticker added in one live room: image stickers and text stickers sit in two
 * EffectCache lists, and their total is held under a server-supplied limit. A text sticker is
 * drawn in one of two ways. With isEffectRender set, StickerEffectRender draws it. Without it, the
 * UI draws it, as audience mode does, and its position is reported to the content-audit repository
 * after a 200 ms pause. applyEffect loads the effect files and sends each request down the image,
 * two-line text or preview-text path; a preview only becomes a sticker when applyTextSticker
 * confirms it. Each add, remove, reorder or text change ends in updateHistoryAndLayout, which
 * writes both lists to the history store. When the live state becomes living, that history is read
 * back and the stickers are rebuilt in startTime order.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import effect.cache.EffectCache
import app.sticker.preview.PreviewTextSticker
import app.beauty.sticker.dragarea.getScreenHeight
import app.beauty.sticker.dragarea.getScreenWidth
import sdk.live.beauty.ui.business.sticker.edit.audit.AuditResult
import sdk.live.beauty.ui.business.sticker.edit.audit.AuditSnapshot
import app.beauty.sticker.property.StickerItem
import app.beauty.sticker.property.StickerItem.BaseTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.ColorTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.MultiTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.CommonTextSticker as PlainTextSticker
import app.beauty.sticker.property.StickerItem.ImageSticker
import app.beauty.sticker.property.TextProperty as TextLayoutInfo
import app.beauty.panel.util.safeGet
import app.beauty.panel.util.defaultIfEmpty
import app.beauty.panel.toast.ToastShower
import sdk.live.beauty.ui.core.base.R
import app.beauty.room.LiveBeautyContext
import app.beauty.live.isLiving
import sticker.edit.model.StickerCheckResult
import tv.athena.live.beauty.core.api.bean.EffectType
import app.beauty.cache.CacheDir
import app.beauty.effect.getTypedEffectFilePath as getFocusedEffect
import app.beauty.result.Result2
import sticker.position.StickerPosition
import sticker.position.VideoSizeAndStickerPositions
import app.beauty.util.BeautyLog
import app.beauty.util.BeautyInjects as BeautyResHelper
import tv.athena.live.beauty.component.sticker.StickerComponent
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.data.ScreenTextUtil
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import app.beauty.util.BeautyInjects.getAppContext
import tv.athena.live.beauty.ui.bridge.getAppRuntime as getBridgeService
import tv.athena.live.beauty.ui.business.effect.data.MultiTextItem
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.ui.business.effect.render.StickerEffectRender
import tv.athena.live.beauty.ui.business.effect.repo.StickerContentAuditRepo
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textpreview.AudienceStickerInfo
import tv.athena.live.beauty.utils.downloadEffect
import java.io.File
import app.beauty.room.beautyConfig
import app.beauty.room.effectManager
import app.beauty.room.effectRepository
import app.beauty.room.screenTextApi
import app.beauty.room.videoEffectService

/**
 * 管理本地添加的所有贴纸相关的数据
 */
class StickerRenderRepository(
    private val liveId: Long,
    val beautyContext: LiveBeautyContext,
    private val componentViewModel: StickerComponentViewModel,
    val scope: CoroutineScope
) {
    /**
     * Limit on image stickers plus text stickers together. It starts at 5 and is replaced by each
     * value collected from awaitStickerMaxCount() in init. The add paths compare the sum with >=,
     * so with a limit of 5 and 3 images plus 2 texts, the next add returns Failure(1001).
     */
    private var maxStickerCount: Int = 5

    /**
     * Built lazily on first use. Every add, update, remove, reset and clear goes to this one
     * instance, so render-side state lasts as long as the repository.
     */
    private val mStickerRender: StickerEffectRender by lazy {
        StickerEffectRender(componentViewModel, videoEffectService, scope)
    }

    /**
     * Stores this live's sticker history (per-effect text and the image and text lists).
     * updateHistoryAndLayout writes to it and initLastStickersWhenStartLiving reads it back.
     */
    private val historyRepository: StickerHistoryRepository = StickerHistoryRepository(liveId, beautyContext)

    /**
     * Collected in init; each state that counts as living starts a restore from history.
     */
    val editState = beautyContext.commonService.effectResource.liveState

    val screenTextUtil: ScreenTextUtil by lazy {
        ScreenTextUtil(beautyContext.commonService.screenTextApi)
    }

    /**
     * Text stickers in insertion order, looked up by effect id. updateHierarchy moves a sticker to
     * the end of this list by removing it and adding it again.
     */
    internal val textStickers = EffectCache<BaseTextSticker>()
    /**
     * Has a replay of 1, so a collector that subscribes late still gets the last UI-drawn text
     * sticker whose text changed.
     */
    val textStickerFlow = MutableSharedFlow<BaseTextSticker>(1)

    /**
     * Emitted by applyEffect when the chosen effect is already a text sticker, so the existing one
     * is offered again instead of a duplicate being added. textStickerUpdateFlow is this same flow
     * under a second name.
     */
    val reappliedTextFlow = MutableSharedFlow<BaseTextSticker>(1)
    val textStickerUpdateFlow: MutableSharedFlow<BaseTextSticker> get() = reappliedTextFlow

    internal val imageStickers = EffectCache<ImageSticker>()
    /**
     * Has no replay. A preview emitted while nothing collects is dropped, and emit waits for the
     * collectors that exist.
     */
    val previewTextFlow = MutableSharedFlow<PreviewTextSticker>()
    val multiTextFlow = MutableSharedFlow<BaseTextSticker>()

    /**
     * Edit display size as a width-to-height pair. It is (0, 0) until someone writes to it, and
     * the getter hands out the mutable flow itself.
     */
    val effectEditDisplaySize by lazy { MutableStateFlow(0 to 0) }

    fun getEditDisplaySize() = effectEditDisplaySize

    // 文字贴纸位置变化后延迟 200ms 再刷新，合并短时间内的多次变化
    private val messageHandler = object : Handler(Looper.getMainLooper()) {
        // Messages carry the sticker's effectId as what and the sticker as obj. updateStickerPos
        // calls removeMessages(effectId) before posting, so for each sticker only the last move
        // within 200 ms is sent. Payloads that are not BaseTextSticker are ignored.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            (msg.obj as? BaseTextSticker)?.let { effect ->
                delayChangeStickerPos(effect)
            }
        }
    }

    private val effectManager = beautyContext.commonService.effectManager

    /**
     * Receives this repository. Its auditResult flow is collected in init so that a human-review
     * verdict can remove stickers.
     */
    val contentAuditRepo: StickerContentAuditRepo = StickerContentAuditRepo(this)

    /**
     * Each collector runs in its own coroutine in the given scope, and stays alive until that
     * scope ends; destroy does not stop them.
     */
    init {
        scope.launch {
            editState.collect { state ->
                if (state.isLiving()) {
                    // Runs again every time a living state is emitted, and each run clears the
                    // current stickers before rebuilding them.
                    initLastStickersWhenStartLiving()
                }
            }
        }
        val effectState = beautyContext.commonService.effectManager.effectState
        scope.launch {
            effectState.collect { state ->
                BeautyLog.i(TAG, "effectState changed: $state")
            }
        }
        scope.launch {
            effectRepository.awaitStickerMaxCount().collect { maxCount ->
                maxStickerCount = maxCount
            }
        }
        val auditResultFlow = contentAuditRepo.auditResult
        scope.launch {
            auditResultFlow.collect { result ->
                if (result is StickerCheckResult.StickerCheckingState.CheckOutcome.HumanCheck) {
                    handleForbiddenSticker(result.textId, result.msg)
                }
            }
        }
        scope.launch {
            // The first access to the lazy screenTextUtil creates it here, and it is cleared and
            // reset once at startup.
            screenTextUtil.clear()
            screenTextUtil.reset()
        }
        // Starts forwarding hold-on events to the renderer; see listenerEffectHoldOn.
        listenerEffectHoldOn()
    }

    fun reset() {
        // Resets only the renderer. Both caches and the history stay as they are.
        mStickerRender.reset()
    }

    fun getImageStickers(): EffectCache<ImageSticker> {
        return imageStickers
    }

    fun getTextStickers(): EffectCache<BaseTextSticker> {
        return textStickers
    }

    /**
     * Read from the config on each access, so downloads use whatever provider is current at that
     * moment.
     */
    private val fileDownloadProvider
        get() = beautyContext.beautyConfig.fileDownloadProvider

    private val stickerStatistics
        get() = componentViewModel.statistics

    fun getEffectGroups(): StateFlow<List<EffectGroup>?> {
        return effectRepository.stickerEffectGroups
    }

    private val videoEffectService
        get() = beautyContext.commonService.videoEffectService

    private fun isBeautyDataOfflineMode(): Boolean {
        return beautyContext.commonService.isBeautyDataOfflineMode()
    }

    private val effectRepository
        get() = beautyContext.effectRepository

    /**
     * Called once from init. Each further call starts another collector on the same flow.
     */
    fun listenerEffectHoldOn() {
        scope.launch {
            effectManager.effectHoldOnFlow.collect { holdOn ->
                holdOn?.takeIf { it.type == EffectType.Sticker }?.let { mStickerRender.setHoldOn(it.holdOn) }
            }
        }
    }

    /**
     * Only acts in audience mode, and only on UI-drawn text stickers that have a textStickerItem.
     * It re-sends each one's position to the audit repository.
     */
    fun notifyFigurationChanged() {
        BeautyLog.i(TAG, "notifyFigurationChanged")
        if (beautyContext.beautyConfig.beautyMode == BeautyMode.Audience) {
            // Capture width and height are swapped in landscape. With a 720x1280 capture in
            // portrait, capture_w=720 and capture_h=1280; in landscape, capture_w=1280 and
            // capture_h=720.
            textStickers.itemsFlow.value.forEach { sticker ->
                if (sticker.isEffectRender) {
                    // Effect-rendered stickers are skipped; their positions are not reported here.
                    return@forEach
                }
                val item = sticker.textStickerItem ?: return@forEach

                // A null location coordinate keeps the value already stored in the item.
                item.x = sticker.location.x ?: item.x
                item.y = sticker.location.y ?: item.y

                val auditId = sticker.auditId
                val text = sticker.stickerText
                val isVertical = !getBridgeService().isLandscape()
                val info = AudienceStickerInfo()
                info.x = item.x
                info.y = item.y
                info.w = item.width
                info.h = item.height
                info.url = item.imgServerUrl
                info.capture_w = if (isVertical) getEffectWidth() else getEffectHeight()
                info.capture_h = if (isVertical) getEffectHeight() else getEffectWidth()
                val json = info.toJson()
                // One coroutine per sticker; its result is only logged.
                scope.launch {
                    val ret = contentAuditRepo.updateStickerPosition(auditId, text, json)
                    BeautyLog.i(TAG, "notifyFigurationChanged: ret=$ret")
                }
            }
        }
    }

    /**
     * Builds one StickerPosition per text sticker, keyed by effectId, and sends them with the
     * capture size to the view model. Image stickers are not included.
     */
    fun updateLocalStickerPositionList() {
        val positionList = ArrayList<StickerPosition>()
        val captureSize = videoEffectService.captureSize
        BeautyLog.i(TAG, "updateLocalStickerPositionList captureTextSize = $captureSize")
        // If the capture size is null, the video size is sent as 0x0.
        val stickerSize = VideoSizeAndStickerPositions(captureSize?.width ?: 0, captureSize?.height ?: 0, positionList)
        textStickers.itemsFlow.value.forEach { sticker ->
            BeautyLog.i(TAG, "updateLocalStickerPositionList location = ${sticker.location}")
            // A null left or top becomes 0. Width and height are screen-size fractions:
            // viewWidthOccupy 0.25 on a 1080-pixel-wide screen gives 270f, then 270; a null
            // fraction gives 0.
            val left = sticker.location.locationOnScreenLeft?.toFloat() ?: 0f
            val top = sticker.location.locationOnScreenTop?.toFloat() ?: 0f
            val width = sticker.location.viewWidthOccupy?.let { it.toFloat() * getScreenWidth() } ?: 0f
            val height = sticker.location.viewHeightOccupy?.let { it.toFloat() * getScreenHeight() } ?: 0f
            positionList.add(StickerPosition(sticker.effectId.toString(), left, top, width.toInt(), height.toInt()))
        }
        BeautyLog.i(TAG, "updateLocalStickerPositionList positions = $stickerSize")
        componentViewModel.updateLocalStickerPosition(stickerSize)
    }

    private fun getEffectHeight(): Float {
        // Goes through the component's video service, and falls back to the screen height when the
        // component or any link in the chain is null.
        val height = (componentViewModel.component as StickerComponent?)?.beautyContext?.commonService
            ?.videoEffectService?.captureSize?.height ?: getScreenHeight()
        return height.toFloat()
    }

    private fun getEffectWidth(): Float {
        // Same chain as getEffectHeight for the width, falling back to the screen width.
        val width = (componentViewModel.component as StickerComponent?)?.beautyContext?.commonService
            ?.videoEffectService?.captureSize?.width ?: getScreenWidth()
        return width.toFloat()
    }

    /**
     * The use time is cached first for every sticker. A UI-drawn text sticker takes the V2 path:
     * it leaves the cache and the audit record, the history and the history text are updated, and
     * positions are re-sent, all without a render call. Other stickers leave their cache and the
     * renderer.
     */
    fun removeSticker(stickerEffect: StickerItem) {
        BeautyLog.i(TAG, "removeSticker: $stickerEffect")
        LiveBeautyCacheHelper.cacheEffectUseTime(stickerEffect.effectId)

        if (!stickerEffect.isEffectRender && stickerEffect is BaseTextSticker) {
            removeStickerV2(stickerEffect)
            // The history is written before the history text is removed and before positions are
            // re-sent.
            updateHistoryAndLayout("removeSticker")
            historyRepository.removeHistoryText(stickerEffect.effectId.toString())
            updateLocalStickerPositionList()
            return
        }
        if (stickerEffect is ImageSticker) {
            imageStickers.remove(stickerEffect)
            removeStickerRender(stickerEffect)
        } else if (stickerEffect is BaseTextSticker) {
            textStickers.remove(stickerEffect)
            historyRepository.removeHistoryText(stickerEffect.effectId.toString())
            removeStickerRender(stickerEffect)
        }

        updateHistoryAndLayout("removeSticker")
    }

    /**
     * Compares only by effect id across both caches, so adding the same effect twice is refused.
     */
    private fun hasSameSticker(effect: ServerEffect): Boolean {
        if (textStickers.contains(effect.id)) {
            return true
        }
        if (imageStickers.contains(effect.id)) {
            return true
        }
        return false
    }

    /**
     * Checks the limit and loads the files, then emits a preview. Nothing is added to a cache
     * here; the sticker is only created when applyTextSticker is called with this preview.
     */
    private suspend fun applyPreviewTextSticker(effect: ServerEffect): Result2<Unit> {
        BeautyLog.i(
            TAG, "applyPreviewTextSticker curImageSize:${imageStickers.size()}, curTextSize=" +
                    "${textStickers.size()}, max=$maxStickerCount"
        )
        // 贴纸数量已达上限
        if (imageStickers.size() + textStickers.size() >= maxStickerCount) {
            return Result2.Failure(1001)
        }

        loadEffect(effect, CacheDir.TextStickerCache)
            ?: return Result2.Failure(msg = "load effect error")

        val configPath = getFocusedEffect(
            CacheDir.TextStickerCache,
            effect.id.toString(),
            effect.name,
            effect.md5
        )

        val previewTextSticker = PreviewTextSticker(
            effect.id,
            configPath,
            effect.thumb ?: "",
            historyRepository.getHistoryText(effect.id.toString()).takeIf { it.isNotEmpty() }
                ?: effect.getStickerContentString(beautyContext.beautyConfig.isDebuggable),
        ).apply {
            name = effect.name
            supportBgSegment = effect.supportBgSegment
            // Both config parses run before the preview is emitted, so collectors get an object
            // whose config is already filled in.
            parseOfConfig()
            parseUnionConfig()
        }
        notifyReadyAddTextSticker(previewTextSticker)
        return Result2.Success(Unit)
    }

    /**
     * Reports the cancel, cancels any pending delayed position update so it can't be sent for a
     * removed sticker, and removes the sticker from the text cache. The audit record is removed
     * asynchronously after the cache change.
     */
    private fun removeStickerV2(stickerEffect: StickerItem) {
        stickerStatistics?.reportEffectCancel(stickerEffect.effectId, stickerEffect.name)

        if (stickerEffect is BaseTextSticker) {
            messageHandler.removeMessages(stickerEffect.effectId)
            textStickers.remove(stickerEffect)
            scope.launch {
                contentAuditRepo.removeSticker(stickerEffect.auditId)
            }
        }
    }

    /**
     * A UI-drawn sticker only gets its position refresh scheduled and the history written. An
     * effect-rendered sticker that is not on top is moved to the end of its cache and updated in
     * the renderer, inside a coroutine.
     */
    fun updateHierarchy(stickerEffect: StickerItem) {
        if (!stickerEffect.isEffectRender) {
            BeautyLog.i(TAG, "updateHierarchy: try to refresh sticker pos")
            updateStickerPos(stickerEffect)
            updateHistoryAndLayout("changePos")
            return
        }
        scope.launch {
            // Top is judged by startTime (see isTopSticker), not by position in the cache.
            if (isTopSticker(stickerEffect)) {
                return@launch
            }
            // 重新加入缓存，使其排在最上层
            when (stickerEffect) {
                is ImageSticker -> {
                    imageStickers.remove(stickerEffect)
                    imageStickers.add(stickerEffect)
                }
                is BaseTextSticker -> {
                    textStickers.remove(stickerEffect)
                    textStickers.add(stickerEffect)
                }
            }
            mStickerRender.updateSticker(stickerEffect)
            updateHistoryAndLayout("updateHierarchy")
        }
    }

    /**
     * Yields null when the config file can't be loaded; each caller treats null as a failure.
     */
    private suspend fun loadEffect(effect: ServerEffect, cacheDir: CacheDir) =
        LoadEffectUtils.loadEffectConfigFile(
            cacheDir,
            effect.id.toString(),
            effect.name,
            effect.url,
            effect.md5,
            videoEffectService,
            fileDownloadProvider,
        )

    /**
     * Builds a two-line text sticker from the effect's default texts. The lines are joined with a
     * space and audited; if the audit passes, the renderer adds the sticker, and it is cached,
     * written to history and emitted on multiTextFlow.
     */
    private suspend fun applyMultiTextSticker(effect: ServerEffect): Result2<Unit> {
        BeautyLog.i(
            TAG, "applyMultiTextSticker curImageSize:${imageStickers.size()}, curTextSize=" +
                    "${textStickers.size()}, max=$maxStickerCount"
        )
        if (imageStickers.size() + textStickers.size() >= maxStickerCount) {
            return Result2.Failure(1001)
        }

        loadEffect(effect, CacheDir.TextStickerCache)
            ?: return Result2.Failure(msg = "load effect error")

        val configPath = getFocusedEffect(
            CacheDir.TextStickerCache,
            effect.id.toString(),
            effect.name,
            effect.md5
        )
        val defaultMultiText = effect.defaultMultiText
        // Entries taken from index 0 and 1; a null from safeGet becomes an empty string. For
        // ["Hi","There"] the audited text is "Hi There"; with only ["Hi"] it is "Hi " with a
        // trailing space.
        val firstItem = MultiTextItem(defaultMultiText?.let { safeGet(it, 0) } ?: "", 0)
        val secondItem = MultiTextItem(defaultMultiText?.let { safeGet(it, 1) } ?: "", 1)
        val stickerText = firstItem.stickerText + " " + secondItem.stickerText

        val auditValue = when (val auditResult = auditContent(stickerText)) {
            is Result2.Success -> auditResult.value
            is Result2.Failure -> {
                // A toast is shown only when the audit failure carries a non-empty message.
                auditResult.msg?.takeIf { it.isNotEmpty() }?.let {
                    ToastShower.show(getAppContext(), it)
                }
                return Result2.Failure(msg = "audit sticker text is error : $stickerText")
            }
        }

        // Recorded before the renderer add, as a zero-sized entry under the effect id.
        recordLastStickerPosition(effect.id.toString(), "applyMultiTextSticker")
        val result = mStickerRender.addMultiTextSticker(
            null,
            effect.id,
            effect.name,
            configPath,
            auditValue,
            firstItem,
            secondItem,
            StickerLocation(),
            supportBgSegment = effect.supportBgSegment
        )
        // When the result is not a Failure, or its msg is null, the failure message becomes the
        // string "null".
        val multiTextSticker = result.getOrNull()
            ?: return Result2.Failure(msg = (result as? Result2.Failure)?.msg.toString())

        appendTextStickerEffect(multiTextSticker)
        updateHistoryAndLayout("addMultiTextSticker")
        notifyApplyMultiTextSticker(multiTextSticker)
        return Result2.Success(Unit)
    }

    private suspend fun notifyReadyAddTextSticker(previewTextSticker: PreviewTextSticker) {
        BeautyLog.i(TAG, "[notifyReadyAddTextSticker] effect=$previewTextSticker")
        previewTextFlow.emit(previewTextSticker)
    }

    private suspend fun notifyApplyMultiTextSticker(effect: BaseTextSticker) {
        BeautyLog.i(TAG, "[notifyApplyMultiTextSticker] effect=$effect")
        multiTextFlow.emit(effect)
    }

    /**
     * The duplicate check runs first. A repeated text effect is re-emitted on reappliedTextFlow; a
     * repeated image effect returns success with no emit. After that, the image flag is tested,
     * then a non-empty defaultMultiText, and only then the preview-text path.
     */
    suspend fun applyEffect(effect: ServerEffect, isImageSticker: Boolean): Result2<Unit> {
        if (hasSameSticker(effect)) {
            BeautyLog.i(TAG, "[applyEffect] same effect return")
            val sameSticker = textStickers.find(effect.id)
            if (sameSticker is BaseTextSticker) {
                reappliedTextFlow.tryEmit(sameSticker)
            }
            return Result2.Success(Unit)
        }
        if (isImageSticker) {
            return applyImageSticker(effect)
        }
        if (hasDefaultMultiText(effect)) {
            return applyMultiTextSticker(effect)
        }
        return applyPreviewTextSticker(effect)
    }

    // 该贴纸的添加时间不早于其他所有贴纸时，认为它处于最上层
    private fun isTopSticker(stickerEffect: StickerItem): Boolean {
        // Equal start times count as top, and comparing with itself never fails. With stickers at
        // 100 and 200, the one at 200 is top and the one at 100 is not.
        val startTime = stickerEffect.startTime.toLong()
        for (imageSticker in imageStickers.itemsFlow.value) {
            if (startTime < imageSticker.startTime.toLong()) {
                return false
            }
        }
        for (textSticker in textStickers.itemsFlow.value) {
            if (startTime < textSticker.startTime.toLong()) {
                return false
            }
        }
        return true
    }

    /**
     * Same limit check and load steps as the text paths, but it uses the image cache dir, needs no
     * audit, and emits nothing. The sticker is cached only if the renderer returned one.
     */
    private suspend fun applyImageSticker(effect: ServerEffect): Result2<Unit> {
        BeautyLog.i(
            TAG, "applyImageSticker curImageSize:${imageStickers.size()}, textSize=" +
                    "${textStickers.size()}, max=$maxStickerCount"
        )
        if (imageStickers.size() + textStickers.size() >= maxStickerCount) {
            return Result2.Failure(1001)
        }

        loadEffect(effect, CacheDir.ImageStickerCache)
            ?: return Result2.Failure(msg = "load effect error")

        val configPath = getFocusedEffect(
            CacheDir.ImageStickerCache,
            effect.id.toString(),
            effect.name,
            effect.md5
        )
        recordLastStickerPosition(effect.id.toString(), "applyImageSticker")
        val result = mStickerRender.addImageSticker(
            null,
            effect.id,
            effect.name,
            configPath,
            StickerLocation(),
            effect.supportBgSegment
        )
        val imageSticker = result.getOrNull()
        return if (imageSticker != null) {
            appendImageStickerEffect(imageSticker)
            updateHistoryAndLayout("addImageSticker")
            Result2.Success(Unit)
        } else {
            Result2.Failure(msg = (result as? Result2.Failure)?.msg.toString())
        }
    }

    /**
     * Sends a zero-sized StickerPosition, named by the effect id, to the common service's index
     * before the renderer adds the sticker.
     */
    private fun recordLastStickerPosition(name: String, from: String) {
        BeautyLog.i(TAG, "recordLastStickerPosition from = $from , name = $name")
        val lastTextSticker = StickerPosition(name, 0F, 0F, 0, 0)
        beautyContext.commonService.updateIndex(lastTextSticker)
    }

    /**
     * The history text is saved before the render add, so it stays even if the add fails. On
     * failure nothing is cached and the failure is only logged.
     */
    private fun applyTextStickerV1(previewTextSticker: PreviewTextSticker, location: StickerLocation?) {
        BeautyLog.i(TAG, "applyTextStickerV1: $previewTextSticker")
        historyRepository.updateHistoryText(previewTextSticker.effectId.toString(), previewTextSticker.stickerText)

        val sticker = mStickerRender.addTextSticker(null, previewTextSticker, location ?: StickerLocation()).getOrNull()
        if (sticker != null) {
            appendTextStickerEffect(sticker)
            updateHistoryAndLayout("addTextSticker")
        } else {
            BeautyLog.i(TAG, "[applyTextSticker] fail, previewTextSticker=$previewTextSticker")
        }
    }

    fun setHoldOn(holdOn: Boolean) {
        mStickerRender.setHoldOn(holdOn)
    }

    private fun appendImageStickerEffect(effect: ImageSticker) {
        BeautyLog.i(TAG, "[appendImageStickerEffect] effect=$effect")
        imageStickers.add(effect)
    }

    private fun hasDefaultMultiText(effect: ServerEffect): Boolean {
        // Null or empty lists both mean no default two-line text.
        return !effect.defaultMultiText.isNullOrEmpty()
    }

    private fun appendTextStickerEffect(effect: BaseTextSticker) {
        BeautyLog.i(TAG, "[appendTextStickerEffect] effect=$effect")
        textStickers.add(effect)
    }

    /**
     * Runs on the main looper 200 ms after the last move. It writes location, capture size and
     * orientation into the textStickerItem, then sends that item's position to the audit
     * repository.
     */
    private fun delayChangeStickerPos(sticker: BaseTextSticker?) {
        BeautyLog.i(TAG, "delayChangeStickerPos: $sticker")
        if (sticker == null) {
            return
        }
        val item = sticker.textStickerItem
        if (item == null) {
            BeautyLog.w(TAG, "delayChangeStickerPos: ignore, textStickerItem is null")
            return
        }
        item.x = sticker.location.x ?: item.x
        item.y = sticker.location.y ?: item.y
        item.captureW = getEffectWidth()
        item.captureH = getEffectHeight()
        item.isVertical = !getBridgeService().isLandscape()
        val isVertical = item.isVertical
        val auditId = sticker.auditId
        val text = sticker.stickerText
        val info = AudienceStickerInfo()
        info.x = item.x
        info.y = item.y
        // Width and height prefer the on-screen occupancy fractions and fall back to the item's
        // own size. Unlike notifyFigurationChanged, the capture width and height are not swapped
        // here for landscape.
        info.w = sticker.location.viewWidthOccupy ?: item.width
        info.h = sticker.location.viewHeightOccupy ?: item.height
        info.url = item.imgServerUrl
        info.capture_w = item.captureW
        info.capture_h = item.captureH
        val json = info.toJson()
        scope.launch {
            val ret = contentAuditRepo.updateStickerPosition(auditId, text, json)
            BeautyLog.i(
                TAG,
                "delayChangeStickerPos: delayChangeStickerPos: isVertical=$isVertical, json=$json, ret=$ret"
            )
        }
    }

    /**
     * 确认添加新的文字贴纸并渲染
     */
    fun applyTextSticker(previewTextSticker: PreviewTextSticker, location: StickerLocation? = null) {
        // In audience mode the sticker is drawn by the UI (V2, never sent to the renderer);
        // otherwise it goes through the renderer (V1).
        if (beautyContext.beautyConfig.beautyMode == BeautyMode.Audience) {
            applyTextStickerV2(previewTextSticker, location)
        } else {
            applyTextStickerV1(previewTextSticker, location)
        }
    }

    /**
     * A null location means a new sticker: its history text is saved and it is placed at (0, 0). A
     * given location, as on restore, is used as is. isRestore leaves the history write to the
     * restore loop, which writes once at the end.
     */
    private fun applyTextStickerV2(
        previewTextSticker: PreviewTextSticker,
        location: StickerLocation? = null,
        isRestore: Boolean = false
    ) {
        BeautyLog.i(TAG, "applyTextStickerV2: $previewTextSticker")
        if (location == null) {
            historyRepository.updateHistoryText(previewTextSticker.effectId.toString(), previewTextSticker.stickerText)
        }
        val stickerLocation = if (location == null) {
            StickerLocation().also {
                it.locationX = 0f
                it.locationY = 0f
            }
        } else {
            location
        }
        val sticker: BaseTextSticker
        // A colour preview becomes a ColorTextSticker that carries its colours and layout info.
        // Any other preview becomes a plain sticker, with the layout info passed to its
        // constructor.
        if (previewTextSticker.isColorText) {
            val colorTextSticker = ColorTextSticker(
                previewTextSticker.effectId,
                previewTextSticker.configPath,
                previewTextSticker.thumb
            )
            sticker = colorTextSticker
            colorTextSticker.name = previewTextSticker.name
            colorTextSticker.location = stickerLocation
            colorTextSticker.resPathName = previewTextSticker.resPathName
            colorTextSticker.chooseTextColor = previewTextSticker.chooseTextColor
            colorTextSticker.textColors = previewTextSticker.textColors
            sticker.stickerText = previewTextSticker.stickerText
            colorTextSticker.textLimit = previewTextSticker.textLimit
            val layoutInfo = TextLayoutInfo(
                previewTextSticker.effectId,
                previewTextSticker.aspect,
                previewTextSticker.effectWidth
            )
            BeautyLog.i(TAG, "applyTextStickerV2: $layoutInfo")
            colorTextSticker.layoutInfo = layoutInfo
        } else {
            val plainTextSticker = PlainTextSticker(
                previewTextSticker.effectId,
                previewTextSticker.configPath,
                previewTextSticker.thumb,
                TextLayoutInfo(previewTextSticker.effectId, previewTextSticker.aspect, previewTextSticker.effectWidth)
            )
            sticker = plainTextSticker
            plainTextSticker.location = stickerLocation
            plainTextSticker.name = previewTextSticker.name
            plainTextSticker.resPathName = previewTextSticker.resPathName
            sticker.stickerText = previewTextSticker.stickerText
            plainTextSticker.textLimit = previewTextSticker.textLimit
        }
        // A false isEffectRender is what sends removeSticker, updateHierarchy, updateStickerPos
        // and the text updates down their UI-drawn branches for this sticker.
        sticker.isEffectRender = false
        sticker.auditId = previewTextSticker.auditId
        sticker.textStickerItem = previewTextSticker.textStickerItem
        BeautyLog.i(TAG, "applyTextStickerV2: $sticker")
        appendTextStickerEffect(sticker)
        if (!isRestore) {
            updateHistoryAndLayout("applyTextStickerV2")
        }
        stickerStatistics?.reportEffectApply(sticker.effectId, sticker.name)
        LiveBeautyCacheHelper.cacheEffectUseTime(sticker.effectId)
    }

    private fun removeStickerRender(stickerEffect: StickerItem) {
        mStickerRender.removeSticker(stickerEffect)
    }

    /**
     * Clears both caches and the renderer, then releases screenTextUtil. The history store is left
     * untouched.
     */
    fun destroy() {
        BeautyLog.i(TAG, "[destroy]")
        clearAllEffect()
        screenTextUtil.release()
    }

    fun updateIsSticker(isEdit: Boolean) {
        BeautyLog.i(TAG, "updateIsSticker: isEdit=$isEdit")
        // Writes the edit flag both to the view model state and to the common service's
        // sticker-edit flow.
        componentViewModel.editState.value = isEdit
        beautyContext.commonService.stickerEditFlow.tryEmit(isEdit)
    }

    fun updateStickerPos(stickerEffect: StickerItem) {
        // Debounce: any pending message for this effectId is dropped before a new one is posted.
        // Moves at 0, 100 and 150 ms send a single update at 350 ms. Effect-rendered stickers are
        // updated at once.
        if (!stickerEffect.isEffectRender && stickerEffect is BaseTextSticker) {
            messageHandler.removeMessages(stickerEffect.effectId)
            messageHandler.sendMessageDelayed(
                Message.obtain(messageHandler, stickerEffect.effectId, stickerEffect),
                200L
            )
        } else {
            mStickerRender.updateSticker(stickerEffect)
        }
    }

    /** Publishes the stickers' places and writes them to the history. */
    fun refreshPosition(where: String) {
        mStickerRender.updateStickerPositionList()
        updateHistoryAndLayout(where)
    }

    /** A UI-drawn text sticker moved on screen. */
    fun notifyLocationChanged() = updateLocalStickerPositionList()

    /** While a sticker is dragged the drag layer stays shown. */
    fun setDragging(dragging: Boolean) {
        beautyContext.commonService.stickerDraggingFlow.tryEmit(dragging)
    }

    fun updatePreviewSize(width: Int, height: Int) {
        mStickerRender.updatePreviewSize(width, height)
    }

    /**
     * The history text is saved first in every branch. An effect-rendered sticker already on top
     * is updated in place; otherwise updateHierarchy moves it to the top, updates the renderer and
     * writes the history.
     */
    fun updateStickerText(stickerEffect: PlainTextSticker) {
        historyRepository.updateHistoryText(stickerEffect.effectId.toString(), stickerEffect.stickerText)
        // UI-side stickers are redrawn through textStickerFlow and skip the render path below.
        if (!stickerEffect.isEffectRender) {
            textStickerFlow.tryEmit(stickerEffect)
            updateHistoryAndLayout("updateStickerText")
            return
        }
        if (isTopSticker(stickerEffect)) {
            mStickerRender.updateSticker(stickerEffect)
            updateHistoryAndLayout("updateStickerText")
        } else {
            updateHierarchy(stickerEffect)
        }
    }

    /**
     * Follows the same steps as updateStickerText, for colour text stickers.
     */
    fun updateColorStickerText(colorText: ColorTextSticker) {
        historyRepository.updateHistoryText(colorText.effectId.toString(), colorText.stickerText)
        if (!colorText.isEffectRender) {
            textStickerFlow.tryEmit(colorText)
            updateHistoryAndLayout("updateColorStickerText")
            return
        }
        if (isTopSticker(colorText)) {
            mStickerRender.updateSticker(colorText)
            updateHistoryAndLayout("updateColorStickerText")
        } else {
            updateHierarchy(colorText)
        }
    }

    /**
     * Has no UI-drawn branch and does not save history text; the sticker always goes through the
     * renderer.
     */
    fun updateMultiTextSticker(colorText: MultiTextSticker) {
        if (isTopSticker(colorText)) {
            mStickerRender.updateSticker(colorText)
            updateHistoryAndLayout("updateMultiTextSticker")
        } else {
            updateHierarchy(colorText)
        }
    }

    /**
     * Writes a snapshot of both cache lists to the history, with the caller's label.
     */
    fun updateHistoryAndLayout(where: String) {
        historyRepository.updateLivingHistoryStickers(
            imageStickers.itemsFlow.value,
            textStickers.itemsFlow.value,
            where
        )
    }

    /**
     * The history store is not touched, so a later restore can still read it.
     */
    fun clearAllEffect() {
        BeautyLog.i(TAG, "clearAllEffect")
        textStickers.clear()
        imageStickers.clear()
        mStickerRender.clear()
    }

    /**
     * Outside offline mode the stored history is cleared before it is read. The history is read on
     * the IO dispatcher, current stickers are cleared, and the three saved lists are merged. The
     * restore then runs in a new coroutine, so this returns before any sticker comes back.
     */
    internal suspend fun initLastStickersWhenStartLiving() {
        BeautyLog.i(
            TAG,
            "[initLastStickersWhenStartLiving] isBeautyDataOfflineMode:${isBeautyDataOfflineMode()}"
        )
        if (!isBeautyDataOfflineMode()) {
            historyRepository.clearHistory()
        }
        historyRepository.initLiveId(liveId, true)
        val history = withContext(Dispatchers.IO) {
            historyRepository.getLivingHistoryStickers()
        }
        BeautyLog.i(
            TAG,
            "[initLastStickers] imageStickers=${history.lastImageListStickers} , textStickers=" +
                    "${history.lastTextSListStickers} , multiTextStickers=${history.lastMultiTextListStickers}"
        )
        clearAllEffect()
        val stickers = ArrayList<Any>()
        BeautyLog.i(TAG, "[initLastStickers], old data: $stickers")
        // Image, multi-text and text entries go into one untyped list so they can be sorted
        // together.
        history.lastImageListStickers?.forEach { stickers.add(it) }
        history.lastMultiTextListStickers?.forEach { stickers.add(it) }
        history.lastTextSListStickers?.forEach { stickers.add(it) }
        if (stickers.isNotEmpty()) {
            // 按添加时间恢复，保持原有层级
            stickers.sortBy { sticker ->
                when (sticker) {
                    is StickerHistoryRepository.HistoryImageSticker -> sticker.startTime
                    is StickerHistoryRepository.HistoryMultiTextSticker -> sticker.startTime
                    is StickerHistoryRepository.HistoryTextSticker -> sticker.startTime
                    else -> null
                }
            }
        }
        BeautyLog.i(TAG, "[initLastStickers] $stickers")
        if (stickers.isEmpty()) {
            return
        }
        scope.launch {
            // A snapshot of the groups at this moment; if it is null, checkEffectIdValid skips
            // every sticker.
            val effectGroups = getEffectGroups().value
            stickers.forEach { sticker ->
                when (sticker) {
                    is StickerHistoryRepository.HistoryImageSticker ->
                        checkEffectIdValid(sticker.effectId, effectGroups)?.let { restoreImageSticker(sticker, it) }
                    is StickerHistoryRepository.HistoryMultiTextSticker ->
                        checkEffectIdValid(sticker.effectId, effectGroups)?.let { restoreMultiTextSticker(sticker, it) }
                    is StickerHistoryRepository.HistoryTextSticker ->
                        checkEffectIdValid(sticker.effectId, effectGroups)?.let { restoreTextSticker(sticker, it) }
                }
            }
            // One history write after all restores; the audience path skips its own write for this
            // reason.
            updateHistoryAndLayout("initLastStickers")
        }.invokeOnCompletion { cause ->
            BeautyLog.i(TAG, "[initLastStickers] restore completed, cause=$cause")
        }
    }

    /**
     * Makes sure the files are downloaded and corrects the stored path before choosing the
     * audience (UI-drawn) or renderer restore.
     */
    private suspend fun restoreTextSticker(
        sticker: StickerHistoryRepository.HistoryTextSticker,
        effect: ServerEffect
    ) {
        BeautyLog.i(TAG, "[restoreTextSticker] addTextSticker start id:${sticker.effectId}")
        ensureEffectDownBeforeRestore(effect, CacheDir.TextStickerCache)
        sticker.localDir = adjustStickerRenderPath(sticker.localDir, effect, CacheDir.TextStickerCache)
        if (beautyContext.beautyConfig.beautyMode == BeautyMode.Audience) {
            restoreTextStickerByAudience(sticker)
            return
        }
        restoreTextStickerByOF(sticker, effect.supportBgSegment)
    }

    /**
     * Checks, downloads, then checks again. Both results are only logged, so the restore goes on
     * even if the files are still missing.
     */
    private suspend fun ensureEffectDownBeforeRestore(effect: ServerEffect, cacheDir: CacheDir) {
        BeautyLog.i(TAG, "[ensureEffectDownBeforeRestore] effectCacheType:$cacheDir, prepare restore:$effect")
        effect.checkHasDownLoad(cacheDir)
        BeautyLog.i(
            TAG,
            "[ensureEffectDownBeforeRestore]: id:${effect.id} history sticker hasDownload=${effect.hasDownload}"
        )
        effect.downloadEffect(cacheDir, fileDownloadProvider)
        effect.checkHasDownLoad(cacheDir)
        BeautyLog.i(
            TAG,
            "[ensureEffectDownBeforeRestore]: id:${effect.id} check again history sticker hasDownload=" +
                    "${effect.hasDownload}"
        )
    }

    /**
     * Audits the saved text; if the audit fails, the sticker is silently dropped. The restored
     * preview then goes through applyTextSticker, which in this mode takes the renderer path and
     * writes the history per sticker.
     */
    private suspend fun restoreTextStickerByOF(
        sticker: StickerHistoryRepository.HistoryTextSticker,
        supportBgSegment: Boolean
    ) {
        val auditValue = auditContent(sticker.stickerText).getOrNull()
        if (auditValue != null) {
            val previewTextSticker = PreviewTextSticker(sticker.effectId, sticker.localDir, "", sticker.stickerText)
            previewTextSticker.auditId = auditValue
            previewTextSticker.resPathName = sticker.resPathName
            previewTextSticker.aspect = sticker.aspect
            previewTextSticker.effectWidth = sticker.effectWidth
            previewTextSticker.textLimit = sticker.textLimit
            previewTextSticker.chooseTextColor = sticker.chooseTextColor
            previewTextSticker.textColors = sticker.textColors?.toMutableList() ?: ArrayList()
            previewTextSticker.supportBgSegment = supportBgSegment
            // A width of 0 or less was never stored, so it is read again from the config.
            if (sticker.effectWidth <= 0f) {
                previewTextSticker.parseUnionConfig()
            }
            BeautyLog.i(TAG, "[restoreTextStickerByOF] addTextSticker end id:${sticker.effectId}, $sticker")
            applyTextSticker(previewTextSticker, sticker.historyLocation)
        }
    }

    /**
     * Audits a snapshot built from the saved sticker, its image path and location. If the audit
     * passes, the sticker is rebuilt as UI-drawn with isRestore set.
     */
    private suspend fun restoreTextStickerByAudience(sticker: StickerHistoryRepository.HistoryTextSticker) {
        val snapshot = AuditSnapshot(
            sticker.auditId,
            sticker.stickerText,
            sticker.chooseTextColor,
            sticker.localDir + File.separator + sticker.resPathName,
            layoutInfo = TextLayoutInfo(sticker.effectId, sticker.aspect, sticker.effectWidth),
            location = sticker.historyLocation
        )
        val auditValue = auditContentSnapshot(snapshot).getOrNull()
        if (auditValue != null) {
            val previewTextSticker = PreviewTextSticker(sticker.effectId, sticker.localDir, "", sticker.stickerText)
            previewTextSticker.auditId = auditValue
            previewTextSticker.name = sticker.name
            previewTextSticker.resPathName = sticker.resPathName
            previewTextSticker.aspect = sticker.aspect
            previewTextSticker.effectWidth = sticker.effectWidth
            previewTextSticker.textLimit = sticker.textLimit
            previewTextSticker.chooseTextColor = sticker.chooseTextColor
            previewTextSticker.textColors = sticker.textColors?.toMutableList() ?: ArrayList()
            // The item is read from the snapshot after the audit call, not from the history entry.
            previewTextSticker.textStickerItem = snapshot.textStickerItem
            BeautyLog.i(TAG, "[restoreTextStickerByAudience] addTextSticker end id:${sticker.effectId}, $sticker")
            applyTextStickerV2(previewTextSticker, sticker.historyLocation, true)
        }
    }

    /**
     * Needs both saved lines; if either is missing, the sticker is skipped with an error log. The
     * lines are joined with a space for the audit, and the saved startTime is passed to the
     * renderer so the layering is kept.
     */
    private suspend fun restoreMultiTextSticker(
        history: StickerHistoryRepository.HistoryMultiTextSticker,
        effect: ServerEffect
    ) {
        BeautyLog.i(TAG, "[restoreMultiTextSticker] addMultiText start id:${history.effectId}")
        ensureEffectDownBeforeRestore(effect, CacheDir.TextStickerCache)
        history.localDir = adjustStickerRenderPath(history.localDir, effect, CacheDir.TextStickerCache)
        val itemFirst = history.items?.let { safeGet(it, 0) }
        val itemSecond = history.items?.let { safeGet(it, 1) }
        if (itemFirst == null || itemSecond == null) {
            BeautyLog.e(TAG, "[initLastStickers] multi text error, itemFirst or itemSecond is null")
            return
        }
        val auditValue = auditContent(itemFirst.text + " " + itemSecond.text).getOrNull()
        if (auditValue != null) {
            val firstItem = MultiTextItem(itemFirst.text, 0)
            val secondItem = MultiTextItem(itemSecond.text, 1)
            val multiTextSticker = mStickerRender.addMultiTextSticker(
                null,
                history.effectId,
                history.name,
                history.localDir,
                auditValue,
                firstItem,
                secondItem,
                history.location ?: StickerLocation(),
                history.startTime,
                effect.supportBgSegment
            ).getOrNull()
            if (multiTextSticker != null) {
                BeautyLog.i(TAG, "[restoreMultiTextSticker] addMultiText end id:${history.effectId}")
                appendTextStickerEffect(multiTextSticker)
            }
        }
    }

    /**
     * Image stickers are restored without any content audit.
     */
    private suspend fun restoreImageSticker(
        sticker: StickerHistoryRepository.HistoryImageSticker,
        effect: ServerEffect
    ) {
        BeautyLog.i(TAG, "[restoreImageSticker] addImage start id:${sticker.effectId}")
        ensureEffectDownBeforeRestore(effect, CacheDir.ImageStickerCache)
        sticker.localDir = adjustStickerRenderPath(sticker.localDir, effect, CacheDir.ImageStickerCache)
        val imageSticker = mStickerRender.addImageSticker(
            null,
            sticker.effectId,
            sticker.name,
            sticker.localDir,
            sticker.historyLocation,
            effect.supportBgSegment
        ).getOrNull()
        if (imageSticker != null) {
            BeautyLog.i(TAG, "[restoreImageSticker] addImage end id:${sticker.effectId}")
            appendImageStickerEffect(imageSticker)
        }
    }

    /**
     * Recomputes the expected path from the cache dir, id, name and md5. When any of these differs
     * from what the saved path was built with, the new path replaces the saved one.
     */
    private fun adjustStickerRenderPath(oldPath: String, effect: ServerEffect, cacheDir: CacheDir): String {
        val categoryPath = getFocusedEffect(cacheDir, effect.id.toString(), effect.name, effect.md5)
        if (oldPath != categoryPath) {
            BeautyLog.i(TAG, "[adjustStickerRenderPath] oldPath:$oldPath adjust to categoryPath:$categoryPath")
            return categoryPath
        }
        return oldPath
    }

    /**
     * Shows the given tip, or the default forbid text when the tip is empty. It then removes every
     * text sticker sharing this auditId; the filter builds a separate list, so removal does not
     * change the list being looped over.
     */
    fun handleForbiddenSticker(auditId: String, tip: String) {
        BeautyLog.i(TAG, "handleForbiddenSticker , auditId=$auditId , curTextStickers=$textStickers")
        if (tip.isNotEmpty()) {
            ToastShower.show(getAppContext(), tip)
        } else {
            ToastShower.show(
                getAppContext(),
                BeautyResHelper.getInstance().getString(R.string.bui_sticker_text_sticker_forbid_tip)
            )
        }
        stickerStatistics?.reportForbiddenToast()
        val forbiddenStickers = textStickers.itemsFlow.value.filter { it.auditId == auditId }
        forbiddenStickers.forEach {
            BeautyLog.i(TAG, "handleForbiddenSticker: destroy effect: ${it.effectId}")
            removeStickerRender(it)
            removeSticker(it)
        }
        updateHistoryAndLayout("handleForbiddenSticker")
    }

    /**
     * Legal and Unchecked both succeed, carrying the audit value that callers store as auditId.
     * Failure maps to a generic string, Illegal to the result's message, and Forbidden to its
     * message or the default forbid text when that message is empty.
     */
    private suspend fun auditContent(text: String): Result2<String> {
        return when (val result = contentAuditRepo.auditText(text)) {
            is AuditResult.Checked.Legal, is AuditResult.Checked.Unchecked -> Result2.Success(result.value)
            is AuditResult.Failure -> Result2.Failure(
                msg = BeautyResHelper.getInstance().getString(R.string.bui_sticker_create_sticker_failure_tip)
            )
            is AuditResult.Checked.Illegal.CheckByHuman -> {
                BeautyLog.e(
                    TAG,
                    "[auditContent] text legal status is Illegal.CheckByHuman, msg=${result.msg}" +
                            " , not append text sticker = $text"
                )
                Result2.Failure(msg = result.msg)
            }
            is AuditResult.Checked.Illegal.CheckByMachine -> {
                BeautyLog.e(
                    TAG,
                    "[auditContent] text legal status is Illegal.CheckByMachine, msg=${result.msg}" +
                            " , not append text sticker = $text"
                )
                Result2.Failure(msg = result.msg)
            }
            is AuditResult.Forbidden -> {
                BeautyLog.e(
                    TAG,
                    "[auditContent] text legal status is Forbidden, msg=${result.msg} , not append text sticker = $text"
                )
                Result2.Failure(
                    msg = defaultIfEmpty(
                        result.msg,
                        BeautyResHelper.getInstance().getString(R.string.bui_sticker_text_sticker_forbid_tip)
                    )
                )
            }
        }
    }

    /**
     * Same mapping as auditContent, applied to a snapshot audit.
     */
    private suspend fun auditContentSnapshot(snapshot: AuditSnapshot): Result2<String> {
        return when (val result = contentAuditRepo.auditSnapshot(snapshot)) {
            is AuditResult.Checked.Legal, is AuditResult.Checked.Unchecked -> Result2.Success(result.value)
            is AuditResult.Failure -> Result2.Failure(
                msg = BeautyResHelper.getInstance().getString(R.string.bui_sticker_create_sticker_failure_tip)
            )
            is AuditResult.Checked.Illegal.CheckByHuman -> {
                BeautyLog.e(
                    TAG,
                    "[auditContent] text legal status is Illegal.CheckByHuman, msg=${result.msg}" +
                            " , not append text sticker = $snapshot"
                )
                Result2.Failure(msg = result.msg)
            }
            is AuditResult.Checked.Illegal.CheckByMachine -> {
                BeautyLog.e(
                    TAG,
                    "[auditContent] text legal status is Illegal.CheckByMachine, msg=${result.msg}" +
                            " , not append text sticker = $snapshot"
                )
                Result2.Failure(msg = result.msg)
            }
            is AuditResult.Forbidden -> {
                BeautyLog.e(
                    TAG,
                    "[auditContent] text legal status is Forbidden, msg=${result.msg}" +
                            " , not append text sticker = $snapshot"
                )
                Result2.Failure(
                    msg = defaultIfEmpty(
                        result.msg,
                        BeautyResHelper.getInstance().getString(R.string.bui_sticker_text_sticker_forbid_tip)
                    )
                )
            }
        }
    }

    /**
     * Scans every group without stopping early, so if an id appears in several groups the match
     * from the later group is returned. A null group list, or no match, gives null.
     */
    private fun checkEffectIdValid(effectId: Int, effectGroups: List<EffectGroup>?): ServerEffect? {
        var effect: ServerEffect? = null
        if (effectGroups != null) {
            for (group in effectGroups) {
                val found = group.emoticonsList.firstOrNull { it.id == effectId }
                if (found != null) {
                    BeautyLog.i(TAG, "checkEffectIdValid: [$effectId] pass sticker, exist on ovo list")
                    effect = found
                }
            }
        } else {
            BeautyLog.w(TAG, "checkEffectIdValid:  [$effectId]  ovo sticker list is null")
        }
        return effect
    }

    companion object {
        private const val TAG = "StickerRenderRepository"
    }
}
