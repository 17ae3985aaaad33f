/*
 * A one-argument function object that ignores its coroutine scope and shows the soft keyboard for
 * the stored view in the stored activity.
 */
package tv.athena.util

import android.app.Activity
import android.view.View
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class ImeUtilShowIMEDelay1(private val activity: Activity,
                           private val view: View) : Lambda<Unit>(1), (CoroutineScope) -> Unit {
    override fun invoke(it: CoroutineScope) {
        InputMethodUtils.showSoftInput(activity, view)
    }
}
