package proto.service.api.event

/**
 * Receives the events of the service module.
 */
interface SvcEventHandler {
    fun onEvent(event: ProtoEvent?)
}
