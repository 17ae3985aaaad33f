/*
 * A View Factory that keeps a private mutable set of distinct views.
 */
package app.view.binder

import android.view.View
import m.thunder.core.media.registry.Factory

class ViewSetBinder : Factory<View> {
    private val viewSet = mutableSetOf<View>()
}
