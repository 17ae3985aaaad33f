/*
 * Rebuilds the adapter's items each time the server effect list emits. It then restores the saved
 * scroll offset and restarts the collection of the current filter effect, so the selection is
 * applied again to the new items.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.filter

import app.beauty.live.base.core.res.R
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.sticker.property.createEmptyEffect
import app.ui.viewLifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

class FilterListCollector(private val fragment: FilterEffectFragment) : FlowCollector<List<ServerEffect>?> {
    override suspend fun emit(value: List<ServerEffect>?) {
        // The previous curFilterEffect collection is cancelled before a new one is started below,
        // so collectors never pile up.
        fragment.collectJob?.cancel()
        if (appRuntime.isLandscape()) {
            (value?.map { DownloadableEffect(it) }?.toMutableList() ?: mutableListOf()).apply {
                // Landscape always puts an empty effect at index 0, so even a null list yields one
                // item.
                add(0, DownloadableEffect(createEmptyEffect()))
                fragment.adapter.setItems(this)
            }
        } else {
            if (value == null) {
                // In portrait a null list shows an empty list and returns early, which skips both
                // the scroll restore and the effect collection.
                fragment.adapter.setItems(ArrayList())
                return
            }
            fragment.adapter.setItems(value.map { DownloadableEffect(it) }.toMutableList())
        }
        fragment.requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_filter_list).restoreScrollPosition()

        // The collection is tied to the view lifecycle and held in collectJob so the next emission
        // can cancel it.
        fragment.collectJob = fragment.viewLifecycleScope.launchWhenCreated {
            //监听FilterEffect的变化
            fragment.viewModel?.curFilterEffect?.let {
                it.collect(EffectCollector(this, fragment))
            }
        }
    }
}
