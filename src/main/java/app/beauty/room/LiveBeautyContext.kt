package app.beauty.room

import app.beauty.live.BeautyLiveState
import app.beauty.effect.BeautyEffectRepo
import app.component.api.ComponentHost
import app.component.base.ComponentManager
import component.base.BaseComponentManager
import component.base.EventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import tv.athena.live.beauty.core.api.ILiveBeautyConfig

/**
 * 美颜sdk接入的统一上下文，持有协程作用域、配置、公共服务、特效数据接口和组件管理器
 */
class LiveBeautyContext(
    val liveBeautyScope: CoroutineScope,
    val liveBeautyConfig: ILiveBeautyConfig,
    val commonService: LiveBeautyCommonService,
    val coreEffectDataApi: BeautyEffectRepo,
) :
    ComponentHost {
    /**
     * This must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var componentManager: BaseComponentManager

    val scope: CoroutineScope
        get() = liveBeautyScope

    val coroutineScope: CoroutineScope
        get() = liveBeautyScope

    val dataSource: BeautyEffectRepo
        get() = coreEffectDataApi

    fun getBeautyContext(): LiveBeautyContext = this

    /** The core state and services the effect component reads. */
    val beautyCore: BeautyCore by lazy { BeautyCore(this) }

    val effectDataApi: BeautyEffectRepo
        get() = coreEffectDataApi

    @get:JvmName("beautyContextOf")
    val beautyContext: LiveBeautyContext get() = this

    val effectDataSource: BeautyEffectRepo get() = coreEffectDataApi
    val effectRepository: BeautyEffectRepo get() = coreEffectDataApi
    val beautyConfig: ILiveBeautyConfig get() = liveBeautyConfig

    /** The live state (link-mic, landscape) that the matting renders check. */
    val mattingConfig: BeautyLiveState get() = commonService.getEffectManager()

    /** Whether a beauty panel is showing; the panel sets it. */
    val panelShownFlow = MutableStateFlow(false)

    /** Whether the panel's details (an opened sub panel) show; null until the panel says. */
    val needClearScreenFlow = MutableStateFlow<Boolean?>(null)

    /** Whether the panel shows with its edit parts expanded. */
    val panelDetailsShownFlow = MutableStateFlow(false)

    private val gestureManager = GestureManager()

    /** The gesture switch that the host sets through the panel API. */
    fun getGestureManager(): GestureManager = gestureManager

    fun hidePanel() = commonService.release()

    /** Registers a component's inner API so other components find it by interface. */
    fun register(apiClass: Class<out EventHandler>, api: EventHandler?) =
        (componentManager as BaseComponentManager).registerInnerApi(apiClass, api)

    fun registerFacade(apiClass: Class<out EventHandler>, api: EventHandler?) = register(apiClass, api)

    fun registerService(apiClass: Class<out EventHandler>, api: EventHandler?) = register(apiClass, api)

    fun <T : EventHandler> getInnerApi(apiClass: Class<T>): T? =
        (componentManager as BaseComponentManager).getInnerApi(apiClass)

    // The call forms of the constructor properties.

    @JvmName("commonServiceOf")
    fun getCommonService(): LiveBeautyCommonService = commonService

    @JvmName("liveBeautyConfigOf")
    fun getLiveBeautyConfig(): ILiveBeautyConfig = liveBeautyConfig

    @JvmName("coreEffectDataApiOf")
    fun getCoreEffectDataApi(): BeautyEffectRepo = coreEffectDataApi
}

/** Holds whether the host forbids gesture effects. */
class GestureManager {
    val forbiddenFlow = MutableStateFlow(false)

    fun setForbid(forbid: Boolean) {
        forbiddenFlow.value = forbid
    }
}
