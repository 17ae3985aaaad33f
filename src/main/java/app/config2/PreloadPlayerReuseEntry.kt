package app.config2

import app.config.PlayerEntry

/**
 * The reuse handle of a player started by a preload, handed to the viewer player that takes it
 * over.
 */
class PreloadPlayerReuseEntry : PlayerEntry
