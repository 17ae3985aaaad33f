/*
 * Two-state marker for cache work, idle or cleaning, each printing as its short name.
 */
package app.beauty.cache

sealed interface CacheState {

        object IdleState : CacheState {
            override fun toString(): String = "Idle"
        }

        object CleaningState : CacheState {
            override fun toString(): String = "Cleaning"
        }

}
