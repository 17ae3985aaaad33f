package lib.base.app.common.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Runs [block] once, as soon as [data] holds [expected]: observed for the life of [owner], or
 * forever when owner is null; the observer is removed when it matched.
 */
fun <T> observeUntilMatch(data: LiveData<T>, owner: LifecycleOwner?, expected: T, block: () -> Unit) {
    val observer = object : Observer<T> {
        override fun onChanged(value: T) {
            if (value == expected) {
                data.removeObserver(this)
                block()
            }
        }
    }
    if (owner != null) data.observe(owner, observer) else data.observeForever(observer)
}
