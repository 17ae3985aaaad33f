/*
 * Extension point letting start-live code hand a multi-device kick to a handler with a responder.
 */
package tv.athena.live.api.entity

import live.sdk.stream.base.api.event.MultiKickEvent

/**
 * 处理多端互踢
 */
abstract class StartLiveMultiKickHandler {

    /**
     * 处理多端互踢，返回true ,表示已经处理
     */
    open fun handleMultiKick(event: MultiKickEvent, responder: MultiKickResultResponder): Boolean {
        // The default declines, so a subclass must override this and return true to claim the
        // event.
        return false
    }
}
