package app.orientation

/**
 * Effect Engine Events.
 */
interface EngineEvent {
    /** Runs op on the engine's GL thread; ops with the same name replace each other while held. */
    fun post(opName: String, op: Runnable)
}
