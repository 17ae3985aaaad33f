/*
 * Forwards post, register and unregister unchanged to EventBus through companion functions.
 */
package app.messagebus

class MessageBus {
    companion object {
        fun post(message: BusEvent) {
            EventBus.post(message)
        }

        fun register(observer: Any): Boolean {
            return EventBus.register(observer)
        }

        fun unregister(observer: Any): Boolean {
            return EventBus.unregister(observer)
        }
    }
}
