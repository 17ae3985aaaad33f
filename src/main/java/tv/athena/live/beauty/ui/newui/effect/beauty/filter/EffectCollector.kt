/*
 * Mirrors the currently applied filter effect onto the fragment's list. A non-style effect is
 * cached in the view model, its item is refreshed and the empty-filter highlight is removed. A
 * style effect, or no effect at all, clears the list selection and highlights the empty choice
 * instead.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.filter

import app.beauty.sticker.property.Effect
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.business.effect.data.isStyleEffect

class EffectCollector(
    private val scope: CoroutineScope,
    private val fragment: FilterEffectFragment
) : FlowCollector<Effect.CommonEffect?> {
    override suspend fun emit(value: Effect.CommonEffect?) {
        BeautyLog.logDebug("FilterEffectFragment", "[collect] apply effect=$value")
        if (value != null) {
            if (!value.isStyleEffect()) {
                fragment.viewModel?.cacheFaceEffect(value)
                fragment.adapter.refreshItem(value.effectId)
                fragment.setFilterSelected(false)
            } else {
                fragment.adapter.clearSelection()
                fragment.setFilterSelected(true)
            }
        } else {
            fragment.adapter.clearSelection()
            // In landscape the empty choice is list item 0, which FilterListCollector inserts,
            // rather than the separate empty-filter tile used in portrait.
            if (appRuntime.isLandscape()) {
                fragment.adapter.refreshItem(0)
            } else {
                fragment.setFilterSelected(true)
            }
        }
    }
}
