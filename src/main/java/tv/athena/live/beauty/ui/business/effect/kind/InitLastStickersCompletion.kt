/*
 * Completion handler that logs when initLastStickers ends, and it ignores the Throwable given on
 * failure or cancellation.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.util.BeautyLog

internal object InitLastStickersCompletion : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        BeautyLog.logInfo("StickerRenderRepository", "[initLastStickers] invokeOnCompletion")
    }
}
