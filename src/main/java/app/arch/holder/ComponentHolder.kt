/*
 * Keeps a nullable reference to one component: attach stores it, and detach sets it back to null.
 */
package app.arch.holder

import app.component.api.ComponentModel
import tv.athena.live.base.arch.IComponent

open class ComponentHolder<T : IComponent<*>> : ComponentModel {
    var component: T? = null

    open fun attach(component: T) {
        this.component = component
    }

    open fun detach() {
        this.component = null
    }
}
