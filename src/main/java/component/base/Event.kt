/*
 * Command event carrying an integer cmd and an optional parameter object.
 */
package component.base

class Event constructor(val cmd: Int, val eventParam: EventParam?) {
    val param: EventParam? get() = eventParam

    override fun toString(): String {
        return "Event(cmd=$cmd, eventParam=$eventParam)"
    }
}
