package tv.athena.live.videoeffect.api.render

import app.effect2.EffectFile
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.BooleanResultCallback
import sdk.video.live.effect.impl.callback.EffectEventAdapter
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import tv.athena.live.videoeffect.api.EffectInfo

/**
 * The single-effect counterpart of IMultiVideoEffectRender, with the same operations and no
 * renderId parameter. Mixed values take [0.0, 1.0], and the setFilterParamsV2 paramType codes are
 * 1 boolean, 2 float, 3 string and 4 color.
 */
interface IVideoEffectRender : IRenderApi {

    /**
     * This renderer's own id. In IMultiVideoEffectRender the caller passes an id into each call
     * instead.
     */
    fun getRenderId(): String

    /**
     * Nullable, so callers must handle the case where no effect file is set. isEffectCreated
     * reports separately whether the effect resources are loaded.
     */
    fun getCurEffectFile(): EffectFile?

    /**
     * 获取当前具体特效滤镜参数信息
     *
     * @param filterType 滤镜类型
     * @param paramName 该滤镜的参数名称
     */
    fun getFilterParam(filterType: Int, paramName: String): EffectInfo.ParamInfo?

    /**
     * 获取当前具体特效信息
     */
    fun getCurEffectInfo(): EffectInfo?

    /**
     * 创建特效
     *
     * @param effect 特效id或者特效文件
     * @param callback 预览资源调用回调
     */
     fun createEffect(effect: EffectFile, callback: PreloadResultCallback? = null )

    /**
     * 释放特效
     */
    fun destroyEffect()

    /**
     * 设置事件回调接口
     */
    fun setEventHandler(callback: EffectEventAdapter?)

    /**
     * 设置特效兼容的参数（通过json格式的字符串传递到底层，具体描述由底层定义）
     */
    fun setEffectCompatParameter(parameterInfo: String)

    /**
     * 设置特效渲染参数（包括了很多方面信息，比如texture size等等）
     */
    fun setRenderParams(params: RenderParams)

    /**
     * 设置特效中滤镜参数
     * @param filterType 滤镜类型,在支持多个滤镜混合模式下表示指定类型的滤镜参数进行修改。
     * @param callback 设置参数结果回调
     */
    fun setFilterParam(filterType: Int, paramName: String, param: Float, callback: BooleanResultCallback? = null)

    /**
     * 设置特效中滤镜Bool参数
     * @param filterType 滤镜类型,在支持多个滤镜混合模式下表示指定类型的滤镜参数进行修改。
     * @param callback 设置参数结果回调
     */
    fun setFilterBoolParam(filterType: Int, paramName: String, param: Boolean, callback: BooleanResultCallback? = null)

    /**
     * 设置特效中滤镜String参数
     * @param filterType 滤镜类型,在支持多个滤镜混合模式下表示指定类型的滤镜参数进行修改。
     * @param callback 设置参数结果回调
     */
    fun setFilterStringParam(filterType: Int, paramName: String, param: String, callback: BooleanResultCallback? = null)

    /**
     * 设置特效中滤镜Color参数
     * @param filterType 滤镜类型,在支持多个滤镜混合模式下表示指定类型的滤镜参数进行修改。
     * @param callback 设置参数结果回调
     */
    fun setFilterColorParam(filterType: Int, paramName: String, param: String, callback: BooleanResultCallback? = null)


    /**
     * 设置特效中滤镜参数
     * @param paramName 参数名
     * @param paramType 参数类型 1-boolean，2-float，3-string，4-color
     * @param param 参数值
     * @param callback 设置参数结果回调,可为null, 则忽略回调
     */
    fun setFilterParamsV2(filterType: Int, paramName: String, paramType: Int, param: Any, callback: BooleanResultCallback? = null)


    /**
     * 设置特效兼容的参数版本二（通过json格式的字符串传递到底层，具体描述由底层定义）
     */
    fun setEffectCompatParameterV2(parameterInfo: String)

    /**
     * 指定混合模式时，设置滤镜参数
     *
     * @param value 混合参数[0.0,1.0], 默认为1.0
     */
    fun setMixedParam(value: Float, callback: BooleanResultCallback? = null)
    /**
     *
     * @param mixedConfig 混合参数配置
     * @param value 混合参数[0.0,1.0]
     */
    fun setMixedParam(mixedConfig: EffectInfo.MixedConfig, value: Float, callback: BooleanResultCallback? = null)

    /**
     * 检测特效资源是否加载
     */
    fun isEffectCreated(): Boolean

    /**
     * 暂停或恢复特效
     */
    fun holdOn(hold: Boolean)

    /**
     * 重启特效
     */
    fun restartEffect()

    /**
     * 获取原始视频纹理分辨率
     *
     * @return int[0]: Width, int[1]: Height
     */
    fun getTextureSize(): IntArray

    /**
     * 释放资源
     */
    fun release()

    /**
     * 指定渲染器ID，更新特效名称
     */
    fun updateRenderName(name: String)
}
