/*
 * Bus subscriber that forwards `BzChannelStatusEvent` messages to an `AthLiveRoomImpl` held
 * through a weak reference. `messages()` declares that one event type to the `EventBus`.
 * `handlerMessage()` then reads `message.obj` and passes a matching event to
 * `onChannelStatusEvent`. Any other payload is ignored.
 */
package tv.athena.live.room

import android.os.Message
import app.messagebus.EventBus
import tv.athena.live.status.BzChannelStatusEvent
import java.lang.ref.WeakReference
import java.util.ArrayList

class `AthLiveRoomImpl$$SlyBinder` constructor(aimObj: AthLiveRoomImpl, dispatcher: EventBus) :
    EventBus.Subscriber {

    var target: WeakReference<AthLiveRoomImpl> = WeakReference(aimObj)
    var messageDispatcher: EventBus = dispatcher

    override fun handlerMessage(message: Message) {
        val weakClz = target.get()
        if (weakClz == null) {
            return
        }
        val messageClass: Any? = message.obj
        // Only `BzChannelStatusEvent` is routed; the empty else branch silently ignores any other
        // object, including null.
        when (messageClass) {
            is BzChannelStatusEvent -> weakClz.onChannelStatusEvent(messageClass)
            else -> {
            }
        }
    }

    /**
     * A new list is built on each call and holds exactly one entry, for `BzChannelStatusEvent`.
     */
    override fun messages(): ArrayList<EventBus.MessageInfo> {
        var executorMode: Boolean
        var isOrdered: Boolean
        var orderTime: Long
        val messageList: ArrayList<EventBus.MessageInfo> = ArrayList()

        // These flags are passed unchanged to `EventBus.MessageInfo`: `executorMode` true,
        // `isOrdered` false and `orderTime` 0.
        executorMode = true
        isOrdered = false
        orderTime = 0L
        messageList.add(
            EventBus.MessageInfo(
                BzChannelStatusEvent::class.java,
                executorMode,
                isOrdered,
                orderTime
            )
        )

        return messageList
    }
}
