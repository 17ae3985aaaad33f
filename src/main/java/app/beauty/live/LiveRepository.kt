package app.beauty.live

/**
 * Has no body; equality is by identity, not by content.
 */
class LiveRepository

/** A live is on air while it has a repository. */
fun LiveRepository?.isLiving(): Boolean = this != null
