/*
 * Switch row, view type 1 by default, holding its on/off state.
 */
package app.matting.item

class SwitchItem: MattingItem() {
    override val viewType: Int
        get() = typeCode

    var typeCode: Int = 1

    var switchOn: Boolean = false
}
