/*
 * Manages live room components on top of AppComponentManager. initComponent wires the event bus,
 * environment and config into place and registers the given component classes, then notifies
 * readiness before creating the components. A created flag keeps onCreate from running twice until
 * deInitComponent destroys the components, clears them and resets the flag. lazyLoadComponent
 * registers more classes later and runs readiness and creation only on the ones it returns.
 */
package app.live.room

import app.component.base.AppComponentManager
import app.component.base.ComponentConfigBuilder
import app.config.CommonConfig
import app.log3.AthLiveLogger
import tv.athena.live.base.arch.IComponent
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.room.CommonViewModel

/**
 * 直播业务组件管理类
 */
class LiveRoomComponentManager : AppComponentManager() {

    private var created = false

    val commonViewModel = CommonViewModel()

    private val mComponents get() = components

    /**
     * 注册直播间业务组件，调用入口。
     *
     * @param serviceToken 直播间服务Token
     * @param sid 频道subsid
     * @param componentList 需要注册的直播间业务组件
     * @param commonConfig 公共配置
     */
    fun initComponent(
        serviceToken: String?,
        sid: Long?,
        componentList: List<Class<out IComponentApi>>?,
        commonConfig: CommonConfig?
    ) {
        AthLiveLogger.info(
            "LiveRoomComponentManager",
            "initComponent(\n$serviceToken, \n$sid, \n$componentList)"
        )
        // Only a non-null sid is passed to the event bus; a null sid leaves it untouched.
        sid?.toLong()?.let { eventBus.setSid(it) }
        //通用实例
        environment.setComponentManager(this)
        //总线
        environment.setEventBus(eventBus)
        //配置
        environment.setCommonConfig(commonConfig)
        //动态组件声明
        val config = ComponentConfigBuilder()
        componentList?.forEach {
            config.addComponent(it)
        }
        initComponents(config.build())

        // Readiness is notified before createComponents, so each component gets
        // onAllComponentsReady ahead of onCreate.
        notifyAllComponentsReady()
        createComponents()
    }

    /**
     * 惰性加载某些
     */
    fun lazyLoadComponent(componentList: List<Class<out IComponentApi>>?): ArrayList<IComponent<*>> {
        AthLiveLogger.info(
            "LiveRoomComponentManager",
            "lazyLoadComponent: $componentList"
        )
        val config = ComponentConfigBuilder()
        componentList?.forEach {
            config.addComponent(it)
        }
        // Only the returned objects get the callbacks, ready first and then create; the created
        // flag is neither checked nor set here.
        val componentObjs = initComponents(config.build())
        componentObjs.forEach {
            it.onAllComponentsReady()
        }
        componentObjs.forEach {
            it.onCreate()
        }
        return componentObjs
    }

    /**
     * 销毁直播间业务组件
     */
    fun deInitComponent() {
        AthLiveLogger.info("LiveRoomComponentManager", "deInitComponent  $this")
        // Components are destroyed before both maps are cleared, and resetting the flag lets a
        // later initComponent create them again.
        destroyComponents()
        mComponents.clear()
        componentApis.clear()
        created = false
    }

    fun getComponents(): MutableMap<Class<out IComponent<*>>, IComponent<*>> = mComponents

    fun createComponents() {
        // Skips a second onCreate pass, for example when createComponents is called again after
        // initComponent.
        if (created) {
            return
        }
        mComponents.keys.forEach {
            mComponents[it]?.onCreate()
        }
        created = true
    }

    fun destroyComponents() {
        mComponents.keys.forEach {
            mComponents[it]?.onDestroy()
        }
    }

    companion object
}
