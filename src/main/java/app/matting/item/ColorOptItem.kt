/*
 * List row with view type 5 by default, carrying a colour option and its display name.
 */
package app.matting.item

import tv.athena.live.beauty.component.matting.data.ColorOptType

class ColorOptItem: MattingItem() {
    override val viewType: Int
        get() = typeCode

    var typeCode: Int = 5

    var colorOpt: ColorOptType? = null
    var colorName: String? = null
}
