package tv.athena.live.room

import androidx.lifecycle.Observer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The room data that a live room's components share: the business sid, the uid and whether the
 * room is active. Observers hear each change of the sid.
 */
class CommonViewModel {

    var sid: String? = null
        set(value) {
            field = value
            if (value != null) {
                observers.forEach { it.onChanged(value) }
            }
        }

    var uid: Long? = null

    var isActive: Boolean = false

    private val observers = CopyOnWriteArrayList<Observer<String>>()

    fun addObserver(observer: Observer<String>) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: Observer<String>) {
        observers.remove(observer)
    }

    fun updateUid(uid: Long) {
        this.uid = uid
    }

    /**
     * The room was left: sid and uid are cleared, observers stay.
     */
    fun reset() {
        sid = null
        uid = null
    }
}
