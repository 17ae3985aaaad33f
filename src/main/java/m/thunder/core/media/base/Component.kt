/*
 * Contract for typed units with start, stop, dispose and event handling.
 */
package m.thunder.core.media.base

interface Component {

    val type: Int

    fun onStart(): Boolean
    fun onStop(): Boolean
    fun onDispose(): Boolean

    /**
     * 事件处理
     */
    fun handle(event: Event): Boolean
}
