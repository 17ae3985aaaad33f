/*
 * Feeds each list emitted by the given flow into a CommonFilterCollector bound to this fragment,
 * suspending while collection runs.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlinx.coroutines.flow.Flow
import app.beauty.sticker.property.EditEffectItem

suspend fun BeautyEffectViewPageFragment.collectProgressOnCommonFilter(collectProgressResource: Flow<MutableList<EditEffectItem>>) {
    collectProgressResource.collect(CommonFilterCollector(this))
}
