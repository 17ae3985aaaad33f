/*
 * Generic list row whose view type defaults to 4, with no extra fields.
 */
package app.matting.item

class CommonItem: MattingItem() {
    override val viewType: Int
        get() = typeCode

    var typeCode: Int = 4
}
