/*
 * Sends text sticker content for audit and keeps the latest audit state in a StateFlow. Each
 * sticker is first drawn off-screen into a bitmap, using either a stroke-text view or an image
 * layout. The bitmap is uploaded, and its place and size are turned into container-relative JSON.
 * That JSON is then submitted with the text, and the reply is mapped to a StickerCheckResult and
 * emitted. While live, a broadcast collector updates the same state when results arrive for
 * stickers currently listed, and editState turning null clears it.
 */
package tv.athena.live.beauty.ui.business.effect.repo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import m.a.n.i.g.effect.CoreMaterialAuditResult
import app.beauty.config.MessageListener
import app.beauty.live.LiveRepository
import app.beauty.result.Result2
import tv.athena.live.beauty.core.tempdata.sticker.StickerAudioResult
import tv.athena.live.beauty.res.ui.R
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.ui.business.effect.kind.StickerRenderRepository
import sticker.edit.model.StickerCheckResult
import sdk.live.beauty.ui.business.sticker.edit.audit.AuditResult
import sdk.live.beauty.ui.business.sticker.edit.audit.AuditSnapshot
import sticker.edit.model.StickerEditInfo
import tv.athena.live.beauty.ui.business.effect.repo.history.impl.TextStickerItem
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.textpreview.StrokeStickerTextView
import app.beauty.sticker.dragarea.getScreenHeight
import app.beauty.sticker.dragarea.getScreenWidth
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textpreview.AudienceStickerInfo
import app.beauty.util.BeautyLog as BLog
import app.beauty.util.BeautyInjects
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.math.min

/**
 * Everything runs in the repository's scope. Kotlin runs property initializers and init blocks in
 * textual order, so scope and liveStateSource must stay declared above the init block whose
 * collectors use them.
 */
class StickerContentAuditRepo(private val repo: StickerRenderRepository) {
    /**
     * Holds the broadcast collector. Registering cancels the previous job before launching a new
     * one, so at most one collector runs.
     */
    private var stickerBroadcastJob: Job? = null

    /**
     * Latest audit state, or null when it has been cleared. tryEmit on a MutableStateFlow never
     * suspends and replaces the value; an equal consecutive value is not re-delivered to
     * collectors.
     */
    private val auditResultFlow = MutableStateFlow<StickerCheckResult?>(null)
    val auditResult = auditResultFlow as StateFlow<StickerCheckResult?>

    private val scope = repo.scope

    private val imageUploadProvider = repo.beautyContext.liveBeautyConfig.imageUploadProvider

    /**
     * prepare() is called before liveStateSource is read, and only once, at construction.
     */
    private val liveStateSource = run {
        repo.beautyContext.commonService.prepare()
        repo.beautyContext.commonService.liveStateSource
    }

    init {
        BLog.i(TAG,"StickerContentAuditRepo is inited, regisger on MaterialAuditResultUnicast")
        // Only a null editState clears the audit state; non-null values are ignored.
        scope.launch {
            repo.editState.collect( object: FlowCollector<LiveRepository?> {
                override suspend fun emit(value: LiveRepository?) {
                    if(value == null) {
                        auditResultFlow.tryEmit(null)
                    }
                }
            })
        }

        // Ties the broadcast listener to live status: true starts collection and false cancels it.
        // A repeated true cancels and relaunches the collector.
        scope.launch {
            liveStateSource.liveFlow.collect(object: FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    if(value) {
                        registerStickerBroadcast()
                    } else {
                        unRegisterStickerBroadcast()
                    }
                }
            })
        }
    }

    /**
     * Recomputed on every read. The capture size falls back to the screen size when the video
     * effect service reports none.
     */
    private val captureHeight: Float
        get() {
            val size = repo.beautyContext.commonService.getVideoEffectService().captureSize
            return size?.height?.toFloat() ?: getScreenHeight().toFloat()
        }
    private val captureWidth: Float
        get() {
            val size = repo.beautyContext.commonService.getVideoEffectService().captureSize
            return size?.width?.toFloat() ?: getScreenWidth().toFloat()
        }

    /**
     * The edit display size, truncated to ints, is the container in which sticker positions and
     * sizes are computed and normalized.
     */
    private fun getContainerSize(): Pair<Int, Int> {
        val width = repo.getEditDisplaySize().value.first.toInt()
        val height = repo.getEditDisplaySize().value.second.toInt()
        return Pair(width, height)
    }

    /**
     * Results are applied only when their materialId matches the auditId of a sticker in the
     * current text list. Status 0 only logs, status 1 emits ActiveCheck, and status 2 emits
     * HumanCheck with an empty message. Any other status falls through the when and changes
     * nothing.
     */
    private fun registerStickerBroadcast() {
        BLog.i(TAG, "registerStickerBroadcast")
        stickerBroadcastJob?.cancel()
        stickerBroadcastJob = scope.launch {
            repo.screenTextUtil.getMaterialAuditFlow().collect(object: FlowCollector<CoreMaterialAuditResult>{
                override suspend fun emit(receive: CoreMaterialAuditResult) {
                    // A null items list counts as empty, so no broadcast matches and the state is
                    // left unchanged.
                    val curList = repo.getTextStickers().items.value ?: emptyList()
                    BLog.i(TAG, "current status:${auditResultFlow.value}, receive=$receive, curList:$curList")
                    if(curList.any{ it.auditId == receive.materialId }){
                        when(receive.status) {
                            0 -> {
                                BLog.i(
                                    TAG,
                                    "${receive.materialId}-->Checking"
                                )
                            }
                            1 -> {
                                auditResultFlow.tryEmit(StickerCheckResult.StickerCheckingState.ActiveCheck(receive.materialId))
                                BLog.i(
                                    TAG,
                                    "${receive.materialId}-->legal"
                                )
                            }
                            2 -> {
                                auditResultFlow.tryEmit(
                                    StickerCheckResult.StickerCheckingState.CheckOutcome.HumanCheck(
                                        receive.materialId,""
                                    )
                                )
                                BLog.i(
                                    TAG,
                                    "${receive.materialId}-->Illegal"
                                )
                            }
                        }
                    }
                }
            })
        }
    }


    private fun unRegisterStickerBroadcast() {
        BLog.i(TAG, "unRegisterStickerBroadcast")
        stickerBroadcastJob?.cancel()
    }

    /**
     * These wrappers pass straight through to screenTextUtil; only the V2 request carries the JSON
     * extra info.
     */
    private suspend fun auditMaterial(materialType: Int): Result2<StickerAudioResult> =
        repo.screenTextUtil.auditMaterial(materialType)


    private suspend fun auditMaterialReq(
        materialType: Int,
        materialContent: String,
        materialId: String
    ): Result2<StickerAudioResult> {
        // Logs the text and id before the request so a submission can be matched with the reply
        // logged by the caller.
        BLog.i(TAG, "[auditMaterialReq] materialContent=$materialContent , materialId=$materialId")
        return repo.screenTextUtil.auditMaterialReq(materialType, materialContent, materialId)
    }

    /**
     * 与 [auditMaterialReq] 接口类似，区别只是要传递一个 materialExtraInfo  字段
     */
    private suspend fun auditMaterialReqV2(
        materialType: Int,
        materialContent: String,
        materialId: String,
        materialExtraInfo: String?,
    ): Result2<StickerAudioResult> {
        BLog.i(TAG, "[auditMaterialReqV2] materialContent=$materialContent , materialId=$materialId, json=$materialExtraInfo")
        return repo.screenTextUtil.auditMaterialReqV2(materialType, materialContent, materialId, materialExtraInfo)
    }

    /**
     * A Failure is replaced by the fixed StickerAudioResult(false, -1, ""), so callers always
     * receive a value rather than an error. Material type 4 is passed for text.
     */
    private suspend fun checkTextLegalStatus(msg: String, id: String) =
        when (val result = auditMaterialReq(4, msg, id)) {
            is Result2.Success -> result.value
            is Result2.Failure -> StickerAudioResult(false, -1, "")
        }

    /**
     * 同 [checkTextLegalStatus] 入参，[materialExtraInfo] 为 JSON 字符串
     */
    private suspend fun checkTextLegalStatusV2(msg: String, id: String, materialExtraInfo: String?) =
        when (val result = auditMaterialReqV2(4, msg, id, materialExtraInfo)) {
            is Result2.Success -> result.value
            is Result2.Failure -> StickerAudioResult(false, -1, "")
        }

    /**
     * Both submit paths run this first. When it reports isSuccess, the text is passed without the
     * per-text audit.
     */
    private suspend fun checkTextStickerLimitStatus(type: Int) =
        when (val result = auditMaterial(type)) {
            is Result2.Success -> result.value
            is Result2.Failure -> StickerAudioResult(false, -1, "")
        }

    /**
     * 提交文本到服务器
     */
    suspend fun submitText(text: String): StickerCheckResult {
        // A new random id is drawn on every call, so submitting the same text twice audits it
        // under two ids.
        val id = UUID.randomUUID().toString()
        BLog.i(TAG, "submit text : $text, id: $id")

        // On a successful limit check the result is CheckPassed carrying the check's msg, emitted
        // and returned without the text audit.
        val limitResult = checkTextStickerLimitStatus(4)

        val result: StickerCheckResult

        if (limitResult.isSuccess) {
            result = StickerCheckResult.CheckPassed(id,limitResult.msg)
            auditResultFlow.tryEmit(result)
            return result
        }

        val checkResult = checkTextLegalStatus(text, id)

        BLog.i(TAG, "checkTextLegalStatus result : $checkResult")

        // checkResult 1 maps to ActiveCheck and 2 to PendingCheck. Anything else becomes
        // MachineCheck with the server msg; for example, a reply with checkResult 3 yields
        // MachineCheck(id, msg).
        result = when (checkResult.checkResult) {
            1 -> {
                StickerCheckResult.StickerCheckingState.ActiveCheck(id)
            }
            2 -> {
                StickerCheckResult.StickerCheckingState.PendingCheck(id)
            }
            else -> StickerCheckResult.StickerCheckingState.CheckOutcome.MachineCheck(id,checkResult.msg)
        }

        // 不管结果如何都需要 emit 出结果
        auditResultFlow.tryEmit(result)
        return result
    }

    /**
     * 提交文本到服务器同时携带JSON信息
     */
    suspend fun submitTextV2Info(existId: String?, text: String, materialExtraInfo: String?): StickerCheckResult {
        // A non-null existId is reused, so position updates and removals stay under the sticker's
        // existing audit id. Only a null existId draws a new UUID.
        val id = existId ?: UUID.randomUUID().toString()
        BLog.i(TAG, "submitTextV2Info : $text, id: $id, existId=$existId, json=$materialExtraInfo")

        val limitResult = checkTextStickerLimitStatus(4)

        val result: StickerCheckResult

        if (limitResult.isSuccess) {
            result = StickerCheckResult.CheckPassed(id, limitResult.msg)
            auditResultFlow.tryEmit(result)
            return result
        }

        val checkResult = checkTextLegalStatusV2(text, id, materialExtraInfo)

        BLog.i(TAG, "checkTextLegalStatus result : $checkResult")

        // Uses the same mapping as submitText, except that the else branch also calls
        // markMaterialIllegal for this id before the result is emitted.
        result = when (checkResult.checkResult) {
            1 -> {
                StickerCheckResult.StickerCheckingState.ActiveCheck(id)
            }
            2 -> {
                StickerCheckResult.StickerCheckingState.PendingCheck(id)
            }
            else -> StickerCheckResult.StickerCheckingState.CheckOutcome.MachineCheck(id, checkResult.msg).also {
                repo.screenTextUtil.markMaterialIllegal(id)
            }
        }

        // 不管结果如何都需要 emit 出结果
        auditResultFlow.tryEmit(result)
        return result
    }

    /** Audits a new text sticker's text; the value of a passing result is its audit id. */
    suspend fun auditText(text: String): AuditResult = submitText(text).toAuditResult()

    /**
     * Audits a text sticker restored in audience mode, drawn from [snapshot]; the sticker the
     * audit drew is left in the snapshot's textStickerItem.
     */
    suspend fun auditSnapshot(snapshot: AuditSnapshot): AuditResult {
        // The snapshot's audit id becomes textStickerId, so the submission reuses it as existId
        // instead of drawing a new one.
        val editInfo = StickerEditInfo(
            textStickerId = snapshot.auditId,
            textContent = snapshot.stickerText,
            textColorInfo = snapshot.chooseTextColor,
            imageUrl = snapshot.path,
            textProperty = snapshot.layoutInfo,
            historyLocation = snapshot.location
        )
        // The rendering path assigns editInfo.editResult before it draws or uploads anything.
        // Reading it afterwards hands the built TextStickerItem back through the snapshot, even
        // when rendering failed.
        val result = submitTextV2Info(editInfo)
        snapshot.textStickerItem = editInfo.editResult
        return result.toAuditResult()
    }

    /** Sends a text sticker's new place, under the audit id it already has. */
    suspend fun updateStickerPosition(auditId: String, text: String, json: String) =
        submitTextV2Info(auditId, text, json)

    /** Takes a removed text sticker's text off the screen text. */
    suspend fun removeSticker(auditId: String) = submitTextV2Info(auditId, "", "")

    /**
     * CheckPassed and ActiveCheck both count as Legal, and PendingCheck becomes Unchecked. The
     * machine and human outcomes become the matching Illegal kinds, and CheckFailed becomes
     * Failure carrying its msg.
     */
    private fun StickerCheckResult.toAuditResult(): AuditResult = when (this) {
        is StickerCheckResult.CheckPassed -> AuditResult.Checked.Legal(textId)
        is StickerCheckResult.StickerCheckingState.ActiveCheck -> AuditResult.Checked.Legal(textId)
        is StickerCheckResult.StickerCheckingState.PendingCheck -> AuditResult.Checked.Unchecked(textId)
        is StickerCheckResult.StickerCheckingState.CheckOutcome.MachineCheck ->
            AuditResult.Checked.Illegal.CheckByMachine(textId, msg)
        is StickerCheckResult.StickerCheckingState.CheckOutcome.HumanCheck ->
            AuditResult.Checked.Illegal.CheckByHuman(textId, msg)
        is StickerCheckResult.CheckFailed -> AuditResult.Failure(msg)
    }

    /**
     * Any Failure from rendering or upload becomes null here; its code and message are dropped.
     */
    private suspend fun handleRenderInfoAndTransToJson(data: StickerEditInfo): StickerTextReqInfo? {
        return createTextStickerRequest(data).getValueOrNull()
    }

    /**
     * When rendering or upload fails, the result is CheckFailed with an empty id and a localized
     * tip, and it is returned without being emitted to auditResult. Otherwise the request's text
     * and JSON are submitted under editInfo.textStickerId.
     */
    suspend fun submitTextV2Info(editInfo: StickerEditInfo): StickerCheckResult {
        BLog.i(TAG, "try to submitTextV2Info: $editInfo")
        val json = handleRenderInfoAndTransToJson(editInfo)
        BLog.i(TAG, "handleRenderInfoAndTransToJson: $json");
        if(json == null) {
            return StickerCheckResult.CheckFailed("", BeautyInjects.getSafeContextWrapper().getString(R.string.bui_sticker_create_sticker_failure_tip))
        } else {
            return submitTextV2Info(editInfo.textStickerId, json.text, json.json)
        }
    }

    /**
     * w and h are the view size divided by the container size. x and y come from sPos when
     * present, otherwise from the centered offset as a fraction. Example: a 1000x800 container
     * with a 400x200 view and no sPos gives w=0.4, h=0.25, x=(500-200)/1000=0.3 and
     * y=(400-100)/800=0.375.
     */
    private fun toAudienceStickerInfo(
        item: TextStickerItem,
        sPos: StickerLocation?
    ): AudienceStickerInfo {
        val sticker = AudienceStickerInfo().apply {
            // A vertical sticker keeps capture height as capture_h and capture width as capture_w;
            // any other sticker gets them swapped.
            capture_h = if (item.isVertical) captureHeight else captureWidth
            capture_w = if (item.isVertical) captureWidth else captureHeight
            url = item.imgServerUrl
            val size = getContainerSize()
            val containerWidth = size.first
            val containerHeight = size.second
            this.w = 1.0f * item.viewWidth / containerWidth.toFloat()
            this.h = 1.0f * item.viewHeight / containerHeight.toFloat()
            this.x = sPos?.x?.toFloat() ?: ((containerWidth.toFloat() / 2 - item.viewWidth / 2) / containerWidth.toFloat())
            this.y = sPos?.y?.toFloat() ?: ((containerHeight.toFloat() / 2 - item.viewHeight / 2) / containerHeight.toFloat())

            // Pulls the sticker up so its bottom stays inside the container: h=0.25 with y=0.9
            // gives y=0.75.
            if (this.h + this.y > 1.0f) {
                this.y = 1 - this.h
            }
            BLog.i(TAG, "tranCurStickerInfoToJson: $this, containerW=$containerWidth, containerH=$containerHeight, viewW=${item.viewWidth}, viewH=${item.viewHeight}")
        }
        return sticker
    }

    /**
     * A sticker with a text color is drawn as stroke text; one without a color is drawn from the
     * image layout.
     */
    private fun createStickerInfo(data: StickerEditInfo): Info {
        val containerWidth = getContainerSize().first
        val containerHeight = getContainerSize().second
        val colorInfo = data.textColorInfo
        val info = if (colorInfo != null) {
            createColorStickerInfoSnapshot(data.textContent, colorInfo, containerWidth, containerHeight) ?: createImageStickerSnapshot(data, containerWidth, containerHeight)
        } else {
            createImageStickerSnapshot(data, containerWidth, containerHeight)
        }
        return info
    }

    /**
     * Turns the callback-based upload into a suspend call. It fails with code -1 when no bitmap
     * was drawn or no upload provider exists. Otherwise it waits for the uploaded url and then
     * fills in the item's geometry.
     */
    private suspend fun createTextStickerRequest(data: StickerEditInfo): Result2<StickerTextReqInfo> {

        return suspendCancellableCoroutine { continuation ->
            val item = TextStickerItem(0, data.imageUrl).apply {
                this.text = data.textContent
                this.textColor = data.textColorInfo?.textColor
                this.outlineColor = data.textColorInfo?.outline
            }
            // 先更新一下编辑结果
            data.editResult = item

            val info = createStickerInfo(data)
            val canvasBitmap = info.bitmap
            if (canvasBitmap != null) {
                if (imageUploadProvider == null) {
                    BLog.w(TAG, "createImageSticker: ignore, bitmapUploadService null")
                    continuation.resume(Result2.Failure(-1,"bitmapUploadService null"))
                } else {
                    // The callback runs only on success and receives the server url of the
                    // uploaded bitmap.
                    imageUploadProvider?.uploadBitmap(canvasBitmap, object :MessageListener() {
                        override fun onMessage(url: String) {
                            BLog.i(TAG, "upload success url=$url")
                            item.imgServerUrl = url
                            // A stroke sticker takes its size from Info, whose width is capped at
                            // the container. An image sticker takes the bitmap's own size.
                            if (info.isStrokeSticker) {
                                item.viewWidth = info.sizeW
                                item.viewHeight = info.sizeH
                                item.viewX = info.posX.toInt()
                                item.viewY = info.posY.toInt()
                            } else {
                                item.viewWidth = info.bitmap?.width ?: 0
                                item.viewHeight = info.bitmap?.height ?: 0
                                item.viewX = info.posX.toInt()
                                item.viewY = info.posY.toInt()
                            }

                            // Converts the pixel geometry just written into container fractions
                            // and capture size for the request JSON.
                            val audienceSticker = toAudienceStickerInfo(item, data.historyLocation)

                            item.width = audienceSticker.w
                            item.height = audienceSticker.h
                            // A stored history location takes precedence over the computed
                            // position.
                            item.x = data.historyLocation?.x?.toFloat() ?: audienceSticker.x
                            item.y = data.historyLocation?.y?.toFloat() ?: audienceSticker.y

                            item.captureW = audienceSticker.capture_w
                            item.captureH = audienceSticker.capture_h

                            // The request carries the raw text together with the audience
                            // sticker's JSON.
                            val reqInfo = StickerTextReqInfo(data.textContent,audienceSticker.toJson())
                            continuation.resume(Result2.Success(reqInfo))
                        }
                    })
                }
            } else {
                continuation.resume(Result2.Failure(-1, "bitmap null"))
            }
        }
    }

    // 视图宽于容器时置 0，超出右边界时贴右
    private fun calcOffsetX(value: Float, viewWidth: Float, containerWidth: Float): Float {
        var offsetX = value
        // Example with a 1000-wide container: a 1200-wide view gives 0. A 300-wide view at offset
        // 800 has only 200 left, so it snaps to 700; at exactly 700 the equality branch also gives
        // 700.
        if (viewWidth > containerWidth) {
            offsetX = 0.0f
        } else if (containerWidth - offsetX <= viewWidth) {
            offsetX = 1.0f * containerWidth - viewWidth
        }
        return offsetX
    }

    // 视图高于容器时置 0，超出下边界时贴底
    private fun calcOffsetY(value: Float, viewHeight: Float, containerHeight: Float): Float {
        var offsetY = value
        // Example with an 800-high container: a 300-high view at offset 600 has 200 left, so it
        // becomes 500; a 900-high view gives 0.
        if (viewHeight > containerHeight) {
            offsetY = 0.0f
        } else if (containerHeight - offsetY <= viewHeight) {
            offsetY = 1.0f * containerHeight - viewHeight
        }
        return offsetY
    }

    private fun createColorStickerInfoSnapshot(
        text: String,
        color: StickerTextColor,
        containerW: Int,
        containerH: Int
    ): Info {
        val info = Info()

        // The bitmap is null when no context is available or drawing failed. Sizes then read as 0,
        // and the position lands at the container center.
        info.bitmap = generateStrokeStickerBitmap(text, color)

        val texWidth = info.bitmap?.width?.toFloat() ?: 0f
        val texHeight = info.bitmap?.height?.toFloat() ?: 0f
        // containerW / 2 is integer division done before the float half-width is subtracted. A
        // 1001 container with a 300 texture therefore gives 500-150=350.
        val offsetX = calcOffsetX(containerW / 2 - texWidth / 2, texWidth, containerW.toFloat())
        val offsetY = calcOffsetY(containerH / 2 - texHeight / 2, texHeight, containerH.toFloat())
        info.posX = offsetX
        info.posY = offsetY
        // Only the width is capped at the container; the height keeps the bitmap's full height.
        info.sizeW = (info.bitmap?.width ?: 0).coerceAtMost(containerW)
        info.sizeH = info.bitmap?.height ?: 0
        info.isStrokeSticker = true
        info.textColor = color.textColor
        info.outlineColor = color.outline

        BLog.i(TAG, "createColorStickerInfoSnapshot: $info")
        return info
    }

    private fun createImageStickerSnapshot(
        data: StickerEditInfo,
        containerW: Int,
        containerH: Int
    ): Info {

        val textProperty = data.textProperty
        val info = Info()

        // The width is effectWidth times the shorter container side, and the height follows from
        // aspect. A 1080x1920 container with effectWidth 0.5 and aspect 2 gives 540x270.
        val maxWhite: Int = min(containerW, containerH)
        val viewWidth = maxWhite.toFloat() * textProperty.effectWidth
        val viewHeight: Float = viewWidth / textProperty.aspect

        val offsetX = calcOffsetX(containerW / 2 - viewWidth / 2, viewWidth, containerW.toFloat())
        val offsetY = calcOffsetY(containerH / 2 - viewHeight / 2, viewHeight, containerH.toFloat())

        info.posX = offsetX
        info.posY = offsetY
        // A null imageUrl is passed as an empty path. The layout is sized to the computed floats
        // truncated to ints.
        info.bitmap = generateImageStickerBitmap(data.imageUrl ?: "", data.textContent, viewWidth.toInt(), viewHeight.toInt())
        info.sizeW = info.bitmap?.width ?: 0
        info.sizeH = info.bitmap?.height ?: 0
        info.isStrokeSticker = false

        BLog.i(TAG, "createImageStickerSnapshot: $info, ${textProperty}, containerW=$containerW, containerH=$containerH, viewWidth=$viewWidth, viewHeight=$viewHeight")
        return info
    }

    /**
     * Returns null when no context is available. Color.parseColor runs outside the try, so an
     * unparsable color string throws from here instead of producing null.
     */
    private fun generateStrokeStickerBitmap(text: String, color: StickerTextColor): Bitmap? {
        val context = BeautyInjects.getSafeContextWrapper().getContext() ?: return null
        val textView = StrokeStickerTextView(context).apply {
            if(this.layoutParams == null) {
                this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            setText(text,null)
            setDrawStroke(true)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            setTextColor(Color.parseColor(color.textColor))
            setStrokeColor(Color.parseColor(color.outline))
            setGravity(Gravity.CENTER)
            strokeTextView?.gravity = Gravity.CENTER
            strokeTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            // The outer view and its inner strokeTextView are both measured unbounded at 16sp.
            // Both are then laid out at the outer view's measured size, so the bitmap is exactly
            // as large as the text needs.
            val makeMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(makeMeasureSpec, makeMeasureSpec)
            strokeTextView?.measure(makeMeasureSpec, makeMeasureSpec)
            val measuredWidth: Int = measuredWidth
            val measuredHeight: Int = measuredHeight
            layout(0, 0, measuredWidth, measuredHeight)
            strokeTextView?.layout(0, 0, measuredWidth, measuredHeight)
        }

        var bitmap: Bitmap? = null

        try {
            BLog.i(TAG, "generaStrokeStickerBitmap: bitmap=[${textView.measuredWidth}, ${textView.measuredHeight}], text=$text")
            // createBitmap throws when a measured dimension is 0. The catch logs the error and
            // leaves the bitmap null.
            bitmap = Bitmap.createBitmap(textView.measuredWidth, textView.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.TRANSPARENT)
            textView.draw(canvas)
        } catch (e: Exception) {
            BLog.w(TAG, "genera stroke Bitmap error：${e.message}")
        }
        return bitmap
    }

    /**
     * The container is inflated with no parent. Its text is set, and its image comes from decoding
     * the local file path; decodeFile yields null for a missing or undecodable file, which leaves
     * the image view empty.
     */
    private fun generateImageStickerBitmap(imgUrl: String, text: String, width: Int, height: Int): Bitmap? {
        val context = BeautyInjects.getSafeContextWrapper().getContext() ?: return null
        val view = LayoutInflater.from(context)
            .inflate(R.layout.bui_image_sticker_container, null).apply {
                findViewById<TextView>(R.id.text).text = text
                val bitmap: Bitmap? = BitmapFactory.decodeFile(imgUrl)
                findViewById<ImageView>(R.id.image).setImageBitmap(bitmap)

                // EXACTLY specs force the layout to the requested size, whatever its content would
                // measure.
                measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
                layout(0, 0, measuredWidth, measuredHeight)
            }

        var bitmap: Bitmap? = null

        try {
            BLog.i(TAG, "generaImageStickerBitmap: bitmap=[${view.measuredWidth}, ${view.measuredHeight}], inputSize=[$width, $height], imgUrl=$imgUrl")
            // As with the stroke bitmap, a zero width or height makes createBitmap throw, and this
            // method returns null.
            bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.TRANSPARENT)
            view.draw(canvas)
        } catch (e: Exception) {
            BLog.w(TAG, "genera image Bitmap error：${e.message}")
        }
        return bitmap
    }

    companion object {
        private const val TAG = "StickerContentAuditRepo"
    }
}
