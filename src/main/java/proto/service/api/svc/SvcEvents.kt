package proto.service.api.svc

import proto.service.api.event.ProtoEvent

/**
 * Events of the service module.
 */
object SvcEvents {
    /**
     * The state of the service channel (2: ready).
     */
    interface StateEvent : ProtoEvent {
        val state: Int
    }
}
