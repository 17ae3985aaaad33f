/*
 * Refreshes the one item that each update emission names and ignores null emissions; unlike
 * DataListCollector it never changes the list structure or the empty-tip view.
 */
package tv.athena.live.beauty.ui.matting.view

import kotlinx.coroutines.flow.FlowCollector
import app.matting.effect.MineMattingItem
import app.beauty.util.BeautyLog

class DataUpdateCollector(private val fragment: MattingMineListFragment) : FlowCollector<MineMattingItem?> {

    override suspend fun emit(updateItem: MineMattingItem?) {
        if (updateItem==null) return
        BeautyLog.logInfo(MattingMineListFragment.TAG, "collectDataUpdate: updateItem=$updateItem")
        fragment.adapter.refreshItem(updateItem)
    }

}
