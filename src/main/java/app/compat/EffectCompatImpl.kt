/*
 * Hands out direction-aware sticker renders bound to a single effect engine, and returns none once
 * that engine is destroyed.
 */
package app.compat

import app.effect.io.EffectLog
import app.orientation.engine.BaseEffectEngine
import tv.athena.live.videoeffect.api.IEffectCompat
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

/**
 * Implementation of [IEffectCompat]
 */
class EffectCompatImpl(val engine: BaseEffectEngine) : IEffectCompat {

    companion object {
        private const val TAG = "EffectCompatImpl"
    }

    override fun createCompatibleDynamicStickerRender(renderName: String): IVideoEffectRender? {
        return if (engine.isDestroyed) {
            EffectLog.error(
                TAG,
                "createCompatibleDynamicStickerRender: ignore, engine destroy"
            )
            // Callers get null rather than a render tied to a destroyed engine, so they must
            // handle a missing render.
            null
        } else {
            // Each call builds a new render, with nothing cached per name.
            OldDynamicStickerRender(renderName, engine)
        }
    }
}
