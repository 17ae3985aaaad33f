/*
 * Declares the beauty entry service contract with no behaviour of its own. It groups setters for
 * event handlers, callbacks, uid, screen orientation and debug flags. It has hooks that attach
 * layouts through a ViewGroup and FragmentManager, and StateFlows for panel entry state, the
 * preview bubble and face sticker positions. It also has suspending checks and reloads of effect
 * resources, and lookups for the panel, component and light detection APIs. Many members are
 * marked deprecated with an empty message, so no replacement is named for them.
 */
package tv.athena.live.beauty.api

import android.graphics.RectF
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import app.beauty.config.DefaultBeautyEventHandler
import app.beauty.config.NameProvider
import app.beauty.config2.BaseChannelConfig
import app.beauty.model.EntryBubbleInfo
import app.beauty.model.EntryInfo
import app.beauty.model.ShapeBeautyInfo
import kotlinx.coroutines.flow.StateFlow
import sticker.position.VideoSizeAndStickerPositions
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.core.api.IEffectApplyStatisticsCallback
import tv.athena.live.beauty.core.api.IEffectResourceLoadResultCallback
import tv.athena.live.beauty.core.api.ILiveBeautyEventHandler
import tv.athena.live.beauty.core.api.bean.BeautyDataCheckType
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState
import tv.athena.live.beauty.core.api.bean.CheckEffectResType
import tv.athena.live.beauty.core.api.bean.EffectType
import tv.athena.live.beauty.ui.api.IExternalEffectHandler
import tv.athena.live.beauty.ui.api.ILightDetectionApi
import tv.athena.live.beauty.ui.api.ILiveBeautyPanelApi
import tv.athena.live.beauty.ui.api.ITouchEventDelegate
import tv.athena.live.videoeffect.api.IVideoEffectService

/**
 * 美颜入口服务
 */
interface ILiveBeautyService {

    /**
     * 设置美颜事件回调
     * @param liveBeautyEventHandler 美颜事件回调
     */
    fun setLiveBeautyEventHandler(liveBeautyEventHandler: ILiveBeautyEventHandler?)


    /**
     * 设置美颜事件回调
     * @param liveBeautyEventHandlerFusion 整合后的美颜事件回调
     */
    fun setLiveBeautyEventHandler(liveBeautyEventHandlerFusion: DefaultBeautyEventHandler?)

    /**
     * 设置美颜功能依赖的UID
     * @param uid 为主播本人UID值
     */
    fun updateUid(uid: Long?)

    /**
     * 设置频道配置
     */
    @Deprecated("")
    fun setChannelConfig(config: BaseChannelConfig)


    /**
     * 设置手机视频流横竖屏状态
     * @param isLandScape true：横屏 false：竖屏
     */
    fun setScreenLandScape(isLandScape: Boolean)

    /**
     * 获取面板扩展负责数据源
     */
    @Deprecated("")
    fun getExternalEffectHandler(): IExternalEffectHandler?

    /**
     * 设置点击屏幕事件响应回调
     * @param iProvider proxy of listener
     * @param rect the area you define
     */
    @Deprecated("")
    fun setPreviewEditLayout(group: ViewGroup, manager: FragmentManager, iProvider: ITouchEventDelegate?, rect: RectF?)

    /**
     * Deprecated with an empty message and no named replacement; its only input is a
     * ShapeBeautyInfo.
     */
    @Deprecated("")
    fun setSpecialBehaviorControlInfo(shapeBeautyInfo: ShapeBeautyInfo)

    /**
     * 设置特效保持状态
     * @param effectHoldOn true:开启 false：恢复
     * @param type effect类型
     */
    @Deprecated("")
    fun setEffectHoldOn(type: EffectType, effectHoldOn: Boolean, tag: String?)

    /**
     * 设置特效编辑界面布局
     */
    @Deprecated("")
    fun setEffectEditLayout(group: ViewGroup, manager: FragmentManager)

    /**
     * 设置实时吸色界面布局信息 传入Activity的ViewGroup 初始化
     */
    fun setTakeColorLayout(group: ViewGroup, manager: FragmentManager)

    /**
     * 设置旧数据迁移提供者
     */
    fun setOldDataMigrationProvider(provider: NameProvider)

    /**
     * Deprecated with an empty message; it takes a single forbid flag and returns nothing.
     */
    @Deprecated("")
    fun setCameraFocusFuncForbid(forbid: Boolean)

    /**
     * 设置美颜效果资源加载结果回调接口
     */
    fun setEffectResourceLoadResultCallback(callback: IEffectResourceLoadResultCallback)

    /**
     * 设置美颜效果应用统计回调接口
     */
    fun setEffectApplyStatisticsCallback(callback: IEffectApplyStatisticsCallback?)

    /**
     * 通知允许弹出美颜预览弹窗
     */
    fun noticeAllowBeautyPreviewDialog()

    /**
     * Overload of the no-argument notice above that also receives a FragmentManager and a
     * LifecycleCoroutineScope, whose coroutines are cancelled when that lifecycle is destroyed.
     */
    fun noticeAllowBeautyPreviewDialog(fragmentManager: FragmentManager, scope: LifecycleCoroutineScope)

    /**
     * 获取美颜面板实例
     */
    fun getLiveBeautyPanelApi(): ILiveBeautyPanelApi

    /**
     * 美妆模块是否在黑名单中
     * @return true：在黑名单中 false：不在黑名单中
     */
    fun isStylishMakeUpInBlackList(): Boolean

    /**
     * Three no-argument calls follow with no documented order; singletonOnStart and
     * singletonOnDestroy are named as a pair, apart from destroy.
     */
    fun singletonOnStart()
    fun singletonOnDestroy()
    fun destroy()

    /**
     * Takes one flag with the same islink name that confirmLastStick below uses.
     */
    fun setSytaToState(islink: Boolean)

    /**
     * 切换pk模式开关
     * @param isLandScape true：开启 false：关闭
     */
    fun debugPk(isLandScape: Boolean)

    /**
     * 切换直播调试开关
     * @param isLandScape true：开启 false：关闭
     */
    fun debugLive(isLandScape: Boolean)

    /**
     * 确认该次互动连麦是否保存上下播互动连麦效果
     */
    fun confirmLastStick(islink: Boolean)

    /**
     * 检查美颜所有资源
     * @param checkType 检查类型
     * @return 资源是否准备完毕的状态
     */
    @Deprecated("")
    fun checkEffectResourceReadyState(checkType: BeautyDataCheckType): BeautyDataReadyState

    /**
     * 检查美颜资源
     */
    @Deprecated("")
    fun checkEffectResourceReady(checkType: CheckEffectResType): Boolean

    /**
     * 获取美颜开关状态
     */
    fun getPanelEntryStateFlow(): StateFlow<EntryInfo>

    /**
     * 获取主播预览页面美颜按钮状态
     */
    fun getPreviewEntryBubbleStateFlow(): StateFlow<EntryBubbleInfo?>

    /**
     * 获取主播预览页面头像状态 （人脸坐标）
     */
    fun getStickerPositions(): StateFlow<VideoSizeAndStickerPositions>

    /**
     * 获取主播开播页面头像状态 （人脸坐标）
     */
    fun getLocalStickerPositions(): StateFlow<VideoSizeAndStickerPositions>

    /**
     * Suspending check that returns a plain Int, unlike the BeautyDataReadyState returned by the
     * deprecated checkEffectResourceReadyState; this interface does not define what each Int
     * means.
     */
    suspend fun checkBeautyReadyState(fragmentManager: FragmentManager): Int

    /**
     * Suspending reload whose result is the nested BeautyDataReadyState.BeautyDataReadyResult type
     * rather than the whole state.
     */
    suspend fun reloadEffectResource(): BeautyDataReadyState.BeautyDataReadyResult

    /**
     * Nullable return, so callers must handle the case where no video effect service is available.
     */
    fun getVideoEffectService(): IVideoEffectService?

    fun setPreviewEditLayout(
        lifecycle: Lifecycle,
        group: ViewGroup,
        manager: FragmentManager,
        iProvider: ITouchEventDelegate? = null,
        rect: RectF? = null
    )


    /**
     * get beauty component base api
     * @param clazz need be interface inherit IComponentApi
     * @return component api
     */
    fun <T : IComponentApi> getBeautyComponentApi(clazz: Class<T>?) : T?


    fun getLightDetectionApi(): ILightDetectionApi
}
