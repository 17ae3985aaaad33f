/*
 * Renders a multi-line text sticker by writing text, color, outline, opacity, position and scale
 * params onto the effect's filter whose OrangeFilter subtype is CustomLuaFilter. Each public
 * update returns early once released. If effect info is not loaded yet, the update queues a call
 * to itself under its method name, which onEffectInfoReady replays and each frame start discards.
 * Otherwise it posts an op keyed through buildOpKey that hands the captured info to an apply
 * helper. The helper looks up the custom filter and only logs a warning when there is none.
 */
package app.effect.render

import app.effect.io.EffectLog
import app.effect.io.MethodPendingHandler
import app.orientation.engine.BaseEffectEngine
import app.orientation.texture.EffectManager
import com.cydaria.OrangeFilter
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.render.IMultiTextStickerRender

/**
 * IMultiTextStickerRender 实现
 * 多行文字贴纸 渲染接口实现
 */
class MultiTextStickerRenderImpl(
    curRenderName: String,
    curEngine: BaseEffectEngine
) : VideoEffectRenderImpl(curRenderName, curEngine), IMultiTextStickerRender {

    /**
     * Holds updates made before effect info exists; filled by the update methods, replayed by
     * onEffectInfoReady and emptied at every frame start.
     */
    private val pendingTasks = MethodPendingHandler()

    /**
     * A queued call survives only until effect info arrives or the next frame begins, whichever
     * happens first.
     */
    override fun onFrameStart(timestampMs: Long) {
        super.onFrameStart(timestampMs)
        // drop pending tasks
        pendingTasks.clearPending()
    }

    /**
     * Each replayed call re-enters its public update method, which checks released state and
     * effect info again before posting its op.
     */
    override fun onEffectInfoReady(effectInfo: EffectInfo) {
        pendingTasks.runPending()
    }

    /**
     * Scans the filters in list order and returns the index of the first one whose subtype is
     * CustomLuaFilter. It returns null when EffectManager has no effect for the id, when the
     * filter list is null, or when nothing matches.
     */
    private fun findCustomFilterId(info: EffectInfo): Int? {
        val effect = EffectManager.getEffect(info.effectId) ?: return null
        info.filterList?.forEach { filter ->
            val subtype = OrangeFilter.getFilterSubType(effect, filter.filterIndex)
            if (subtype == "CustomLuaFilter") {
                // Non-local return: leaves findCustomFilterId directly from inside the forEach
                // lambda.
                return filter.filterIndex
            }
        }
        return null
    }

    override fun getDebugTag(): String = "MultiTextStickerRenderImpl@${instanceTag}[${currentRenderName}]"

    override fun updateAlpha(alpha: Float) {
        if (isReleased()) return

        // Read once into a local so the null check and the op lambda see the same info.
        val info = effectInfo
        if (info == null) {
            pendingTasks.addPending(METHOD_UPDATE_ALPHA) { runUpdateAlpha(alpha) }
            return
        }

        // The op key includes the alpha value, and the filter lookup happens when the op runs.
        postOp(buildOpKey(METHOD_UPDATE_ALPHA, alpha)) { applyAlpha(info, alpha) }
    }

    override fun updateMultiTextSticker(
        stickerTexts: Array<String>,
        textColors: Array<String>,
        outlineColors: Array<String>
    ) {
        if (isReleased()) return

        val info = effectInfo
        if (info == null) {
            pendingTasks.addPending(METHOD_UPDATE_MULTI_TEXT_STICKER) {
                runMultiTextSticker(
                    stickerTexts,
                    textColors,
                    outlineColors
                )
            }
            return
        }

        // Unlike the other updates, this key carries only the method name and none of the arrays.
        postOp(buildOpKey(METHOD_UPDATE_MULTI_TEXT_STICKER)) {
            applyMultiTextSticker(
                info,
                stickerTexts,
                textColors,
                outlineColors,
            )
        }
    }

    override fun updateTextStickerPosition(x: Float, y: Float) {
        if (isReleased()) return

        val info = effectInfo
        if (info == null) {
            pendingTasks.addPending(METHOD_UPDATE_TEXT_STICKER_POSITION) { runTextStickerPosition(x, y) }
            return
        }

        postOp(buildOpKey(METHOD_UPDATE_TEXT_STICKER_POSITION, x, y)) { applyTextStickerPosition(info, x, y) }
    }

    override fun updateTextStickerScaleRatio(scaleRatio: Float) {
        if (isReleased()) return

        val info = effectInfo
        if (info == null) {
            pendingTasks.addPending(METHOD_UPDATE_TEXT_STICKER_SCALE_RATIO) { runScaleRatio(scaleRatio) }
            return
        }

        postOp(buildOpKey(METHOD_UPDATE_TEXT_STICKER_SCALE_RATIO, scaleRatio)) { applyScaleRatio(info, scaleRatio) }
    }

    private fun applyAlpha(curEffectInfo: EffectInfo, alpha: Float) {
        val customFilterId = findCustomFilterId(curEffectInfo)
        if (customFilterId != null) {
            // Opacity is written as a plain float param on the custom filter.
            setFilterParam(customFilterId, "Opacity", alpha)
        } else {
            EffectLog.warn(getDebugTag(), "updateAlpha: ignore, not found custom filter")
        }
    }

    private fun applyMultiTextSticker(
        curEffectInfo: EffectInfo,
        stickerTexts: Array<String>,
        textColors: Array<String>,
        outlineColors: Array<String>
    ) {
        val customFilterId = findCustomFilterId(curEffectInfo)
        if (customFilterId != null) {
            // Key names depend on the count. One text writes Text, Color and OutlineColor, while
            // three texts write Text1 to Text3, Color1 to Color3 and so on. An empty array writes
            // nothing.
            val single = stickerTexts.size == 1
            stickerTexts.forEachIndexed { index, stickerText ->
                val tag = index + 1
                val paramTextKey = if (single) KEY_TEXT else "$KEY_TEXT$tag"
                setFilterStringParam(customFilterId, paramTextKey, stickerText)
                // Colors pair with texts by index. A missing entry skips that param, and entries
                // past the last text are ignored, e.g. two texts with one color set only Color1.
                textColors.getOrNull(index)?.let { color ->
                    val paramColorKey = if (single) KEY_COLOR else "$KEY_COLOR$tag"
                    setFilterColorParam(customFilterId, paramColorKey, color)
                }
                outlineColors.getOrNull(index)?.let { outlineColor ->
                    val paramOutlineColorKey = if (single) KEY_OUTLINE_COLOR else "$KEY_OUTLINE_COLOR$tag"
                    setFilterColorParam(customFilterId, paramOutlineColorKey, outlineColor)
                }
            }
        } else {
            EffectLog.warn(getDebugTag(), "updateMultiTextSticker: ignore, not found custom filter")
        }
    }

    private fun applyScaleRatio(curEffectInfo: EffectInfo, scaleRatio: Float) {
        val customFilterId = findCustomFilterId(curEffectInfo)
        if (customFilterId != null) {
            setFilterParam(customFilterId, KEY_SCALE, scaleRatio)
        } else {
            EffectLog.warn(getDebugTag(), "updateTextStickerScaleRatio: ignore, not found custom filter")
        }
    }

    private fun applyTextStickerPosition(
        curEffectInfo: EffectInfo,
        x: Float,
        y: Float
    ) {
        val customFilterId = findCustomFilterId(curEffectInfo)
        if (customFilterId != null) {
            // Position is written as two separate float params, TranslateX then TranslateY.
            setFilterParam(customFilterId, KEY_TRANSLATE_X, x)
            setFilterParam(customFilterId, KEY_TRANSLATE_Y, y)
        } else {
            EffectLog.warn(getDebugTag(), "updateTextStickerPosition: ignore, not found custom filter")
        }
    }

    /**
     * Queued wrappers call the public methods rather than the apply helpers, so a replay passes
     * through the same released and effect-info checks.
     */
    private fun runUpdateAlpha(alpha: Float) {
        updateAlpha(alpha)
    }

    private fun runMultiTextSticker(
        stickerTexts: Array<String>,
        textColors: Array<String>,
        outlineColors: Array<String>
    ) {
        updateMultiTextSticker(stickerTexts, textColors, outlineColors)
    }

    private fun runScaleRatio(scaleRatio: Float) {
        updateTextStickerScaleRatio(scaleRatio)
    }

    private fun runTextStickerPosition(x: Float, y: Float) {
        updateTextStickerPosition(x, y)
    }

    companion object {
        /**
         * Method names used as pending keys and passed to buildOpKey.
         */
        private const val METHOD_UPDATE_ALPHA = "updateAlpha"
        private const val METHOD_UPDATE_MULTI_TEXT_STICKER = "updateMultiTextSticker"
        private const val METHOD_UPDATE_TEXT_STICKER_SCALE_RATIO = "updateTextStickerScaleRatio"
        private const val METHOD_UPDATE_TEXT_STICKER_POSITION = "updateTextStickerPosition"

        /**
         * Param names on the custom filter; for several lines the text and color names get a
         * 1-based suffix.
         */
        private const val KEY_TRANSLATE_X = "TranslateX"
        private const val KEY_TRANSLATE_Y = "TranslateY"
        private const val KEY_SCALE = "Scale"

        private const val KEY_COLOR = "Color"
        private const val KEY_TEXT = "Text"
        private const val KEY_OUTLINE_COLOR = "OutlineColor"
    }
}
