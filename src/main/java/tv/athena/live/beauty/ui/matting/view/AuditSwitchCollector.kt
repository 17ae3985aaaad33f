/*
 * Copies each audit-switch value into the selected flag of the adapter's first item, which is the
 * hidden add entry, and refreshes it; it skips when that item is missing.
 */
package tv.athena.live.beauty.ui.matting.view

import kotlinx.coroutines.flow.FlowCollector
import app.matting.effect.MineMattingItem

internal class AuditSwitchCollector(private val fragment: MattingMineListFragment):FlowCollector<Boolean>{

    override suspend fun emit(value: Boolean) {
        val firstItem = fragment.adapter.items?.getOrNull(0) as? MineMattingItem ?: return
        firstItem.selected = value
        fragment.adapter.refreshItem(firstItem)
    }

}
