/*
 * A singleton `(Intent) -> Unit` that ignores the given Intent and does nothing.
 */
package tv.athena.util.kotlin

import android.content.Intent

object ActivityUtilsRestartAction : (Intent) -> Unit {
    override operator fun invoke(intent: Intent) = Unit
}
