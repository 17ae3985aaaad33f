/*
 * Declares a View Factory implementation that adds no members.
 */
package app.view.binder

import android.view.View
import m.thunder.core.media.registry.Factory

class ViewBinder : Factory<View>
