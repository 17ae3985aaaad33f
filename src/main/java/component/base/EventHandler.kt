/*
 * Receiver of Event objects, whose default leaves every event unhandled.
 */
package component.base

interface EventHandler {

    /**
     * 处理事件
     *
     * @return 事件是否被处理
     */
    fun handleEvent(event: Event): Boolean {
        return false
    }
}
