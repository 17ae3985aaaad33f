/*
 * Turns text check results into status messages on the repository, keyed by the checked text's id.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import app.beauty.kit.core.base.res.R
import sticker.edit.model.StickerCheckResult
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.FlowCollector

internal class TextStatusCollector(private val repository: StickerRenderRepository) : FlowCollector<StickerCheckResult?> {

    override suspend fun emit(value: StickerCheckResult?) {
        BeautyLog.logInfo("StickerRenderRepository", "[textStatus] collect , status=$value")
        // A HumanCheck outcome shows the localized forbid tip instead of any server message, and a
        // passed check shows its own msg. Every other result, null included, is only logged above.
        when (value) {
            is StickerCheckResult.StickerCheckingState.CheckOutcome.HumanCheck -> repository.updateTextStatus(value.textId, BeautyInjects.getResourceProvider().getString(R.string.bui_sticker_text_sticker_forbid_tip))
            is StickerCheckResult.CheckPassed -> repository.updateTextStatus(value.textId, value.msg)
            else -> {}
        }
    }
}
