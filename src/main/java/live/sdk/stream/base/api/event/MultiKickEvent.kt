package live.sdk.stream.base.api.event

/**
 * Tells that the same account started live on another device; a start-live kick handler decides
 * whether to force the other side off or cancel.
 */
class MultiKickEvent
