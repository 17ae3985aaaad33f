/*
 * Base list row: shared texts, a click callback and span count, with viewType overridden by the
 * subclasses.
 */
package app.matting.item

abstract class MattingItem {
    companion object {
    }
    open val viewType: Int = 0
    /// 占几列
    var spanSize: Int = 0

    var title: String = ""
    var subtitle: String = ""

    var description: String= ""

    var clickAction: (() -> Unit)? = null
}
