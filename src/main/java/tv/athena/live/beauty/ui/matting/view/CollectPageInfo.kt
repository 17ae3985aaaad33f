/*
 * Collects every value of the given flow with a collector tied to this fragment, and suspends
 * until the flow ends.
 */
package tv.athena.live.beauty.ui.matting.view

import kotlinx.coroutines.flow.Flow

internal suspend fun MattingEffectViewPageDialogFragment.collectPageInfo(flow: Flow<*>) {
    flow.collect(
        PageInfoCollector(this)
    )

}
