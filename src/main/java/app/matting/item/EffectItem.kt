/*
 * Server-effect row, view type 2 by default, with its own observable selected flag that starts
 * false.
 */
package app.matting.item

import kotlinx.coroutines.flow.MutableStateFlow
import tv.athena.live.beauty.core.tempdata.ServerEffect

class EffectItem: MattingItem() {
    override val viewType: Int
        get() = typeCode

    var typeCode: Int = 2
    var serverEffect: ServerEffect? = null

    val selectedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
