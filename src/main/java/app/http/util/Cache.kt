/*
 * Holds a private SimpleArrayMap keyed and valued by Any, with no accessors.
 */
package app.http.util

import androidx.collection.SimpleArrayMap

object Cache {
    private val injectMap = SimpleArrayMap<Any, Any>()
}
