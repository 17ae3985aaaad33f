package app.beauty.effect

/**
 * Declares an empty singleton that has no state or members.
 */
object EffectStorageInit
