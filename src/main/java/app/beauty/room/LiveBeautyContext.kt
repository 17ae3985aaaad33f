package app.beauty.room

import app.beauty.effect.BeautyEffectRepo
import app.component.api.ComponentHost
import app.component.base.ComponentManager
import kotlinx.coroutines.CoroutineScope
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
    lateinit var componentManager: ComponentManager
}
