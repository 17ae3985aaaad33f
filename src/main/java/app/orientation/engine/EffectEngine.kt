package app.orientation.engine

/**
 * Marker interface of the effect engine.
 */
interface EffectEngine
