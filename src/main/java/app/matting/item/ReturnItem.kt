/*
 * Return row whose view type defaults to 3, with no extra fields.
 */
package app.matting.item

class ReturnItem: MattingItem() {
    override val viewType: Int
        get() = typeCode

    var typeCode: Int = 3
}
