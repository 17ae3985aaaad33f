package app.orientation

/**
 * Effect Engine Events.
 */
interface EngineEvent
