package tv.athena.live.videoeffect.api

import android.util.Size
import app.effect2.EffectFile
import app.effect2.EffectInitParam
import app.effect2.PerformanceConfig
import app.effect2.PlayerEffectInitParam
import tv.athena.live.videoeffect.api.greenmatting.IGreenMattingKeyingApi
import tv.athena.live.videoeffect.api.identifier.custom.ICustomOriginIdentifier
import tv.athena.live.videoeffect.api.identifier.face.IFaceIdentifier
import tv.athena.live.videoeffect.api.identifier.gesture.IGestureIdentifier
import tv.athena.live.videoeffect.api.identifier.light.ILightIdentifier
import tv.athena.live.videoeffect.api.identifier.negative.INegativeFeedbackIdentifier
import tv.athena.live.videoeffect.api.identifier.things.IThingsIdentifier
import tv.athena.live.videoeffect.api.render.IDynamicStickerRender
import tv.athena.live.videoeffect.api.render.IIntelligentShapingRender
import tv.athena.live.videoeffect.api.render.IMultiTextStickerRender
import tv.athena.live.videoeffect.api.render.IMultiTextStickerRenderV2
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender
import tv.athena.live.videoeffect.api.render.IPlayerTextureRender
import tv.athena.live.videoeffect.api.render.ITextStickerRender
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

/**
 * Contract for the video effect service. Call init before the other members; until then
 * captureSize is null. Every create* method returns a nullable renderer, so callers must handle
 * null rather than assume a renderer was built. All identifier, player and compat getters are
 * nullable too. In single-threaded detection mode, renderers must be created on the algorithm
 * thread, so the mode set through setDetectionThreadMode constrains where the create calls may
 * run. destroy reverses init.
 */
interface IVideoEffectService {

    /**
     * 初始化视频特效服务
     */
    fun init(param: EffectInitParam)

    /**
     * 播放器特效初始化
     */
    fun initPlayerEngine(param: PlayerEffectInitParam)

    /**
     * 解析FU包的配置信息
     */
    fun parseEffectConfig(path: String): List<EffectFile>

    /**
     * Variant of parseEffectConfig that also takes a tag, which may be null. Like the one-argument
     * form, it returns the EffectFile entries parsed from the package at path.
     */
    fun parseEffectConfig(localDir: String, id: String?): List<EffectFile>

    /**
     * 创建视频渲染器
     *
     * @param path 渲染表演包
     * @return 渲染器
     */
    fun createEffectRender(path: String): IVideoEffectRender?

    /**
     * 创建视频多效渲染器
     *
     * @param path 渲染表演包
     * @return 渲染器
     */
    fun createMultiEffectRender(path: String): IMultiVideoEffectRender?

    /**
     * 创建播放器上的视频特效渲染器
     * @param path 渲染表演包
     * @return 渲染器
     */
    fun createPlayerEffectRender(path: String): IPlayerTextureRender?

    /**
     * 创建视频文字特效渲染器
     * @param path 渲染表演包
     * @return 渲染器
     */
    fun createTextEffectRender(renderName: String): ITextStickerRender?

    /**
     * 多文字特效渲染器V2 --> 支持单个text贴纸贴纸跨屏
     * @param path text贴纸Fu包所在文件夹；如果多个text贴纸，那么传父文件夹，多个贴纸Fu包在父文件夹中
     */
    fun createMultiTextEffectRenderV2(renderName: String): IMultiTextStickerRenderV2?

    /**
     * 多文字特效渲染器
     * @param path text贴纸Fu包所在文件夹；如果多个text贴纸，那么传父文件夹，多个贴纸Fu包在父文件夹中
     */
    fun createMultiTextEffectRender(path: String): IMultiTextStickerRender?

    /**
     * 创建视频动态贴纸特效
     *
     * @param path AR包
     * @return 渲染器
     */
    fun createDynamicStickerRender(renderName: String): IDynamicStickerRender?

    /**
     * 创建视频动态智能整形渲染器
     *
     * @param path 美型包
     * @return 渲染器
     */
    fun createIntelligentShapingRender(path: String): IIntelligentShapingRender?

    /**
     * 设置镜像
     *
     * @param enable 是否开启
     */
    fun setMirrorEnable(enable: Boolean)

    /**
     * 反初始化视频特效服务
     */
    fun destroy()

    /**
     *
     * 设置岛岛包的所在目录(比如 doudizhu.bundle 和 doudizhu_venus_model 两个文件得在同一个目录下)
     */
    fun setVenusModelDir(modelDir: String)

    /**
     * 设置人脸特效的算法线程模式
     * 注意：如果在算法在单线程模式下，create各种Render的时候要在算法线程里
     */
    fun setDetectionThreadMode(mode: FaceDetectionThreadMode)

    /**
     *
     * 获取视频特效画布size
     * return null if effect-service not init
     */
    val captureSize: Size?

    /**
     * 获取当前采集的画布角度
     */
    val rotateAngle: CLOCKWISE_ANGLE?

    /**
     * 获得人脸识别库,会有 null的可能,使用前自行判空
     */
    fun getFaceIdentifier(): IFaceIdentifier?

    /**
     * 获得光线识别库,会有 null的可能,使用前自行判空
     */
    fun getLightIdentifier(): ILightIdentifier?

    /**
     * 获得手势识别库,会有 null的可能,使用前自行判空
     */
    fun getGestureIdentifier(): IGestureIdentifier?

    /**
     * 获得物体识别库,会有 null的可能,使用前自行判空
     */
    fun getThingsIdentifier(): IThingsIdentifier?

    /**
     * 获得自定义识别库,会有 null的可能,使用前自行判空
     */
    fun getCustomIdentifier(): ICustomOriginIdentifier?

    /**
     * 获得人体嵌入库,会有 null的可能,使用前自行判空
     */
    val greenMattingKeyingApi: IGreenMattingKeyingApi?

    /**
     * 负反馈识别库，会有 null 的可能，使用前自行判空
     */
    fun getNegativeFeedbackIdentifier(): INegativeFeedbackIdentifier?

    /**
     * 获得播放器
     */
    fun getIPlayerTextureListener(): IPlayerTextureListener?

    /**
     * 兼容第三方的方法指针
     */
    fun getEffectCompat(): IEffectCompat?


    /**
     * 设置性能测试的事件回调
     */
    fun setPerformanceEventHandler(handler: IPerformanceEventHandler?)

    /**
     * 设置性能测试的配置信息 PerformanceConfig
     *
     * @param config  设定的值，有多少字段是多少字段
     */
    fun setPerformanceConfig(config: PerformanceConfig): Unit
}
