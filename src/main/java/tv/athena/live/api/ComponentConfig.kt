/*
 * Builds an ordered, duplicate-free list of component API classes through Builder. Builder owns a
 * single ComponentConfig. build() returns that same instance, so an addComponent call after
 * build() still changes the returned config. The components getter exposes the backing list
 * itself, not a copy.
 */
package tv.athena.live.api

import app.component.base.ComponentFilter
import tv.athena.live.base.arch.IComponentApi

class ComponentConfig private constructor() : ComponentFilter {

    private val mComponents = ArrayList<Class<out IComponentApi>>()

    /**
     * get list of components
     */
    val components: List<Class<out IComponentApi>>
        get() {
        return mComponents
    }

    override fun toString(): String {
        return "ComponentConfig(mComponents=$mComponents)"
    }

    class Builder {

        private val config = ComponentConfig()

        fun addComponent(componentApiCls: Class<out IComponentApi>): Builder {
            // Adding a class already present does nothing, so order follows first insertion.
            if (!config.mComponents.contains(componentApiCls)) {
                config.mComponents.add(componentApiCls)
            }
            return this
        }

        private fun allComponent(): Builder {
            return this
        }

        fun build(): ComponentConfig {
            return config
        }
    }
}
