package app.beauty.room

import app.beauty.config.ResourceAdapter
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.EffectType2
import app.beauty.live.BeautyDataSource
import app.beauty.live.BeautyLiveState
import app.beauty.live.LiveStateSource
import app.beauty.live.ResourceManager
import app.beauty.live.StreamController
import app.beauty.panel.display.DisplayInfo
import app.beauty.panel.env.BeautyEnvChecker
import app.beauty.room.face.FaceFrameData
import m.a.n.i.g.effect.DataReadyState
import beauty.promotion.PromotionEffectService
import common.report.CommonStatisticsReport
import app.component.base.ComponentManager
import app.beauty.sticker.dragarea.DragAreaInfo
import effect.panel.PanelStateApi
import effect.tips.model.EffectTipsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import sticker.position.StickerPosition
import sticker.position.VideoSizeAndStickerPositions
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.api.ISmartBookApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.beauty.component.common.init.EffectConfigCheck
import tv.athena.live.beauty.core.LiveBeautyKit
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.IStatisticsReportProvider
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState
import tv.athena.live.beauty.ui.business.effect.effecttips.EffectBubbleTipsManage
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.videoeffect.api.IVideoEffectService

/**
 * 美颜sdk公共服务的统一入口
 * 1. 数据通道：各类状态流与数据回调
 * 2. 外部服务：组件接口与各类配置、资源服务
 */
interface LiveBeautyCommonService {
    /**
     * Mutable flows can be written by any holder of this service. The read-only StateFlow and
     * SharedFlow members only let callers observe.
     */
    val loadingFlow: MutableStateFlow<Boolean>
    var currentBeautyState: StickerPosition?
    val statisticsReportProvider2: IStatisticsReportProvider
    val effectManager: BeautyLiveState
    val liveBeautyKit: LiveBeautyKit
    val effectReportApi: DragAreaInfo
    /**
     * A StateFlow skips a value equal to its current one, so a repeated identical state is not
     * delivered again.
     */
    val effectStateFlow: StateFlow<DataReadyState>
    val effectDataApi: BeautyEffectRepo
    val effectCache: DragAreaInfo
    val videoEffectService: IVideoEffectService
    val eventFlow: SharedFlow<DataReadyState>
    /**
     * The nullable APIs may be absent, and callers must handle null.
     */
    val yyLiveComponentApi: IYYLiveComponentApi?
    val cameraApi2: IYLKCameraApi?
    val imageLoadProvider2: IImageLoadProvider
    val effectTipsHandler: PromotionEffectService?
    val screenTextApi: IScreenTextApi?
    val readySharedFlow: SharedFlow<Boolean>
    val beautyConfig: ILiveBeautyConfig
    val effectResource: LiveStateSource
    val resourceManager: ResourceManager
    val effectConfigProvider: StreamController
    val effectSettings: BeautyDataSource
    val beautyDataCache: BeautyEnvChecker
    val effectUpdater: CommonStatisticsReport
    val beautyRouter: PanelStateApi
    val beautyCore: DisplayInfo
    val beautyOvoApi: IBeautyOvoApi?
    val smartBookApi: ISmartBookApi?
    val pendingStateFlow: MutableStateFlow<VideoSizeAndStickerPositions>
    val runningFlow: MutableStateFlow<Boolean>
    val faceDataFlow: StateFlow<FaceFrameData>
    val loadedFlow: StateFlow<Boolean>
    val resourceAdapter: ResourceAdapter
    val readyFlow: StateFlow<Boolean>
    val effectConfigCheck: EffectConfigCheck
    val beautyStateFlow: MutableStateFlow<StickerPosition>
    val bubbleTipsManager: EffectBubbleTipsManage
    val effectRepository: EffectTipsRepository
    val jsonConfig: JSONObject
    val visibleFlow: MutableStateFlow<Boolean>
    val stateFlow: MutableStateFlow<VideoSizeAndStickerPositions>

    /**
     * The universal flag is passed through as given alongside the manager.
     */
    fun attachComponentManager(componentManager: ComponentManager, universal: Boolean)
    fun setEnabled(enabled: Boolean)
    fun addEffectSource(effectType: EffectType2)
    fun onDataReady(effectType: EffectType2, readyState: BeautyDataReadyState)
    fun updateEffectState(effectState: DataReadyState)
    /**
     * This is a read-only property, not a call, and it may change over the service's lifetime.
     */
    val isPrepared: Boolean
    fun release()
    /**
     * This suspends, so it must be called from a coroutine such as one in liveBeautyScope.
     */
    suspend fun awaitReady()
}
