package tv.athena.live.videoeffect.api.render

import app.effect2.EffectFile
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.BooleanResultCallback
import sdk.video.live.effect.impl.callback.EffectListenerAdapter
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import tv.athena.live.videoeffect.api.EffectInfo

/**
 * 多路径特效渲染接口
 */
interface IMultiVideoEffectRender: IRenderApi {
    /**
     * addEffect returns the id string that every per-effect method here takes. This lists the ids
     * the renderer currently holds.
     */
    fun getRenderIds(): List<String>

    /**
     * Unlike the single-effect IVideoEffectRender, every query here needs a renderId. The result
     * is nullable, so callers must handle an id with no effect file; checkRenderIdExist tests the
     * id itself.
     */
    fun getCurEffectFile(renderId: String): EffectFile?

    /**
     * 获取指定renderId的特效属性信息, 包括mixed参数值
     *
     * @param renderId 渲染器ID
     */
    fun getCurEffectInfo(renderId: String): EffectInfo?

    /**
     * 获取指定渲染器ID的滤镜参数
     *
     * @param renderId 渲染器ID
     */
    fun getFilterParam(renderId: String, filterType: Int, paramName: String): EffectInfo.ParamInfo?

    /**
     * 添加特效
     *
     * @param effect 特效id或者特效文件
     * @param callback 预览资源调用回调
     */
    fun addEffect(
        effect: EffectFile,
        params: RenderParams? = null,
        callback: PreloadResultCallback? = null
    ): String

    /**
     * 更新指定id的特效
     *
     * @param renderId 特效对应的id，标识唯一的一个特效
     * @param effect 特效id或者特效文件
     * @param callback 特效更新后回调
     */
    fun updateEffect(renderId: String, effect: EffectFile, callback: PreloadResultCallback?)

    /**
     * 移除指定id的特效
     *
     * @param renderId 需要被移除的特效id
     */
    fun removeEffect(renderId: String)

    /**
     * 移除所有的特效
     */
    fun removeAllEffect()

    /**
     * 设置特效事件加上渲染id的回调接口
     */
    fun setEventHandler(callback: EffectListenerAdapter?)

    /**
     * 获取所有的特效信息
     */
    fun getAllEffectInfo(): List<EffectInfo>

    /**
     * 设置特效兼容的参数（通过json格式的字符串传递到底层，具体描述由底层定义）
     */
    fun setEffectCompatParameter(renderId: String, parameterInfo: String)

    /**
     * 设置特效渲染参数（包括了很多方面信息，比如texture size等等）
     */
    fun setRenderParams(params: RenderParams)

    /**
     * 设置某一个多路径特效渲染参数（包括了很多方面信息，比如texture size等等）
     */
    fun setRenderParam(renderId: String, params: RenderParams)

    /**
     * 设置特效中滤镜参数
     *
     * @param filterType 滤镜类型,在支持多个滤镜混合模式下表示指定类型的滤镜参数进行修改。
     */
    fun setFilterParam(renderId: String, filterType: Int, paramName: String, value: Float, callback: BooleanResultCallback? = null)

    /**
     * 指定混合模式时，设置滤镜参数
     *
     * @param renderId 渲染器ID
     * @param value 混合参数[0.0,1.0], 默认为1.0
     */
    fun setMixedParam(renderId: String, value: Float, callback: BooleanResultCallback? = null)
    /**
     *
     * @param renderId  渲染器ID
     * @param mixedConfig 混合参数配置
     * @param value 混合参数[0.0,1.0]
     */
    fun setMixedParam(renderId: String, mixedConfig: EffectInfo.MixedConfig, value: Float, callback: BooleanResultCallback?)

    /**
     * 检测特效资源是否加载
     */
    fun isEffectCreated(renderId: String): Boolean
    /**
     *暂停或者恢复rendererId对应特效
     */
    fun holdOn(renderId: String, hold: Boolean)

    /**
     * 暂停或恢复所有多路径特效
     */
    fun holdOnAll(hold: Boolean)

    /**
     * 重启指定渲染ID的特效
     */
    fun restartEffect(renderId: String)

    /**
     * 指定渲染器ID，更新特效名称  确保设置在set[xxx]之后
     *
     * @param renderId 渲染器ID
     */
    fun updateRenderName(renderId: String)

    /**
     * 释放所有资源
     */
    fun release()

    /**
     * 判断渲染id是否存在
     */
    fun checkRenderIdExist(renderId: String): Boolean
}
