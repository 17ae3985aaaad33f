/*
 * Positions a dynamic sticker effect over a preview and reports the sticker's size back to the
 * caller. Framestamp messages from the engine supply the sticker's texture-space size and location
 * mode, and setPreviewSize supplies the preview size. Both feed the size callback and
 * layoutSticker, which turns a preview position into the XOffset, YOffset and Transparent
 * parameters of the effect's FrameStampFilter. Position calls made before effect info exists are
 * queued in pendingTasks and replayed from onEffectInfoReady. The sticker can be hidden at preload
 * with a zero alpha, and it is made visible again once it is laid out.
 */
package app.effect.render

import android.text.TextUtils
import android.util.Log
import app.effect2.EffectFile
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import app.effect.io.EffectLog
import app.effect.io.MethodPendingHandler
import app.effect.io.ParamSnapshot
import app.compat.OldDynamicStickerRender
import app.orientation.engine.BaseEffectEngine
import app.orientation.texture.EffectManager
import com.cydaria.OrangeFilter
import kotlin.math.min
import org.json.JSONObject
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.render.IDynamicStickerRender

internal class DynamicStickerRenderImpl(curRenderName: String, curEngine: BaseEffectEngine) :
    OldDynamicStickerRender(curRenderName, curEngine), IDynamicStickerRender {

    /**
     * [setOnStickerSizeCallback]主要是为了主动告知上层当前贴纸的大小，贴纸的真实大小取决于输入，意味着每次更新输入时长宽都需要重新计算，
     * 这些属性在OF完整加载好道具后，通过接收到的OF消息进行更新：
     *   1. [effectWidth]与[effectHeight]：即贴纸大小，通过OF消息中的framestamp的width与height字段获取
     *   2. [locationMode]：即贴纸的定位模式（EffectLocationMode），通过OF消息中的framestamp的locationMode字段获取
     */
    private var effectWidth: Float = 0F
    private var effectHeight: Float = 0F
    /**
     * Chooses which layoutSticker branch maps the offsets; it is set by framestamp messages or by
     * setForceLocationMode, whichever ran last.
     */
    private var locationMode = 0

    /**
     * 关于这几个属性的说明
     * 1. [sizeCallback]：通过[setOnStickerSizeCallback]接口传入
     * 2. [displayDefaultLocation]：为false时，道具加载后先隐藏贴纸，直到设置了位置
     * 3. [previewWidth]、[previewHeight]：通过[setPreviewSize]接口传入，计算绘制位置
     * 4. [drawX]、[drawY]：通过[updateStickerOffset]或[updateStickerPosition]传入的位置信息，经过变换计算后生成的绘制位置信息
     * 5. [referenceSize]：标准参考大小，用于计算贴纸的绘制位置
     */
    private var sizeCallback: IDynamicStickerRender.IStickerSizeCallback? = null
    private var displayDefaultLocation: Boolean = false
    private var previewWidth: Int = 0
    private var previewHeight: Int = 0
    private var drawX: Float = 0F
    private var drawY: Float = 0F
    /**
     * World positions are rescaled so the full texture width or height spans this many units
     * before they are written as XOffset and YOffset.
     */
    private val referenceSize = 500

    /**
     * 在没有[EffectInfo]时收到的设置先缓存起来，等有[EffectInfo]后再执行
     */
    private val pendingTasks = MethodPendingHandler()

    override fun getDebugTag(): String {
        return "${TAG}@${instanceTag}[${currentRenderName}]"
    }

    /**
     * Missing keys keep their previous values, and a message that fails to parse is only logged;
     * the size callback is still notified for any non-empty message.
     */
    override fun onReceiveMessage(message: String) {
        super.onReceiveMessage(message)
        if (!TextUtils.isEmpty(message)) {
            try {
                val output = JSONObject(message)
                if (output.has("framestamp")) {
                    val framestamp = output.getJSONObject("framestamp")
                    if (framestamp.has("width")) {
                        effectWidth = framestamp.getInt("width").toFloat()
                    }
                    if (framestamp.has("height")) {
                        effectHeight = framestamp.getInt("height").toFloat()
                    }
                    if (framestamp.has("locationMode")) {
                        locationMode = framestamp.getInt("locationMode")
                    }
                }
                EffectLog.info(
                    getDebugTag(),
                    "onReceiveOFMessage: mEffectWidth=${effectWidth}, mEffectHeight=${effectHeight}, locationMode=${locationMode}"
                )
            } catch (e: Exception) {
                EffectLog.error(getDebugTag(), "onReceiveOFMessage: error=${Log.getStackTraceString(e)}")
            }
            notifyStickerSizeChanged()
        }
    }

    private fun notifyStickerSizeChanged() {
        sizeCallback?.let {
            try {
                val textureSize = engine.getViewport()
                // scale is the factor by which the preview was fitted into the texture, so
                // dividing a texture-space size by it gives a preview-space size: a 720x1280
                // texture over a 360x640 preview gives scale 2, and a 200x100 effect is reported
                // as 100x50.
                val scale = min(textureSize[0] / previewWidth.toFloat(), textureSize[1] / previewHeight.toFloat())
                val realStickerWidth = effectWidth / scale
                val realStickerHeight = effectHeight / scale
                EffectLog.info(getDebugTag(), "realStickerWidth=${realStickerWidth}, realStickerHeight=${realStickerHeight}")
                // The size is truncated to Int and delivered by posting to engine.handler.
                engine.handler.post { it.onStickerSize(realStickerWidth.toInt(), realStickerHeight.toInt())}
            } catch (e: Exception) {
                EffectLog.error(getDebugTag(), "onStickerSize: error=${Log.getStackTraceString(e)}")
            }
        }
    }

    override fun updateStickerPosition(xPos: Float, yPos: Float) {
        // Positions are normalized to -1..1 on both axes; values outside that range are dropped,
        // not clamped.
        if (xPos < -1F || yPos < -1F || xPos > 1F || yPos > 1F) {
            EffectLog.warn(getDebugTag(), "updateStickerPosition: ignore, invalid position")
            return
        }
        if (previewWidth <= 0 || previewHeight <= 0) {
            EffectLog.warn(getDebugTag(), "updateStickerPosition: ignore,  invalid preview size")
            return
        }
        // Without effect info the call is queued under its own name, and on replay it goes through
        // these same checks again against the preview size current at that time.
        val info = effectInfo
        if (info == null) {
            pendingTasks.addPending("updateStickerPosition") { updateStickerPosition(xPos, yPos) }
            return
        }
        // previewWidth and previewHeight are read when the posted block runs, not when the call
        // was made; only info is captured up front.
        postOp(buildOpKey("updateStickerPosition")) {
            val textureSize = engine.getViewport()
            // Maps -1..1 to 0..previewWidth and flips y so that +1 is the top: for a 360x640
            // preview, (0, 0.5) becomes (180, 160).
            val previewXPos = previewWidth * (1 + xPos) / 2f
            val previewYPos = previewHeight - previewHeight * (1 + yPos) / 2f

            layoutSticker(
                info,
                textureSize[0].toFloat(),
                textureSize[1].toFloat(),
                previewWidth.toFloat(),
                previewHeight.toFloat(),
                previewXPos,
                previewYPos
            )
        }
    }

    override fun updateStickerOffset(xOffset: Float, yOffset: Float) {
        EffectLog.info(getDebugTag(), "updateStickerOffset: offset=[${xOffset}, ${yOffset}]")
        // Offsets are preview pixels and must lie within 0..previewWidth and 0..previewHeight.
        if (xOffset < 0 || yOffset < 0) {
            EffectLog.warn(getDebugTag(), "updateStickerOffset: ignore, invalid position")
            return
        }
        if (previewWidth <= 0 || previewHeight <= 0 || xOffset > previewWidth || yOffset > previewHeight) {
            EffectLog.warn(getDebugTag(), "updateStickerOffset: ignore,  invalid preview size")
            return
        }
        val info = effectInfo
        if (info == null) {
            pendingTasks.addPending("updateStickerOffset") { updateStickerOffset(xOffset, yOffset) }
            return
        }
        postOp(buildOpKey("updateStickerOffset")) {
            val textureSize = engine.getViewport()
            layoutSticker(
                info,
                textureSize[0].toFloat(),
                textureSize[1].toFloat(),
                previewWidth.toFloat(),
                previewHeight.toFloat(),
                xOffset,
                yOffset
            )
        }
    }

    /**
     * Only stores the size; it takes effect on the next position update or size notification, and
     * nothing is recomputed here.
     */
    override fun setPreviewSize(width: Int, height: Int) {
        EffectLog.info(getDebugTag(), "setPreviewSize [$width, $height]")
        previewWidth = width
        previewHeight = height
    }

    override fun setOnStickerSizeCallback(callback: IDynamicStickerRender.IStickerSizeCallback?) {
        sizeCallback = callback
        if (effectWidth > 0F && effectHeight > 0F) {
            // 加载完添加才会有回调，加载中添加则有onReceiveOFMessage来通知
            postOp("calculateStickerSize") { notifyStickerSizeChanged() }
        }
    }

    /**
     * A later framestamp message that carries locationMode overwrites this value.
     */
    override fun setForceLocationMode(mode: Int) {
        locationMode = mode
    }

    /**
     * Read only in the preload callback built by createEffect, so it must be set before the effect
     * is created to have any effect.
     */
    override fun setDisplayStickerDefaultLocation(displayDefault: Boolean) {
        displayDefaultLocation = displayDefault
    }

    /**
     * Converts a normalized position into texture pixels the same way locationMode 3 does, with
     * the fit scale taken from fromWidth and fromHeight. The result is not divided by
     * referenceSize, and locationMode is only logged.
     */
    override fun getOriginOffset(
        xPos: Float,
        yPos: Float,
        fromWidth: Float,
        fromHeight: Float
    ): Pair<Float, Float> {
        val textureSize = engine.getViewport()
        val previewXPos = previewWidth * (1 + xPos) / 2f

        val scale = min(textureSize[0] / fromWidth, textureSize[1] / fromHeight)
        val cropEdgeX = (textureSize[0] - scale * fromWidth) / 2f
        val cropEdgeY = (textureSize[1] - scale * fromHeight) / 2f
        val xOffset = previewXPos * scale + cropEdgeX - effectWidth / 2
        val yOffset =
            (previewHeight - previewHeight * (1 + yPos) / 2f) * scale + cropEdgeY - effectHeight / 2

        EffectLog.info(
            getDebugTag(),
            "getOriginOffset mEffectLocationMode = $locationMode , textureSize=(${textureSize[0]}, ${textureSize[1]}), " +
                "previewSize=($fromWidth, $fromHeight) scale=$scale " +
                "cropEdge($cropEdgeX, $cropEdgeY) offset = ($xOffset, ${yOffset} )"
        )
        return Pair(xOffset, yOffset)
    }

    override fun getOriginEffectSize(): Pair<Float, Float> {
        return Pair(effectWidth, effectHeight)
    }

    /**
     * Pending setters are cleared at every frame start, after the base frame handling.
     */
    override fun onFrameStart(renderTime: Long) {
        super.onFrameStart(renderTime)
        pendingTasks.clearPending()
    }

    /**
     * Replays the setters queued while effectInfo was null; the info argument is unused because
     * each replayed call reads effectInfo again.
     */
    override fun onEffectInfoReady(info: EffectInfo) {
        pendingTasks.runPending()
    }

    /**
     * After the base class restores saved parameters, the FrameStampFilter alpha is forced back to
     * 1 so the sticker shows; nothing happens without effect info or without such a filter.
     */
    override fun onRestoreParamState(preloadParams: List<ParamSnapshot>?) {
        super.onRestoreParamState(preloadParams)
        val info = effectInfo ?: return
        val frameStampFilterIndex = findFrameStampFilterIndex()
        if (frameStampFilterIndex >= 0) {
            setAlpha(info, frameStampFilterIndex, 1.0f)
        }
    }

    private fun setAlpha(info: EffectInfo, frameStampFilterIndex: Int, alpha: Float) {
        EffectLog.info(getDebugTag(), "setAlpha: $alpha")
        setFilterParam(frameStampFilterIndex, "Transparent", alpha)
    }

    /**
     * Converts a preview-space position into the filter's draw position. The preview is fitted
     * into the texture with one uniform scale and centered, so previewEdgeX and previewEdgeY are
     * the margins on each side.
     */
    private fun layoutSticker(
        info: EffectInfo,
        textureWidth: Float,
        textureHeight: Float,
        previewWidth: Float,
        previewHeight: Float,
        xOffset: Float,
        yOffset: Float
    ) {
        val frameStampFilterIndex = findFrameStampFilterIndex()
        if (frameStampFilterIndex == -1) {
            EffectLog.warn(getDebugTag(), "updateStickerPosition: ignore, filterIndex is error")
            return
        }
        val scale = min(textureWidth / previewWidth, textureHeight / previewHeight)

        val previewEdgeX = (textureWidth - scale * previewWidth) / 2
        val previewEdgeY = (textureHeight - scale * previewHeight) / 2
        var worldX = 0F
        var worldY = 0F
        // Mode 0 measures both offsets from the far edge (previewWidth - xOffset), mode 1 does so
        // only for x, mode 2 only for y, and mode 3 for neither; every mode centers the sticker by
        // subtracting half its texture-space size.
        when (locationMode) {
            0 -> {
                worldX =
                    (previewWidth - xOffset) * scale + previewEdgeX - effectWidth / 2
                worldY =
                    (previewHeight - yOffset) * scale + previewEdgeY - effectHeight / 2
            }

            1 -> {
                worldX =
                    (previewWidth - xOffset) * scale + previewEdgeX - effectWidth / 2
                worldY =
                    yOffset * scale + previewEdgeY - effectHeight / 2
            }

            2 -> {
                worldX = xOffset * scale + previewEdgeX - effectWidth / 2
                worldY =
                    (previewHeight - yOffset) * scale + previewEdgeY - effectHeight / 2
            }

            // Example for mode 3: a 720x1280 texture and a 360x640 preview give scale 2 and zero
            // edges, so offset (100, 200) with a 100x100 effect gives world (150, 350) and draw
            // (104.17, 136.72).
            3 -> {
                worldX = xOffset * scale + previewEdgeX - effectWidth / 2
                worldY = yOffset * scale + previewEdgeY - effectHeight / 2
            }

            else -> {
                // An unsupported mode leaves the world position at 0, so the draw position written
                // below is (0, 0).
                EffectLog.warn(getDebugTag(), "not support locationMode: $locationMode")
            }
        }
        drawX = worldX * referenceSize / textureWidth
        drawY = worldY * referenceSize / textureHeight
        EffectLog.info(
            getDebugTag(),
            "mEffectLocationMode = $locationMode , textureSize=(${textureWidth}, ${textureHeight}), " +
                "previewSize=($previewWidth, $previewHeight) scale=$scale, " +
                "cropEdge($previewEdgeX, ${previewEdgeY}), offset[${xOffset}, ${yOffset}], " +
                "drawPos[${drawX}, $drawY], filterIndex=$frameStampFilterIndex"
        )
        setFilterParam(frameStampFilterIndex, "XOffset", drawX)
        setFilterParam(frameStampFilterIndex, "YOffset", drawY)
        // Setting a position also reveals a sticker that was hidden at preload.
        setAlpha(info, frameStampFilterIndex, 1.0f)
    }

    /**
     * Returns the filterIndex of the first filter whose OrangeFilter subtype is FrameStampFilter,
     * or -1 when there is no effect info, no filter list or no match.
     */
    private fun findFrameStampFilterIndex(): Int {
        val info = effectInfo ?: return -1
        val effect = EffectManager.getEffect(info.effectId)
        val filters = info.filterList ?: return -1
        for (filter in filters) {
            if ("FrameStampFilter" == OrangeFilter.getFilterSubType(
                    effect,
                    filter.filterIndex
                )
            ) {
                return filter.filterIndex
            }
        }
        return -1
    }

    /**
     * Wraps the caller's callback so that only onResult is forwarded to it. getPreloadEffects
     * zeroes the FrameStampFilter alpha when default location display is off, then returns the
     * base callback's list.
     */
    override fun createEffect(file: EffectFile, callback: PreloadResultCallback?) {
        // 不展示初始位置，那就先把可能的默认属性设成0，等待选择位置后再开启
        super.createEffect(file, object : PreloadResultCallback() {
            override fun getPreloadEffects(info: EffectInfo): List<EffectInfo.ParamInfo>? {
                if (!displayDefaultLocation) {
                    val frameStampFilterIndex = findFrameStampFilterIndex()
                    if (frameStampFilterIndex >= 0) {
                        setAlpha(info, frameStampFilterIndex, 0.0f)
                    }
                }
                return super.getPreloadEffects(info)
            }

            override fun onResult(info: EffectInfo?) {
                callback?.onResult(info)
            }
        })
    }

    companion object {
        private const val TAG = "DynamicStickerRenderImpl"
    }
}
