/*
 * Renders multi-text sticker effects by finding the effect's track-text filters, writing a text,
 * colour and outline colour to each one, and placing the sticker with a shared 4x4 matrix. Text
 * and position calls made before the effect info exists are queued in taskQueue and replayed in
 * onEffectInfoReady. Both of those calls also post work through postOp instead of touching the
 * engine directly. Each text update is followed by a track-data request, and incoming messages
 * that carry a msgtype are parsed into items for the listener. Snapshots of the written parameters
 * are appended to the base state when it is collected, and the matrix is applied again after a
 * restore.
 */
package tv.athena.live.videoeffect.api.render

import android.text.TextUtils
import app.effect.io.EffectLog
import app.effect.io.MethodPendingHandler
import app.effect.io.ParamSnapshot
import app.effect.render.VideoEffectRenderImpl
import app.effect2.EffectFile
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import app.orientation.engine.BaseEffectEngine
import app.orientation.texture.EffectManager
import com.cydaria.OrangeFilter
import org.json.JSONObject
import tv.athena.live.videoeffect.api.EffectInfo

class MultiTextStickerRenderImplV2(curRenderName: String, curEngine: BaseEffectEngine) :
    VideoEffectRenderImpl(curRenderName, curEngine), IMultiTextStickerRenderV2 {

    /**
     * Preview size in pixels, divided by the engine viewport to get the matrix scale; both stay 0
     * until setPreviewSize is called, which would make the scale 0.
     */
    private var previewWidth: Int = 0
    private var previewHeight: Int = 0

    /**
     * 执行待处理请求的队列
     */
    private val taskQueue = MethodPendingHandler()

    override fun onFrameStart(frameTime: Long) {
        super.onFrameStart(frameTime)
        taskQueue.clearPending()
    }

    /**
     * The effect is enabled and the current matrix applied before pending calls replay, so queued
     * updates run against an enabled effect with the latest position.
     */
    override fun onEffectInfoReady(effectInfo: EffectInfo) {
        engine.setEffectEnabled(effectInfo, true)
        engine.setEffectVector(effectInfo, cameraMatArray)
        taskQueue.runPending()
    }

    /**
     * Returns indices in filterList order, which updateMultiTextSticker pairs one-to-one with the
     * text array; null when EffectManager has no effect for the id, and an empty list when
     * filterList is null or no filter matches.
     */
    fun findTextFilterIndices(info: EffectInfo): ArrayList<Int>? {
        val effect = EffectManager.getEffect(info.effectId) ?: return null
        val results = ArrayList<Int>()
        info.filterList?.forEach {
            val filterSubType = OrangeFilter.getFilterSubType(effect, it.filterIndex)
            if (filterSubType == FILTER_SUBTYPE_TRACK_TEXT) {
                results.add(it.filterIndex)
            }
        }
        return results
    }

    companion object {
        /**
         * 自定义文本跟踪滤镜的子类型名
         */
        const val FILTER_SUBTYPE_TRACK_TEXT = "TrackTextFilter"
    }

    /**
     * Column-major identity matrix shared by the update methods, so scale and position persist
     * between calls: indices 0 and 5 hold the x and y scale, indices 12 and 13 the translation.
     */
    private val cameraMatArray by lazy {
        floatArrayOf(
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
        )
    }

    /**
     * Message body passed to setEffectCompatParameter to ask the effect for track data.
     */
    private val requestMsgBody by lazy {
        "{ \"msgtype\": \"getTrackData\" }"
    }

    /**
     * Snapshots of the last written text and colour parameters, rebuilt on each text update,
     * cleared on destroy and appended in collectParamStates.
     */
    private val mTexts by lazy {
        ArrayList<ParamSnapshot>()
    }

    private val mColors by lazy {
        ArrayList<ParamSnapshot>()
    }

    private val mOutlineColors by lazy {
        ArrayList<ParamSnapshot>()
    }

    override fun callbackMsg() {
        // 请求跟踪数据
        postOp(buildOpKey("setEffectCompatParameter")) {
            setEffectCompatParameter(requestMsgBody)
        }
    }

    /**
     * Queued calls are dropped first so that a call recorded for an earlier effect cannot replay
     * on the new one.
     */
    override fun createEffect(file: EffectFile, callback: PreloadResultCallback?) {
        taskQueue.clearPending()
        super.createEffect(file, callback)
    }

    override fun destroyEffect() {
        super.destroyEffect()
        mTexts.clear()
        mColors.clear()
        mOutlineColors.clear()
    }

    override fun getDebugTag(): String {
        return "MultiTextStickerRenderImplV2@$instanceTag[$currentRenderName]"
    }

    /**
     * When the base class returns null, nothing is appended and null is returned.
     */
    override fun collectParamStates(): ArrayList<ParamSnapshot>? {
        val superStates = super.collectParamStates()
        superStates?.apply {
            EffectLog.info(getDebugTag(), "onSaveParamState: mTexts=$mTexts, mColors=$mColors, mOutlineColors=$mOutlineColors")
            for (text in mTexts) {
                add(text)
            }
            for (color in mColors) {
                add(color)
            }
            for (outlineColor in mOutlineColors) {
                add(outlineColor)
            }
        }
        return superStates
    }

    private var listener: IMultiTextStickerRenderV2.OfMultiItemChangeListener? = null

    override fun setOnTextItemChangeListener(l: IMultiTextStickerRenderV2.OfMultiItemChangeListener?) {
        listener = l
    }

    // region IMultiTextStickerRenderV2
    /**
     * 设置预览尺寸
     */
    override fun setPreviewSize(
        previewWidth: Int,
        previewHeight: Int
    ) {
        this.previewWidth = previewWidth
        this.previewHeight = previewHeight
    }

    override fun updateMultiTextSticker(
        stickerTexts: Array<String>,
        textColors: Array<String>,
        outlineColors: Array<String>
    ) {
        if (isReleased()) {
            return
        }
        // With no effect info yet, the call re-queues itself with the same arguments and returns;
        // the queued call runs once onEffectInfoReady fires.
        val curEffectInfo = effectInfo;
        if (curEffectInfo == null) {
            taskQueue.addPending("updateMultiTextSticker") {
                updateMultiTextSticker(stickerTexts, textColors, outlineColors)
            }
            return
        }
        // 更新字符串参数
        postOp(buildOpKey("updateMultiTextSticker")) {
            findTextFilterIndices(curEffectInfo)?.also { indices ->
                val viewport = engine.getViewport()
                // Example: a preview 720 wide on a viewport 1080 wide gives 720/1080 ≈ 0.667 as
                // the x scale.
                cameraMatArray[0] = (previewWidth.toFloat() / viewport[0].toFloat())
                cameraMatArray[5] = (previewHeight.toFloat() / viewport[1].toFloat())
                engine.setEffectVector(curEffectInfo, cameraMatArray)

                mTexts.clear()
                mColors.clear()
                mOutlineColors.clear()
                // Only filters that have a matching text are written; with three text filters and
                // two texts, the third filter keeps its old values. Missing colours fall back to
                // "".
                indices.forEachIndexed { index, filterIndex ->
                    // 越界检测
                    if (index >= stickerTexts.size) {
                        return@forEachIndexed
                    }
                    val text = stickerTexts.getOrNull(index) ?: ""
                    val textColor = textColors.getOrNull(index) ?: ""
                    val outlineColor = outlineColors.getOrNull(index) ?: ""
                    EffectLog.info("MultiTextStickerRenderImplV2", "updateMultiTextSticker: filterIndex=$filterIndex, [$text, $textColor, $outlineColor]")
                    setFilterStringParam(filterIndex, "Text", text)
                    setFilterColorParam(filterIndex, "Color", textColor)
                    setFilterColorParam(filterIndex, "OutlineColor", outlineColor)
                    mTexts.add(ParamSnapshot(filterIndex, paramName = "Text", paramStringValue = text))
                    // A colour snapshot is kept only when the value contains "#", so colours that
                    // were empty or had no "#" are not restored.
                    if (textColor.contains("#")) {
                        mTexts.add(ParamSnapshot(filterIndex, paramName = "Color", paramColorValue = textColor))
                    }
                    if (outlineColor.contains("#")) {
                        mTexts.add(
                            ParamSnapshot(
                                filterIndex,
                                paramName = "OutlineColor",
                                paramColorValue = outlineColor
                            )
                        )
                    }
                }
            } ?: EffectLog.warn(getDebugTag(), "updateMultiTextSticker: ignore, not found custom filter")
        }
        // Posted after the update so the effect reports fresh track data, with item bounds, for
        // the new texts.
        postOp(buildOpKey("setEffectCompatParameter")) {
            setEffectCompatParameter(requestMsgBody)
        }
    }

    override fun updateTextStickerPosition(x: Float, y: Float) {
        if (isReleased()) {
            return
        }
        val curEffectInfo = effectInfo;
        if (curEffectInfo == null) {
            taskQueue.addPending("updateTextStickerPosition") {
                updateTextStickerPosition(x, y)
            }
            return
        }

        // The key includes x and y, so each distinct position gets its own op key.
        postOp(buildOpKey("updateTextStickerPosition", x, y)) {
            cameraMatArray[12] = x
            cameraMatArray[13] = y
            engine.setEffectVector(curEffectInfo, cameraMatArray)
        }
    }
    // endregion

    override fun onReceiveMessage(msg: String) {
        super.onReceiveMessage(msg)
        // Without a listener nothing is parsed, since the result would have nowhere to go.
        if (TextUtils.isEmpty(msg) || listener == null) {
            return
        }
        try {
            val sticker = JSONObject(msg)
            // Only messages carrying msgtype are read; a missing type, filterindex, params or
            // coordinate throws, and the exception is caught and logged with the raw JSON.
            if (sticker.has("msgtype")) {
                val textItem = IMultiTextStickerRenderV2.MultiTextItem2()
                textItem.type = sticker.getString("type")
                textItem.filterIndex = sticker.getInt("filterindex")
                val params = sticker.getJSONObject("params")
                textItem.x = params.getDouble("x")
                textItem.y = params.getDouble("y")
                textItem.w = params.getDouble("w")
                textItem.h = params.getDouble("h")
                EffectLog.info("MultiTextStickerRenderImplV2", "onReceiveOFMessage: $textItem")
                listener?.onItemChanged(textItem)
            }
        } catch (e: Exception) {
            EffectLog.warn("MultiTextStickerRenderImplV2", "onReceiveOFMessage: parse error: $e, \noriJson=$msg")
        }
    }

    /**
     * After the base restore, the stored matrix is applied again so the sticker keeps its scale
     * and position.
     */
    override fun onRestoreParamState(paramStates: List<ParamSnapshot>?) {
        super.onRestoreParamState(paramStates)
        val curEffectInfo = getCurEffectInfo();
        if (curEffectInfo != null) {
            engine.setEffectVector(curEffectInfo, cameraMatArray)
        }
    }

    /**
     * Left empty, so the expression weight has no effect on this render.
     */
    override fun updateAlpha(expressionWeight: Float) {
    }
}
