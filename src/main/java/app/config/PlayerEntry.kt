package app.config

/**
 * A handle that lets a new viewer reuse a player that is already running.
 */
interface PlayerEntry
