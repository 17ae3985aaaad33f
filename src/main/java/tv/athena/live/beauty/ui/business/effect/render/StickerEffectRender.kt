/*
 * Creates, updates and removes the renders for image, plain text, coloured text and two-item
 * multi-text stickers through the video effect service. It keeps them in a StickerEffectCache
 * keyed by effect id and start time. Each add method reuses the render found for a given sticker
 * or creates a new one. It then reloads the effect file from the local dir, sets a priority, text
 * and position, and adds a StickerRender to the cache. Image stickers complete later through
 * StickerSizeCallback. A collector launched in mScope copies each cache change into renderList and
 * releases removed renders, and every change ends in updateStickerPositionList, which turns
 * sticker placements into texture pixels for the component view model.
 */
package tv.athena.live.beauty.ui.business.effect.render

import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.beauty.result.Result2 as RenderResult
import app.beauty.util.BeautyLog
import sticker.position.StickerPosition
import sticker.position.VideoSizeAndStickerPositions
import app.beauty.sticker.property.MultiTextProperty
import app.beauty.sticker.property.StickerItem
import app.beauty.sticker.property.TextProperty
import app.beauty.sticker.property.isImageSticker
import app.beauty.sticker.StickerConfigParser
import effect.cache.StickerEffectCache
import app.beauty.sticker.dragarea.realScreenSize
import app.sticker.preview.PreviewTextSticker
import app.ui.displayMetrics
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.EffectEventAdapter
import org.json.JSONObject
import tv.athena.live.beauty.bean.StickerPositionType
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.ui.business.effect.data.MultiTextItem
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor
import tv.athena.live.beauty.utils.ContinuationHolder
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IDynamicStickerRender
import tv.athena.live.videoeffect.api.render.IMultiTextStickerRenderV2
import tv.athena.live.videoeffect.api.render.ITextStickerRender
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

/**
 * componentViewModel and mScope are also used by RenderCollector, and StickerSizeCallback writes
 * into renderState through this instance, so these values are shared with those helpers.
 */
class StickerEffectRender(
    val componentViewModel: StickerComponentViewModel,
    val videoEffectApi: IVideoEffectService,
    val mScope: CoroutineScope
) {

    /**
     * This is a snapshot of the cache's last emitted list, and in the shown code only
     * RenderCollector writes it. Position work and changeStickerPos read this snapshot, not the
     * cache, so they see a change only after the collector has handled it.
     */
    var renderList: List<StickerRender> = emptyList()

    /**
     * The cache holds the active renders; add, remove and clear on it drive the collector.
     * Collection starts as soon as this object is built, runs in mScope and lasts as long as that
     * scope does.
     */
    var renderState = StickerEffectCache().also { stateList ->
        mScope.launch {
            stateList.items.collect(RenderCollector(this@StickerEffectRender))
        }
    }

    /**
     * Pairs a sticker with the render drawing it; startTime is a string that
     * updateStickerPositionList converts with toLong, so it must hold a whole number.
     */
    data class StickerRender(
        val stickerEffect: StickerItem,
        val render: IVideoEffectRender,
        val startTime: String
    )

    /**
     * Runs on the main dispatcher and builds one VideoSizeAndStickerPositions from renderList,
     * with the first render's texture size as the video size for every sticker. With an empty
     * renderList it sends an empty position list sized from the last local position value, and
     * sends nothing when that value is null.
     */
    fun updateStickerPositionList() {
        mScope.launch(Dispatchers.Main) {
            val firstRender = renderList.firstOrNull()
            if (firstRender != null) {
                val textureSize = firstRender.render.getTextureSize()
                val sdkWidth = textureSize[0]
                val sdkHeight = textureSize[1]
                val realWidth = sdkWidth.toFloat()
                val realHeight = sdkHeight.toFloat()
                val list = ArrayList<StickerPosition>()
                val videoSizeAndStickerPositions = VideoSizeAndStickerPositions(sdkWidth, sdkHeight, list)
                BeautyLog.info(TAG, "updateStickerPositionList mLastRenderList size = ${renderList.size} - $renderList")
                renderList.forEach { renderData ->
                    BeautyLog.info(TAG, "updateStickerPositionList renderEffectId = ${renderData.stickerEffect.effectId} , list = $list, ")
                    //记录上次待应用位置
                    val lastStartTime = list.firstOrNull {
                        it.name == renderData.stickerEffect.effectId.toString()
                    }
                    if (lastStartTime != null) {
                        //如果已缓存的信息晚于当前时间，则跳过
                        if (lastStartTime.startTime > renderData.startTime.toLong()) {
                            // This skips only the current render; the loop goes on with the next
                            // one.
                            return@forEach
                        } else {
                            //如果即将更新的信息晚于已缓存的信息，则覆盖
                            list.remove(lastStartTime)
                        }
                    }
                    when (val stickerEffect = renderData.stickerEffect) {
                        is StickerItem.ImageSticker -> {
                            // Half the texture size is computed here but is used only in the log
                            // line below.
                            val editWidth = sdkWidth / 2
                            val editHeight = sdkHeight / 2
                            val editX = stickerEffect.location.locationX
                            val editY = stickerEffect.location.locationY
                            val realX: Float
                            val realY: Float
                            val imageWidth: Float
                            val imageHeight: Float
                            val imageRender = renderData.render as? IDynamicStickerRender
                            if (imageRender != null) {
                                val originSize = imageRender.getOriginEffectSize()
                                imageWidth = originSize.first.toFloat()
                                imageHeight = originSize.second.toFloat()
                                // The dynamic render converts the sticker's location against the
                                // real screen size, and the returned pair is used as the position
                                // as it is. A render that is not an IDynamicStickerRender is
                                // reported at 0,0 with size 0.
                                val p = imageRender.getOriginOffset(
                                    editX,
                                    editY,
                                    realScreenSize[0].toFloat(),
                                    realScreenSize[1].toFloat()
                                )
                                BeautyLog.info(TAG, "${stickerEffect.name} - x = ${p.first.toFloat()}, y = ${p.second.toFloat()}")
                                realX = p.first.toFloat()
                                realY = p.second.toFloat()
                            } else {
                                imageWidth = 0f
                                imageHeight = 0f
                                realX = 0f
                                realY = 0f
                            }
                            BeautyLog.info(TAG, "updateStickerPositionList ImageSticker width = $sdkWidth, height = $sdkHeight, centerX =$editWidth, " +
                                    "centerY = $editHeight, locationX = $editX, locationY = $editY, imageWidth = $imageWidth, imageHeight = $imageHeight "
                            )
                            val sticker = StickerPosition(
                                stickerEffect.effectId.toString(),
                                realX,
                                realY,
                                imageWidth.toInt(),
                                imageHeight.toInt()
                            ).also {
                                it.startTime = renderData.startTime.toLong()
                                it.lastX = stickerEffect.location.lastLeftX
                                it.lastY = stickerEffect.location.lastTopY
                                it.stickerPositionType = StickerPositionType.CommonStickerEffect
                            }
                            list.add(sticker)
                        }

                        is StickerItem.BaseTextSticker.CommonTextSticker,
                        is StickerItem.BaseTextSticker.ColorTextSticker -> {
                            val editWidth = sdkWidth / 2
                            val editHeight = sdkHeight / 2
                            val editX = stickerEffect.location.locationX
                            val editY = stickerEffect.location.locationY

                            // Reads the current property of whichever of the two text types this
                            // sticker is; anything else, or a null flow value, leaves pro null.
                            val pro =
                                (renderData.stickerEffect as? StickerItem.BaseTextSticker.CommonTextSticker)?.propertyFlow?.value
                                    ?: (renderData.stickerEffect as? StickerItem.BaseTextSticker.ColorTextSticker)?.propertyFlow?.value
                            // Width is the texture width times the effect's width fraction, and
                            // height is that width divided by aspect. Example: texture width 720,
                            // effectWidth 0.5 and aspect 4 give 360 by 90. An aspect of 0 or less,
                            // or a missing TextProperty, gives a height of 0.
                            val textWidth =
                                if (pro is TextProperty) realWidth * pro.effectWidth else 0f
                            val textHeight =
                                pro?.let { p -> if (p is TextProperty && p.aspect > 0f) textWidth / p.aspect else 0f }
                                    ?: 0f


                            // Both branches reduce to centre + half width × editX, minus half the
                            // text width, so x = 1 reaches the right edge. Example: width 720,
                            // editX −0.5 and text width 360 give 360 − 180 − 180 = 0.
                            val targetX =
                                if (editX < 0f) editWidth - editWidth * abs(editX) - textWidth / 2 else editWidth + editWidth * editX - textWidth / 2
                            // Both branches reduce to centre − half height × editY, so positive y
                            // moves up on screen. Example: height 1280 and editY 0.5 give 640 −
                            // 320 = 320, and a text height of 90 makes resultY 275.
                            val targetY =
                                if (editY > 0f) editHeight - editHeight * abs(editY) else editHeight + editHeight * abs(editY)
                            val resultY = targetY - textHeight / 2

                            BeautyLog.info(TAG, "updateStickerPositionList TextSticker width = $sdkWidth, height = $sdkHeight, centerX =$editWidth, " +
                                    "centerY = $editHeight, locationX = $editX, locationY = $editY, textWidth = $textWidth, textHeight = $textHeight"
                            )

                            val sticker = StickerPosition(
                                stickerEffect.effectId.toString(),
                                targetX,
                                resultY,
                                textWidth.toInt(),
                                textHeight.toInt()
                            ).also {
                                it.startTime = renderData.startTime.toLong()
                                it.lastX = stickerEffect.location.lastLeftX
                                it.lastY = stickerEffect.location.lastTopY
                                it.stickerPositionType = StickerPositionType.CommonStickerEffect
                            }
                            list.add(sticker)
                        }

                        is StickerItem.BaseTextSticker.MultiTextSticker -> {
                            val textItemFirst =
                                (renderData.stickerEffect as StickerItem.BaseTextSticker.MultiTextSticker).textItemFirst
                            // A non-null state of any other type would throw ClassCastException
                            // here, and a null state gives this item a size of 0.
                            val proFirst = textItemFirst.textStateFlow.value as MultiTextProperty?
                            val textWidthFirst: Float
                            val textHeightFirst: Float
                            if(proFirst != null){
                                textWidthFirst = realWidth * proFirst.width
                                textHeightFirst = realHeight * proFirst.height
                            } else {
                                textWidthFirst = 0f
                                textHeightFirst = 0f
                            }

                            // Multi-text items use plain fractions of the texture size for their
                            // position, with no centring. Example: 720×1280 with xPercent 0.25 and
                            // yPercent 0.5 gives (180, 640).
                            val targetXFirst = realWidth * textItemFirst.xPercent
                            val targetYFirst = realHeight * textItemFirst.yPercent

                            BeautyLog.info(
                                TAG,
                                "updateStickerPositionList MultiTextSticker firsttargetX = $targetXFirst, pro.x = ${textItemFirst.xPercent}, targetY = $targetYFirst, pro.y = ${textItemFirst.yPercent}" +
                                        "sdkWidth = $textWidthFirst, sdkHeight = $textHeightFirst"
                            )


                            // An item whose position is exactly (0, 0) adds no entry, so an item
                            // that has not been placed yet is not reported; a single multi-text
                            // sticker can add up to two entries under the same effect id.
                            if (targetXFirst != 0f || targetYFirst != 0f) {
                                val sticker = StickerPosition(
                                    stickerEffect.effectId.toString(),
                                    targetXFirst,
                                    targetYFirst,
                                    textWidthFirst.toInt(),
                                    textHeightFirst.toInt()
                                ).also {
                                    it.startTime = renderData.startTime.toLong()
                                    it.stickerPositionType = StickerPositionType.CommonStickerEffect
                                    it.lastX = stickerEffect.location.lastLeftX
                                    it.lastY = stickerEffect.location.lastTopY
                                }

                                list.add(sticker)
                            }

                            val textItemSecond =
                                (renderData.stickerEffect as StickerItem.BaseTextSticker.MultiTextSticker).textItemSecond
                            val proSecond = textItemSecond.textStateFlow.value as MultiTextProperty?
                            val textWidthSecond: Float
                            val textHeightSecond: Float
                            if(proSecond != null){
                                textWidthSecond = realWidth * proSecond.width
                                textHeightSecond = realHeight * proSecond.height
                            } else {
                                textWidthSecond = 0f
                                textHeightSecond = 0f
                            }

                            val targetXSecond = realWidth * textItemSecond.xPercent
                            val targetYSecond = realHeight * textItemSecond.yPercent

                            BeautyLog.info(
                                TAG,
                                "updateStickerPositionList MultiTextSticker secondtargetX = $targetXSecond, pro.x = ${textItemSecond.xPercent}, targetY = $targetYSecond, pro.y = ${textItemSecond.yPercent}" +
                                        "sdkWidth = $textWidthSecond, sdkHeight = $textHeightSecond"
                            )

                            if (targetXSecond != 0f || targetYSecond != 0f) {
                                val sticker = StickerPosition(
                                    stickerEffect.effectId.toString(),
                                    targetXSecond,
                                    targetYSecond,
                                    textWidthSecond.toInt(),
                                    textHeightSecond.toInt()
                                ).also {
                                    it.startTime = renderData.startTime.toLong()
                                    it.lastX = stickerEffect.location.lastLeftX
                                    it.lastY = stickerEffect.location.lastTopY
                                    it.stickerPositionType = StickerPositionType.CommonStickerEffect
                                }

                                list.add(sticker)
                            }
                        }
                    }
                }
                BeautyLog.info(TAG, "updateStickerPositionList videoSizeAndStickerPositions = $videoSizeAndStickerPositions")
                // The result goes out once per call, after every render has been processed.
                componentViewModel.updateStickerPosition(videoSizeAndStickerPositions)
            } else {
                BeautyLog.info(TAG, "updateStickerPositionList but mLastRenderList isEmpty ${componentViewModel.getLocalPositionFlow().value.toString()}")
                // There is no render to measure, so the video size comes from the last known local
                // positions while the sticker list is sent empty.
                componentViewModel.getLocalPositionFlow().value?.let { source ->
                    val videoSizeAndStickerPositions = VideoSizeAndStickerPositions(
                        source.videoWidth,
                        source.videoHeight,
                        ArrayList()
                    )
                    componentViewModel.updateStickerPosition(videoSizeAndStickerPositions)
                }

            }
        }
    }

    fun addTextSticker(
        reUseSticker: StickerItem?,
        effect: PreviewTextSticker,
        location: StickerLocation
    ): RenderResult<StickerItem.BaseTextSticker> {
        // Picks the coloured path when the preview defines text colours; the use time is recorded
        // here and again inside the chosen method.
        BeautyLog.info(TAG, "[renderTextSticker] name=${effect.stickerText} ")
        BeautyLog.info(TAG, "[renderTextSticker] cacheEffectUseTime effect:$effect")
        LiveBeautyCacheHelper.cacheEffectUseTime(effect.effectId)
        return if (effect.hasTextColors()) {
            renderColorTextSticker(reUseSticker, effect, location)
        } else {
            renderCommonTextSticker(reUseSticker, effect, location)
        }
    }

    /**
     * 渲染图片贴纸
     */
    suspend fun addImageSticker(
        reUseSticker: StickerItem? = null,
        effectId: Int,
        effectName: String,
        localDir: String,
        location: StickerLocation,
        isBgSegment: Boolean = false,
        callback: ((StickerItem.ImageSticker) -> Unit)? = null
    ): RenderResult<StickerItem.ImageSticker> {
        // Suspends until StickerSizeCallback reports the sticker size, or resumes at once with a
        // failure when no render is available or the effect file is missing. If the caller is
        // cancelled before the size arrives, the callback passes the sticker to callback and does
        // not add it to the cache.
        BeautyLog.info(TAG, "[applySticker] cacheEffectUseTime renderImageSticker effectName:$effectName")
        LiveBeautyCacheHelper.cacheEffectUseTime(effectId)
        return suspendCancellableCoroutine { continuation ->
            val holder = ContinuationHolder<RenderResult<StickerItem.ImageSticker>>(continuation)
            // A render is reused only when the cache has one for this sticker's effect id and
            // start time and it is an IDynamicStickerRender; such a render is renamed, and
            // otherwise a new one is created.
            val reUseApi = reUseSticker?.let {
                (findRender(it) as? IDynamicStickerRender).also { reUse ->
                    BeautyLog.info(TAG, "[renderImageSticker] id=$effectId, name=$effectName, reUseApi=$reUse")
                    reUse?.updateRenderName("图案贴纸-$effectName")
                }
            }
            val api =
                reUseApi ?: videoEffectApi.createDynamicStickerRender(renderName = "图案贴纸-$effectName")
            if (api != null) {
                BeautyLog.info(TAG, "[renderImageSticker] id=$effectId, name=$effectName, $location, localDir=$localDir, isBgSegment=$isBgSegment, api=$api")
                // A reused render drops its previous effect here before the new file is loaded.
                api.destroyEffect()
                val config =
                    videoEffectApi.parseEffectConfig(localDir = localDir, id = effectId.toString())
                // Only the first config entry is used; a null or empty config ends the call with a
                // failure.
                val effectFile = config?.getOrNull(0)
                if (effectFile == null) {
                    BeautyLog.error(TAG, "renderImageSticker: ignore, effectFile is null")
                    holder.continuation?.resume(RenderResult.Failure(msg = "effectFile is null"))
                    return@suspendCancellableCoroutine
                }

                // Background-segment stickers get ImageAPriority and others ImageBPriority; the
                // value is only passed on to the render.
                api.setRenderParams(
                    RenderParams(if (isBgSegment) ImageAPriority else ImageBPriority)
                )

                // This is the same real screen size that updateStickerPositionList passes to
                // getOriginOffset, so placement and preview agree.
                val screenSize = realScreenSize
                api.setPreviewSize(screenSize[0], screenSize[1])

                api.createEffect(effectFile)
                // On the success path the continuation is resumed only from this callback, so if
                // the render never reports a size the caller stays suspended until it is
                // cancelled.
                api.setOnStickerSizeCallback(
                    StickerSizeCallback(holder, effectId, effectName, localDir, isBgSegment, location, api, this, callback)
                )
            } else {
                holder.continuation?.resume(RenderResult.Failure(msg = "create image render is fail"))
            }
        }
    }

    fun renderCommonTextSticker(
        reUseSticker: StickerItem?,
        effect: PreviewTextSticker,
        location: StickerLocation
    ): RenderResult<StickerItem.BaseTextSticker> {
        // Unlike the image path, this returns at once, and later text changes arrive through the
        // event handler below.
        BeautyLog.info(TAG, "[renderCommonTextSticker] cacheEffectUseTime effect:$effect")
        LiveBeautyCacheHelper.cacheEffectUseTime(effect.effectId)

        // A text render is reused only when the cache has one matching this sticker; unlike the
        // image and multi-text paths, it is not renamed.
        val reUseApi = reUseSticker?.let {
            (findRender(it) as? ITextStickerRender).also { reUse ->
                BeautyLog.info(TAG, "[renderCommonTextSticker] effect=$effect, reUseApi=$reUse")
            }
        }
        val api = reUseApi ?: videoEffectApi.createTextEffectRender(renderName = "文本贴纸")
        return if (api != null) {
            BeautyLog.info(TAG, "[renderCommonTextSticker] stickerText=${effect.stickerText}, location=$location, api=$api")

            api.destroyEffect()
            val config =
                videoEffectApi.parseEffectConfig(localDir = effect.localDir, id = effect.effectId.toString())
            val effectFile = config?.getOrNull(0)
            if (effectFile == null) {
                BeautyLog.error(TAG, "renderCommonTextSticker: ignore, effectFile is null")
                return RenderResult.Failure(msg = "effectFile is null")
            }

            // Edited stickers use ImageAPriority, and others use TextBPriority.
            api.setRenderParams(
                RenderParams(if (effect.isEdited) ImageAPriority else TextBPriority)
            )

            val sticker = StickerItem.BaseTextSticker.CommonTextSticker(
                effectId = effect.effectId,
                name = effect.name,
                localDir = effect.resPathName,
                defaultProperty = TextProperty(
                    effectId = effect.effectId,
                    aspect = effect.aspect,
                    effectWidth = effect.effectWidth
                )
            ).also { sticker ->
                sticker.location = location
                sticker.auditId = effect.auditId
                sticker.localDir = effect.localDir
                sticker.stickerText = effect.stickerText
                sticker.sizeLimit = effect.textLimit
                sticker.isEdited = effect.isEdited
            }

            // Each text change reports JSON whose aspect and width become the sticker's
            // TextProperty. That property is what updateStickerPositionList uses for the text box,
            // so positions are computed again right after.
            api.setEventHandler(object : EffectEventAdapter() {
                override fun onTextStickerChange(status: Int, message: String) {
                    BeautyLog.info(TAG, "onTextStickerChange json=$message ")
                    parseAspectConfig(sticker, message)
                    updateStickerPositionList()
                }
            })

            api.createEffect(effectFile)

            // Plain text stickers are always drawn with empty colour and outline strings.
            api.updateTextSticker(text = effect.stickerText, textColor = "", outline = "")

            api.updateTextStickerPosition(
                location.locationX, location.locationY
            )
            // Adding to the cache leads the collector to report the effect as applied and
            // recompute positions; the entry is keyed by the sticker's own startTime, which
            // findRender and removeSticker later match.
            renderState.add(StickerRender(sticker, api, sticker.startTime))
            RenderResult.Success(sticker)
        } else {
            RenderResult.Failure(msg = "create text render is fail")
        }
    }

    fun removeSticker(stickerEffect: StickerItem) {
        BeautyLog.info(TAG, "[removeRender] render=$stickerEffect")
        // Only an entry matching both the effect id and the start time is removed; the collector
        // then releases its render, and a miss does nothing.
        renderState.findByEffectId(stickerEffect.effectId, stickerEffect.startTime)?.apply {
            BeautyLog.info(TAG, "[clearStickerRender] cacheEffectUseTime stickerEffect:${this.stickerEffect}")
            LiveBeautyCacheHelper.cacheEffectUseTime(this.stickerEffect.effectId)
            renderState.remove(this)
        }
    }

    fun clear() {
        BeautyLog.info(TAG, "[clearAllRender]")
        // The use time is recorded for every cached sticker before the cache is emptied; the
        // renders are released through the collector's diff, not here.
        renderState.items.value.forEach {
            BeautyLog.info(TAG, "[clearAllRender] cacheEffectUseTime stickerEffect:${it.stickerEffect}")
            LiveBeautyCacheHelper.cacheEffectUseTime(it.stickerEffect.effectId)
        }
        renderState.clear()
    }

    fun parseAspectConfig(sticker: StickerItem.BaseTextSticker.ColorTextSticker, json: String) {
        try {
            BeautyLog.info(TAG, "[parseAspectConfig] json=$sticker")
            val effectId = sticker.effectId
            val jsonObj = JSONObject(json)
            // optDouble returns NaN for a missing or non-numeric key, and that becomes 0. Example:
            // {"aspect":4,"width":0.5} gives TextProperty(id, 4, 0.5). Malformed JSON is caught
            // and logged, and the property stays as it was.
            val aspect = jsonObj.optDouble("aspect").toFloat().let { n -> if (n.isNaN()) 0f else n }
            val width = jsonObj.optDouble("width").toFloat().let { n -> if (n.isNaN()) 0f else n }
            sticker.updateProperty(TextProperty(effectId, aspect, width))
        } catch (e: Exception) {
            BeautyLog.error(TAG, "[parseUnionConfig] fail", e)
        }
    }

    fun parseAspectConfig(sticker: StickerItem.BaseTextSticker.CommonTextSticker, json: String) {
        try {
            BeautyLog.info(TAG, "[parseAspectConfig] json=$json")
            val effectId = sticker.effectId
            val jsonObj = JSONObject(json)
            // Same parsing as the coloured overload: a missing key becomes 0, and an aspect of 0
            // later gives this text a height of 0 in updateStickerPositionList.
            val aspect = jsonObj.optDouble("aspect").toFloat().let { n -> if (n.isNaN()) 0f else n }
            val width = jsonObj.optDouble("width").toFloat().let { n -> if (n.isNaN()) 0f else n }
            sticker.updateProperty(TextProperty(effectId, aspect, width))
        } catch (e: Exception) {
            BeautyLog.error(TAG, "[parseUnionConfig] fail", e)
        }
    }

    /**
     * 渲染多文本贴纸
     */
    fun addMultiTextSticker(
        reUseSticker: StickerItem? = null,
        effectId: Int,
        effectName: String,
        localDir: String,
        auditIdString: String,
        textItemFirst: MultiTextItem,
        textItemSecond: MultiTextItem,
        selfLocation: StickerLocation,
        startTime: Long? = null, supportBgSegment: Boolean = false,
        chooseColor: StickerTextColor? = null,
        isEditAgain: Boolean = false
    ): RenderResult<StickerItem.BaseTextSticker.MultiTextSticker> {
        // Reuses or creates a multi-text render, loads the effect and sends both item texts with
        // one colour, then caches the sticker. Finally it registers MultiItemChangeListener, which
        // writes the item boxes that the position code reads.
        BeautyLog.info(TAG, "[renderCommonTextSticker] cacheEffectUseTime effectName:$effectName")
        LiveBeautyCacheHelper.cacheEffectUseTime(effectId)

        val reUseApi = if (reUseSticker != null) {
            (findRender(reUseSticker) as? IMultiTextStickerRenderV2).also { reUse ->
                BeautyLog.info(TAG, "[renderMultiTextSticker] effectId=$effectId, reUseApi=$reUse")
                reUse?.updateRenderName("MTextV2-$effectName")
            }
        } else {
            null
        }
        val api = reUseApi ?: videoEffectApi.createMultiTextEffectRenderV2(renderName = "MTextV2-$effectName")

        return if (api != null) {
            BeautyLog.info(TAG, "[renderMultiTextSticker] effectId=$effectId , effectName=$effectName , localDir=$localDir , " +
                        "textItemFirst=$textItemFirst, textItemSecond=$textItemSecond , location=$selfLocation , chooseColor=$chooseColor")

            api.setRenderParams(
                RenderParams(if (isEditAgain) ImageAPriority else TextBPriority)
            )

            // The preview size here comes from the display metrics, while the image path uses
            // realScreenSize.
            api.setPreviewSize(displayMetrics.widthPixels, displayMetrics.heightPixels)

            val sticker = StickerItem.BaseTextSticker.MultiTextSticker(effectId, effectName, localDir, textItemFirst, textItemSecond).also { sticker ->
                sticker.auditId = auditIdString
                sticker.location = selfLocation
                sticker.textColor = chooseColor
                sticker.isEdited = isEditAgain

                // When the parser calls back, it sets the text limit and colour list and replaces
                // textColor with the first default colour. first throws NoSuchElementException if
                // the parsed list has no default entry.
                StickerConfigParser.parseUnionConfig(localDir = localDir) { config ->
                    sticker.fontSize = StickerConfigParser.getTextLimitCount(config)
                    sticker.colorList = StickerConfigParser.parseTextColors(config)
                    sticker.textColor = StickerConfigParser.parseTextColors(config)?.first { it.isDefault() }
                }

            }

            api.destroyEffect()
            val config = videoEffectApi.parseEffectConfig(localDir = localDir, id = effectId.toString())
            // As on the other paths, only the first config entry is loaded, and a missing one
            // returns a failure before any text is set.
            val effectFile = config?.getOrNull(0)
            if (effectFile == null) {
                BeautyLog.error(TAG, "renderColorTextSticker: ignore, effectFile is null")
                return RenderResult.Failure(msg = "effectFile is null")
            }

            api.createEffect(effectFile)

            val textAry = arrayOf(
                textItemFirst.stickerText ,
                textItemSecond.stickerText
            )

            // An explicit chooseColor wins over the sticker's colour. The chosen colour and
            // outline are repeated for both items, and with no colour both arrays are sent empty.
            val currentColor = chooseColor ?: sticker.textColor
            currentColor?.apply {
                val colorAry = arrayOf(
                    this.textColor,
                    this.textColor
                )

                val outlineAry = arrayOf(
                    this.outline,
                    this.outline
                )

                api.updateMultiTextSticker(textAry, colorAry, outlineAry)
            } ?: run {
                api.updateMultiTextSticker(textAry, arrayOf(), arrayOf())
            }

            // The position is set once for the whole sticker; the render then reports each item's
            // own box through the listener.
            api.updateTextStickerPosition(
                selfLocation.locationX, selfLocation.locationY
            )

            // The sticker is cached before the listener is set, so the collector's position pass
            // may run before any item box is known; such items stay at (0, 0) and are skipped.
            renderState.add(StickerRender(sticker, api, sticker.startTime))
            api.setOnTextItemChangeListener(MultiItemChangeListener(sticker))
            RenderResult.Success(sticker)
        } else {
            RenderResult.Failure(msg = "create multi text render is fail")
        }
    }

    fun renderColorTextSticker(
        reUseSticker: StickerItem?,
        stickerTextEffect: PreviewTextSticker,
        location: StickerLocation
    ): RenderResult<StickerItem.BaseTextSticker> {
        // Unlike the plain path, the sticker's name here is the text itself and its colours are
        // kept on the sticker.
        BeautyLog.info(TAG, "[renderColorTextSticker] cacheEffectUseTime effect:$stickerTextEffect")
        LiveBeautyCacheHelper.cacheEffectUseTime(stickerTextEffect.effectId)

        val reUseApi = reUseSticker?.let {
            (findRender(it) as? ITextStickerRender).also { reUse ->
                BeautyLog.info(TAG, "[renderColorTextSticker] effect=$stickerTextEffect, reUseApi=$reUse")
            }
        }
        val api = reUseApi ?: videoEffectApi.createTextEffectRender(renderName = "文本贴纸")
        return if (api != null) {
            BeautyLog.info(TAG, "[renderColorTextSticker] stickerText=${stickerTextEffect.stickerText}, location=$location, api=$api")

            api.destroyEffect()
            val config = videoEffectApi.parseEffectConfig(
                localDir = stickerTextEffect.localDir, id = stickerTextEffect.effectId.toString()
            )
            val effectFile = config?.getOrNull(0)
            if (effectFile == null) {
                BeautyLog.error(TAG, "renderColorTextSticker: ignore, effectFile is null")
                return RenderResult.Failure(msg = "effectFile is null")
            }

            api.setRenderParams(
                RenderParams(if (stickerTextEffect.isEdited) ImageAPriority else TextBPriority)
            )

            api.createEffect(effectFile)
            // The text is first sent without colour and then sent again below with the chosen
            // colour and outline, which become empty strings when no colour was chosen.
            api.updateTextSticker(text = stickerTextEffect.stickerText, textColor = "", outline = "")

            api.updateTextStickerPosition(
                location.locationX, location.locationY
            )

            val textColor = stickerTextEffect.chooseTextColor?.textColor ?: ""
            val outline = stickerTextEffect.chooseTextColor?.outline ?: ""
            api.updateTextSticker(
                text = stickerTextEffect.stickerText,
                textColor,
                outline
            )

            val sticker = StickerItem.BaseTextSticker.ColorTextSticker(
                effectId = stickerTextEffect.effectId,
                name = stickerTextEffect.stickerText,
                localDir = stickerTextEffect.resPathName
            ).also { sticker ->
                sticker.auditId = stickerTextEffect.auditId
                sticker.location = location
                sticker.localDir = stickerTextEffect.localDir
                sticker.textColor = stickerTextEffect.chooseTextColor
                sticker.colorList = stickerTextEffect.textColors
                sticker.stickerText = stickerTextEffect.stickerText
                sticker.fontSize = stickerTextEffect.textLimit
                sticker.isEdited = stickerTextEffect.isEdited
            }
            // As on the plain path, each text change updates aspect and width and then recomputes
            // positions.
            api.setEventHandler(object : EffectEventAdapter() {
                override fun onTextStickerChange(status: Int, message: String) {
                    BeautyLog.info(TAG, "onTextStickerChange json=$message ")
                    parseAspectConfig(sticker, message)
                    updateStickerPositionList()
                }
            })

            // The collector picks up this entry, reports it applied and runs the position pass.
            renderState.add(StickerRender(sticker, api, sticker.startTime))
            RenderResult.Success(sticker)
        } else {
            RenderResult.Failure(msg = "create text render is fail")
        }
    }

    fun updateStickerText(stickerEffect: StickerItem.BaseTextSticker.CommonTextSticker) {
        (findRender(stickerEffect) as? ITextStickerRender)?.let { api ->
            BeautyLog.info(TAG, "[updateStickerText] , text=${stickerEffect.stickerText}")
            // This does nothing when the cache has no text render for this sticker's id and start
            // time.
            api.updateTextSticker(
                text = stickerEffect.stickerText, textColor = "", outline = ""
            )
        }
    }

    fun updateColorTextSticker(colorText: StickerItem.BaseTextSticker.ColorTextSticker) {
        (findRender(colorText) as? ITextStickerRender)?.let { api ->
            BeautyLog.info(TAG, "[updateColorTextSticker] , text=${colorText.stickerText} , color=${colorText.textColor}")
            // A null colour sends empty colour and outline strings, which matches the first draw
            // in renderColorTextSticker.
            api.updateTextSticker(
                text = colorText.stickerText,
                textColor = colorText.textColor?.textColor ?: "",
                outline = colorText.textColor?.outline ?: ""
            )
        }
    }

    fun updateMultiTextSticker(multiText: StickerItem.BaseTextSticker.MultiTextSticker) {
        (findRender(multiText) as? IMultiTextStickerRenderV2)?.let { api ->
            BeautyLog.info(TAG, "[updateMultiTextSticker] , textItemFirst=${multiText.textItemFirst} , textItemSecond=${multiText.textItemSecond}")
            // The colour rules match addMultiTextSticker: one colour for both items, or empty
            // arrays when no colour is set.
            val currentColor = multiText.textColor
            currentColor?.apply {
                api.updateMultiTextSticker(
                    arrayOf(
                        multiText.textItemFirst.stickerText,
                        multiText.textItemSecond.stickerText,
                    ),
                    arrayOf(
                        this.textColor,
                        this.textColor,
                    ),
                    arrayOf(
                        this.outline,
                        this.outline,
                    )
                )
            }?:run {
                api.updateMultiTextSticker(
                    arrayOf(
                        multiText.textItemFirst.stickerText,
                        multiText.textItemSecond.stickerText,
                    ),
                    arrayOf(),
                    arrayOf()
                )
            }
        }
    }

    fun updatePreviewSize(width: Int, height: Int) {
        BeautyLog.info(TAG, "changePreviewSize: w=$width, h=$height")
        // Only image (dynamic) renders receive the new preview size; text renders keep theirs.
        renderState.items.value.forEach { t ->
            (t.render as? IDynamicStickerRender)?.setPreviewSize(width, height)
        }
    }

    /**
     * Calls callbackMsg on every multi-text render in the cache; changeStickerPos does this after
     * moving any multi-text sticker.
     */
    fun refreshMultiTextRenders() {
        renderState.items.value.forEach { t ->
            (t.render as? IMultiTextStickerRenderV2)?.apply {
                callbackMsg()
            }
        }
    }

    fun changeStickerPos(stickerEffect: StickerItem) {
        // This is a two-step update. First it copies the location into the renderList entry found
        // by effect id alone. Then it moves the render found by both effect id and start time. A
        // sticker with no match in either place is left alone.
        val location = stickerEffect.location
        BeautyLog.debug(TAG, "[changeStickerPos] , x=${location.locationX} , y=${location.locationY}")
        renderList.firstOrNull {
            //如果当前没有该贴纸，则认为该图案是本端的缓存图案，不需要刷新位置
            it.stickerEffect.effectId == stickerEffect.effectId
        }?.apply {
            // Keeping the snapshot in step makes the next updateStickerPositionList use the new
            // location.
            this.stickerEffect.location.locationX = location.locationX
            this.stickerEffect.location.locationY = location.locationY
            BeautyLog.info(TAG, "[changeStickerPos] find target and update location ${this.stickerEffect.location}")
        }

        // Image stickers move through the dynamic render. Text renders move by their type, and a
        // render of any other type, or no render at all, is left where it is.
        if (stickerEffect.isImageSticker()) {
            (findRender(stickerEffect) as? IDynamicStickerRender)?.updateStickerPosition(
                location.locationX, location.locationY
            )
        } else {
            when (val render = findRender(stickerEffect)) {
                is ITextStickerRender -> {
                    render.updateTextStickerPosition(location.locationX, location.locationY)
                }
                is IMultiTextStickerRenderV2 -> {
                    render.updateTextStickerPosition(location.locationX, location.locationY)
                    // After one multi-text sticker moves, every cached multi-text render is asked
                    // again, not only the moved one.
                    refreshMultiTextRenders()
                }
            }
        }
    }

    fun setHoldOn(holdOn: Boolean) {
        BeautyLog.info(TAG, "holdOnAll: $holdOn")
        renderState.items.value.forEach {
            // The flag is passed to every cached render, including those not yet in renderList.
            it.render.holdOn(holdOn)
        }
    }

    /** Sends every sticker's stored place to its render again, as after the layout changed. */
    fun reset() {
        // Goes over the cache rather than renderList, so a sticker cached but not yet collected is
        // still repositioned.
        renderState.items.value.forEach { changeStickerPos(it.stickerEffect) }
    }

    /** Brings the sticker's render up to date: its text and colours, then its position. */
    fun updateSticker(sticker: StickerItem) {
        // Only the three text types refresh their text, but every sticker gets its position pushed
        // again afterwards.
        when (sticker) {
            is StickerItem.BaseTextSticker.CommonTextSticker -> updateStickerText(sticker)
            is StickerItem.BaseTextSticker.ColorTextSticker -> updateColorTextSticker(sticker)
            is StickerItem.BaseTextSticker.MultiTextSticker -> updateMultiTextSticker(sticker)
            else -> Unit
        }
        changeStickerPos(sticker)
    }

    fun findRender(sticker: StickerItem): IVideoEffectRender? {
        // Returns null unless a cached entry matches both the effect id and the start time.
        return renderState.findByEffectId(sticker.effectId, sticker.startTime)?.render
    }

    /**
     * The three priorities are passed unchanged into RenderParams, and the log tag is shared by
     * every log line in this class.
     */
    companion object {
        private const val TAG = "StickerEffectRender"
        private const val ImageAPriority = 1000
        private const val ImageBPriority = 1300
        private const val TextBPriority = 1400
    }
}
