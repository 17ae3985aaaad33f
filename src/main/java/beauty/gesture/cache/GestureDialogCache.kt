/*
 * Holds one lazily created count entry tied to the current gesture id, with an overall count plus
 * per-bid counts. Changing the id discards the entry, and reads on a missing entry return 0
 * without creating one.
 */
package beauty.gesture.cache

/**
 * Desc:     手势Dialog数据类.
 */
class GestureDialogCache {

    var gestureId: Long? = null
        set(value) {
            // Setting the same id again keeps the counts: 5 then 5 keeps them, while 5 then 6
            // drops them.
            if (field != value) {
                field = value
                entry = null
            }
        }
    private var entry: CacheEntry? = null

    fun getOrCreateEntry(): CacheEntry {
        var entry = entry
        if (entry == null) {
            entry = CacheEntry()
            this.entry = entry
        }
        return entry
    }

    fun getCount(): Int {
        return entry?.count ?: 0
    }

    /**
     * Unlike clear, this keeps the entry object and only zeroes it; with no entry it does nothing.
     */
    fun clearCounts() {
        entry?.let {
            it.count = 0
            it.bidCounts.clear()
        }
    }

    fun setCount(value: Int) {
        getOrCreateEntry().count = value
    }

    fun getCountFor(bid: String): Int {
        return entry?.bidCounts?.get(bid) ?: 0
    }

    fun putCountFor(bid: String, value: Int) {
        getOrCreateEntry().bidCounts[bid] = value
    }

    fun clear() {
        entry = null
    }

    class CacheEntry(
        var count: Int = 0,
        val bidCounts: HashMap<String, Int> = hashMapOf()
    )
}
