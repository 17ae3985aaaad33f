package proto.service.api.event

/**
 * An event of a signal module: eventType is the module (0 login, 1 session, 3 report, 4 service,
 * 7 quality report), subType the event within it.
 */
interface ProtoEvent {
    fun eventType(): Int

    fun subType(): Int
}
