/*
 * Forwards each current background-resource emission to the adapter as a selection by effect id; a
 * null value passes id 0.
 */
package tv.athena.live.beauty.ui.matting.view

import kotlinx.coroutines.flow.FlowCollector
import app.matting.effect.MattingEffect
import app.beauty.util.BeautyLog

internal class ListItemSelectedCollector(private val fragment: MattingMineListFragment):FlowCollector<MattingEffect?>{

    override suspend fun emit(value: MattingEffect?) {
        BeautyLog.logInfo(MattingMineListFragment.TAG, "changeItemSelected: $value")
        fragment.adapter.selectItem(value?.id ?: 0)
    }

}
