/*
 * Models the live lifecycle as preparing, starting, on air and ended, each with a fixed toString
 * for logs; LiveEnded aliases the ended object.
 */
package app.beauty.live

sealed interface LiveState {
    object PreparingState : LiveState {
        override fun toString(): String = "Preparing"
    }

    object StartingState : LiveState {
        override fun toString(): String = "Starting"
    }

    /**
     * Only this case carries data, so it is a class; match it with is rather than equality.
     */
    class LiveOnAirState(
        val liveRepository: LiveRepository,
    ) : LiveState {
        override fun toString(): String = "LiveOnAir"
    }

    object LiveEndedState : LiveState {
        override fun toString(): String = "LiveEnded"
    }

    companion object {
        /** The name the service's collector compares against. */
        val LiveEnded: LiveState get() = LiveEndedState
    }
}
