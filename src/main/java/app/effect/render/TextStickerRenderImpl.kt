/*
 * Drives a single text sticker. Text and colors go to the filter whose subtype is TrackTextFilter,
 * while scale and position edit an in-memory 4x4 matrix that is sent through
 * engine.setEffectVector. The last applied text, color and outline are kept as snapshots, which
 * collectParamStates appends for saving and destroyEffect clears. Updates made before effect info
 * exists are queued under their method name. The queue is replayed on onEffectInfoReady, just
 * before the effect is enabled, and dropped on createEffect and at each frame start.
 */
package app.effect.render

import app.effect.io.EffectLog
import app.effect.io.MethodPendingHandler
import app.effect.io.ParamSnapshot
import app.effect2.EffectFile
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import app.orientation.engine.BaseEffectEngine
import app.orientation.texture.EffectManager
import com.cydaria.OrangeFilter
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.render.ITextStickerRender

/**
 * ITextStickerRender 业务类
 */
class TextStickerRenderImpl(
    curRenderName: String,
    curEngine: BaseEffectEngine
) : VideoEffectRenderImpl(curRenderName, curEngine), ITextStickerRender {

    /**
     * text的参数快照.
     */
    private var textParam: ParamSnapshot? = null

    /**
     * color的参数快照.
     */
    private var colorParam: ParamSnapshot? = null

    /**
     * outlineColoor的参数快照.
     */
    private var outlineColorParam: ParamSnapshot? = null

    /**
     * 缓存pending滤镜API.
     */
    private val pendingTasks = MethodPendingHandler()

    /**
     * 单位变换矩阵.
     *     [scale, 0, 0, 0,
     *      0, scale, 0, 0,
     *      0, 0,    1, 0,
     *      x, y, 0, 1] // 其中x,y为文字贴纸的坐标
     */
    private val transformMatrix: FloatArray = floatArrayOf(
        1f, 0F, 0F, 0F,
        0F, 1f, 0F, 0F,
        0F, 0F, 1f, 0F,
        0f, 0F, 0F, 1f
    )

    /**
     * Queued calls post their ops first, and only then is the effect enabled.
     */
    override fun onEffectInfoReady(effectInfo: EffectInfo) {
        pendingTasks.runPending()
        engine.setEffectEnabled(effectInfo, true)
    }

    /**
     * Returns the index of the first filter whose subtype is TrackTextFilter. It returns null when
     * the effect is unknown, the filter list is null, or nothing matches.
     */
    private fun findTrackTextFilterId(info: EffectInfo): Int? {
        val effect = EffectManager.getEffect(info.effectId) ?: return null
        info.filterList?.forEach { filter ->
            val subtype = OrangeFilter.getFilterSubType(effect, filter.filterIndex)
            if (subtype == "TrackTextFilter") {
                return filter.filterIndex
            }
        }
        return null
    }

    override fun createEffect(file: EffectFile, callback: PreloadResultCallback?) {
        // Cleared before loading so that calls queued earlier are not replayed when the new
        // effect's info becomes ready.
        pendingTasks.clearPending()
        super.createEffect(file, callback)
    }

    override fun destroyEffect() {
        // Only the snapshots are cleared; transformMatrix keeps its values, so the last scale and
        // position carry over to the next effect.
        super.destroyEffect()
        textParam = null
        colorParam = null
        outlineColorParam = null
    }

    override fun getDebugTag(): String = "TextStickerRenderImpl@${instanceTag}[${currentRenderName}]"

    /**
     * Appends whichever of the text, color and outline snapshots are set, in that order, after the
     * parent's entries. When the parent returns null, nothing is added and null is returned.
     */
    override fun collectParamStates(): ArrayList<ParamSnapshot>? {
        val parentParams = super.collectParamStates()
        parentParams?.let { params ->
            EffectLog.info(TAG, "onSaveParamState: mText=$textParam, mColor=$colorParam, mOutlineColor=$outlineColorParam")
            textParam?.let { params.add(it) }
            colorParam?.let { params.add(it) }
            outlineColorParam?.let { params.add(it) }
        }
        return parentParams
    }

    override fun updateTextSticker(stickerText: String, textColor: String, outlineColor: String) {
        if (isReleased()) return

        val info = effectInfo
        if (info == null) {
            pendingTasks.addPending(METHOD_UPDATE_TEXT_STICKER) { runTextSticker(stickerText, textColor, outlineColor) }
            return
        }

        // The op key includes all three strings.
        postOp(buildOpKey(METHOD_UPDATE_TEXT_STICKER, stickerText, textColor, outlineColor)) {
            applyTextSticker(info, stickerText, textColor, outlineColor)
        }
    }

    /**
     * 以[x, y]为平移量，对素材上所有顶点进行平移.
     */
    override fun updateTextStickerPosition(x: Float, y: Float) {
        if (isReleased()) return

        val info = effectInfo
        if (info == null) {
            pendingTasks.addPending(METHOD_UPDATE_TEXT_STICKER_POSITION) { runTextStickerPosition(x, y) }
            return
        }

        // No filter lookup is needed, so position works even when the effect has no
        // TrackTextFilter.
        postOp(buildOpKey(METHOD_UPDATE_TEXT_STICKER_POSITION, x, y)) {
            applyTextStickerPosition(info, x, y)
        }
    }

    /**
     * 对素材上所有顶点进行缩放.
     */
    override fun updateTextStickerScaleRatio(scaleRatio: Float) {
        if (isReleased()) return

        val info = effectInfo
        if (info == null) {
            pendingTasks.addPending(METHOD_UPDATE_TEXT_STICKER_SCALE_RATIO) { runScaleRatio(scaleRatio) }
            return
        }

        postOp(buildOpKey(METHOD_UPDATE_TEXT_STICKER_SCALE_RATIO, scaleRatio)) {
            applyScaleRatio(scaleRatio, info)
        }
    }

    /**
     * After the parent restore, re-sends the in-memory matrix so the restored effect keeps the
     * last position and scale.
     */
    override fun onRestoreParamState(params: List<ParamSnapshot>?) {
        super.onRestoreParamState(params)

        // 重新应用变换矩阵
        getCurEffectInfo()?.let { info ->
            engine.setEffectVector(info, transformMatrix)
        }
    }

    override fun onFrameStart(timestampMs: Long) {
        super.onFrameStart(timestampMs)
        // drop pending tasks
        pendingTasks.clearPending()
    }

    private fun applyTextSticker(curEffectInfo: EffectInfo, stickerText: String, textColor: String, outlineColor: String) {
        val customFilterId = findTrackTextFilterId(curEffectInfo)
        if (customFilterId != null) {
            // Every text update re-sends the current matrix along with the text.
            engine.setEffectVector(
                curEffectInfo,
                transformMatrix
            )
            // bind right text params
            setFilterStringParam(customFilterId, KEY_TEXT, stickerText)
            // This snapshot is what collectParamStates saves; it is replaced on every text update.
            textParam = ParamSnapshot(customFilterId, KEY_TEXT, paramStringValue = stickerText)
            // Colors are applied and remembered only when they start with #. Otherwise the earlier
            // snapshot stays, e.g. an empty outlineColor leaves the outline untouched.
            if (textColor.startsWith("#")) {
                setFilterColorParam(customFilterId, KEY_COLOR, textColor)
                colorParam = ParamSnapshot(customFilterId, KEY_COLOR, paramColorValue = textColor)
            }
            if (outlineColor.startsWith("#")) {
                setFilterColorParam(customFilterId, KEY_OUTLINE_COLOR, outlineColor)
                outlineColorParam = ParamSnapshot(customFilterId, KEY_OUTLINE_COLOR, paramColorValue = outlineColor)
            }
        } else {
            EffectLog.warn(getDebugTag(), "updateTextSticker: ignore, not found custom filter")
        }
    }

    /**
     * Indices 0 and 5 hold the x and y scale, and the translation at 12 and 13 is kept. Scale 2
     * after position (0.1, 0.3) gives [2,0,0,0, 0,2,0,0, 0,0,1,0, 0.1,0.3,0,1].
     */
    private fun applyScaleRatio(scaleRatio: Float, curEffectInfo: EffectInfo) {
        // update transform matrix
        transformMatrix[0] = scaleRatio
        transformMatrix[5] = scaleRatio
        engine.setEffectVector(curEffectInfo, transformMatrix)
    }

    /**
     * Indices 12 and 13 hold the x and y translation; the scale at 0 and 5 is untouched, so
     * position and scale updates combine in one matrix.
     */
    private fun applyTextStickerPosition(curEffectInfo: EffectInfo, x: Float, y: Float) {
        // update transform matrix
        transformMatrix[12] = x
        transformMatrix[13] = y
        engine.setEffectVector(curEffectInfo, transformMatrix)
    }

    /**
     * Wrappers replay through the public methods so the released and effect-info checks run again.
     */
    private fun runTextSticker(stickerText: String, textColor: String, outlineColor: String) {
        updateTextSticker(stickerText, textColor, outlineColor)
    }

    private fun runScaleRatio(scaleRatio: Float) {
        updateTextStickerScaleRatio(scaleRatio)
    }

    private fun runTextStickerPosition(x: Float, y: Float) {
        updateTextStickerPosition(x, y)
    }

    companion object {
        private const val TAG = "TextStickerRenderImpl"

        /**
         * Method names used as pending keys and passed to buildOpKey.
         */
        private const val METHOD_UPDATE_TEXT_STICKER = "updateTextSticker"
        private const val METHOD_UPDATE_TEXT_STICKER_POSITION = "updateTextStickerPosition"
        private const val METHOD_UPDATE_TEXT_STICKER_SCALE_RATIO = "updateTextStickerScaleRatio"

        private const val KEY_COLOR = "Color"
        private const val KEY_TEXT = "Text"
        private const val KEY_OUTLINE_COLOR = "OutlineColor"
    }
}
