/*
 * Keeps one factory per view type, with any type parameter.
 */
package m.thunder.core.media.registry

import tv.athena.live.thunderapi.factory.ViewType

class ViewFactoryRegistry {

    private val factories = HashMap<ViewType, Factory<*>>()

    /**
     * 注册指定视图渲染类型,对应的指定工厂
     */
    fun <T> register(viewType: ViewType, factory: Factory<T>) {

        // Registering the same view type again replaces the earlier factory.
        factories[viewType] = factory
    }
}
