package app.beauty.live

/**
 * Has no body; equality is by identity, not by content.
 */
class LiveRepository
