/*
 * Keeps items as an immutable list snapshot in a StateFlow. add and remove publish a new list
 * instead of changing the old one. items, itemsFlow, stickerListFlow and asFlow all expose this
 * same flow. Each change first emits the affected item on addedEvents or removedEvents. Subclasses
 * decide what counts as the same item through findSame.
 */
package effect.cache

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class ItemCache<T : Any> {
    val itemsState = MutableStateFlow<List<T>>(ArrayList())
    val items: StateFlow<List<T>> = itemsState
    val itemsFlow: StateFlow<List<T>> get() = itemsState
    val stickerListFlow: StateFlow<List<T>> get() = itemsState

    fun asFlow(): StateFlow<List<T>> = itemsState
    /**
     * With an unbounded extra buffer, tryEmit never fails for lack of space; with no subscribers,
     * events are simply dropped.
     */
    val addedEvents = MutableSharedFlow<T>(extraBufferCapacity = Int.MAX_VALUE)
    val removedEvents = MutableSharedFlow<T>(extraBufferCapacity = Int.MAX_VALUE)

    init {
        // an extra flow is created here but never stored
        MutableSharedFlow<T>()
    }

    /**
     * A duplicate, as judged by findSame, is ignored with no event. The event is emitted before
     * the new list is published, so an event collector may still read the old list.
     */
    fun add(item: T) {
        val list = itemsState.value
        val sameItem = findSame(item)
        if (sameItem == null) {
            addedEvents.tryEmit(item)
            itemsState.tryEmit(list + item)
        }
    }

    fun size(): Int {
        return itemsState.value.size
    }

    fun clear() {
        // A removal event is emitted for each item in the old snapshot before the list is emptied.
        for (v in itemsState.value) {
            removedEvents.tryEmit(v)
        }
        itemsState.tryEmit(ArrayList())
    }

    fun remove(item: T): Boolean {
        val list = itemsState.value
        val same = findSame(item)
        if (same != null) {
            removedEvents.tryEmit(same)
            // `list - same` drops the first element equal to the stored match.
            itemsState.tryEmit(list - same)
            return true
        }
        return false
    }

    abstract fun findSame(item: T): T?
}
