/*
 * Connects the event bus to RoomInfoViewModel by subscribing to ApplicationStatus messages and
 * forwarding each one to appStatus. The view model is held through a weak reference, so messages
 * that arrive after it is collected are dropped.
 */
package tv.athena.live.component.roominfo

import android.os.Message
import app.messagebus.EventBus
import tv.athena.live.status.ApplicationStatus
import java.lang.ref.WeakReference
import java.util.ArrayList

open class `RoomInfoViewModel$$SlyBinder`(
                model: RoomInfoViewModel,
                messageDispatcher: EventBus)
    : EventBus.Subscriber {

    @JvmField
    var target = WeakReference(model)

    @JvmField
    var messageDispatcher = messageDispatcher

    override fun messages(): ArrayList<EventBus.MessageInfo> {
        val infos = ArrayList<EventBus.MessageInfo>()
        // This is the only subscription, so ApplicationStatus is the only type handlerMessage
        // expects.
        infos.add(EventBus.MessageInfo(ApplicationStatus::class.java, true, false, 0L))
        return infos
    }

    override fun handlerMessage(message: Message) {
        val slyTarget = target.get() ?: return
        val msgObject = message.obj

        // Message objects of any other type are ignored.
        when (msgObject) {
            is ApplicationStatus -> {
                slyTarget.appStatus(msgObject)
            }
        }
    }
}
