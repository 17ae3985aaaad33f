/*
 * Collects effect group lists into a collector that fills the pager adapter, binds the tabs and
 * passes the default tab index on to tab selection.
 */
package tv.athena.live.beauty.ui.matting.view

import kotlinx.coroutines.flow.Flow
import app.matting.list.MattingEffectViewPageAdapter
import tv.athena.live.beauty.core.tempdata.EffectGroup

suspend fun Flow<List<EffectGroup>>.collectGroupList(
    fragment: MattingEffectViewPageDialogFragment,
    pagerAdapter: MattingEffectViewPageAdapter,
    defaultTabIndex: Int
) {
    collect(GroupListCollector(fragment, pagerAdapter, defaultTabIndex))
}
