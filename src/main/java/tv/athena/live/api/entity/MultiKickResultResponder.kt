/*
 * Answer to a multi-device kick prompt; subclasses implement forceKick, given the event, and
 * cancel.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import live.sdk.stream.base.api.event.MultiKickEvent

/**
 * 多端互踢处理
 */
@Keep
abstract class MultiKickResultResponder {

    abstract fun forceKick(event: MultiKickEvent)

    abstract fun cancel()

}
