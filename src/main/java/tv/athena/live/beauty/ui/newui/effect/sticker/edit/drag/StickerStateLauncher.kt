/*
 * Starts a collection of the view model's text sticker updates on the fragment's view lifecycle
 * scope. It runs only while the view is resumed and passes each non-null update to
 * updateStickerPositionV2, skipping null ones.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import app.ui.viewLifecycleScope
import kotlinx.coroutines.flow.collect
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.drag.StickerDragViewModel

class StickerStateLauncher(
    private val viewModel: StickerDragViewModel,
    private val fragment: StickerDragFakerFragment
) {
    operator fun invoke() {
        val flow = viewModel.textStickerUpdate
        fragment.viewLifecycleScope.launchWhenResumed {
            flow.collect {
                it?.let {
                    fragment.updateStickerPositionV2(it)
                }
            }
        }
    }
}
