package app.arch.holder

import app.component.api.ComponentHost
import app.component.base.ComponentManager
import app.config.CommonConfig

class ComponentBinding : ComponentHost {
    var info: ComponentManager? = null
    var config: ComponentConfig2? = null

    /**
     * Every event is ignored, null config included; info and config are just held.
     */
    fun handleEvent(commonConfig: CommonConfig?) {
    }

    // The names the component managers set them by: info is the manager, config the event bus.
    fun setComponentManager(manager: ComponentManager?) {
        info = manager
    }

    fun setEventBus(eventBus: ComponentConfig2?) {
        config = eventBus
    }

    fun setCommonConfig(commonConfig: CommonConfig?) = handleEvent(commonConfig)
}
