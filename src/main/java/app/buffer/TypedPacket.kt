/*
 * Reports getCode as the event type and getKind as the subtype, so subclasses change both values
 * by overriding those methods.
 */
package app.buffer

import proto.service.api.event.ProtoEvent

open class TypedPacket : Packet(), ProtoEvent {
    companion object {}

    override fun eventType(): Int = getCode()

    override fun subType(): Int = getKind()

    override fun decode(data: ByteArray?) {
        super.decode(data)
    }
    
    open fun getKind(): Int {
        return 0x01
    }
    
    open fun getCode(): Int {
        return 0x2711
    }
}
