package component.base

import androidx.collection.ArrayMap
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import app.component.api.ComponentHost
import java.lang.reflect.ParameterizedType
import tv.athena.live.base.arch.IComponent
import tv.athena.live.base.arch.IComponentApi

/**
 * Base of the beauty components: holds the beauty context that the component manager hands to
 * init, the component's view model and its public and inner APIs.
 *
 * init attaches the view model and builds the inner API once (the components register it with
 * the context as they build it); destroy detaches the view model. A component builds its public
 * API through one of createApi, getPublicApi or getApi, and its inner API through one of
 * createEventHandler, createInnerApi or getInnerApi.
 */
abstract class BeautyContextProvider<API : IComponentApi, InnerAPI : EventHandler, VM : BaseComponentViewModel<*>> :
    IComponent<API> {

    lateinit var componentContext: LiveBeautyContext
        private set

    /** The context under the names the components register their inner APIs with. */
    val apiManager: LiveBeautyContext get() = componentContext
    val services: LiveBeautyContext get() = componentContext
    val serviceManager: LiveBeautyContext get() = componentContext

    fun getComponentHost(): LiveBeautyContext = componentContext

    fun getLiveBeautyContext(): LiveBeautyContext = componentContext

    fun getConfig(): LiveBeautyContext = componentContext

    @get:JvmName("liveBeautyContextOf")
    val liveBeautyContext: LiveBeautyContext get() = componentContext

    val beautyContext: LiveBeautyContext get() = componentContext

    @JvmName("beautyContextOf")
    fun getBeautyContext(): LiveBeautyContext = componentContext

    val componentManager: BaseComponentManager get() = componentContext.componentManager

    private val viewModelLazy = lazy { createViewModel() }

    @get:JvmName("viewModelOf")
    val viewModel: VM get() = viewModelLazy.value

    val mViewModel: VM get() = viewModelLazy.value

    fun getViewModel(): VM = viewModelLazy.value

    /**
     * By default the view model is made from the component's VM type argument (the third of its
     * BeautyBaseComponent supertype), through its no-argument constructor.
     */
    open fun createViewModel(): VM {
        val type = javaClass.genericSuperclass as ParameterizedType
        @Suppress("UNCHECKED_CAST")
        return (type.actualTypeArguments[2] as Class<VM>).getDeclaredConstructor().newInstance()
    }

    open fun createApi(): API = throw UnsupportedOperationException("$this builds no api")

    open fun getPublicApi(): API = createApi()

    override fun getApi(): API = getPublicApi()

    open fun createEventHandler(): InnerAPI? = null

    open fun createInnerApi(): InnerAPI? = createEventHandler()

    open fun getInnerApi(): InnerAPI? = createInnerApi()

    override fun init(componentContext: ComponentHost, viewResIds: ArrayMap<String, Int>?) {
        this.componentContext = componentContext as LiveBeautyContext
        @Suppress("UNCHECKED_CAST")
        (viewModel as BaseComponentViewModel<IComponent<*>>).attachComponent(this)
        getInnerApi()
        BeautyLog.logInfo("BeautyContextProvider", "[$this][init]")
    }

    /** The service awaits this for each component before the beauty data counts as prepared. */
    open suspend fun onDataPrepare() {
        (this as? BeautyBaseComponent<*, *, *>)?.initDataComponentHandle()
    }

    /** Called once the init data of all components has been reloaded. */
    open fun afterReloadAllInitData() {
    }

    override fun onAllComponentsReady() {
    }

    override fun getInitPriority(): Int = 0

    override fun onCreate() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
        if (viewModelLazy.isInitialized()) {
            viewModel.clearComponent()
        }
    }
}
