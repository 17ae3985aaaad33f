/*
 * Wraps another IPlayerTextureRender, playerRender. Every effect, filter, render-parameter and
 * lifecycle override here calls the same method on the wrapped render and returns its result.
 * Effect state therefore lives in the wrapped render, and this class holds none. Subclasses add
 * only frame handling: they supply a tag and implement onFrameConfig, onFrameDraw and destroy,
 * which the wrapped render never sees.
 */
package tv.athena.live.api.ofprender

import com.yy.transvod.player.common.VideoTextureFrame
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.render.IPlayerTextureRender
import app.effect2.EffectFile
import app.effect2.RenderParams
import sdk.video.live.effect.impl.callback.BooleanResultCallback
import sdk.video.live.effect.impl.callback.EffectEventAdapter
import sdk.video.live.effect.impl.callback.PreloadResultCallback

/**
 * The constructor argument is the only target of every forwarded call, so one wrapped render may
 * sit behind several wrappers.
 */
abstract class IPlayerRender(private val playerRender: IPlayerTextureRender): IPlayerTextureRender {

    abstract fun getTag(): String

    abstract fun onFrameConfig(frame: VideoTextureFrame?)

    abstract fun onFrameDraw(frame: VideoTextureFrame?)

    abstract fun destroy()

    /**
     * The callback may be null and is passed on as is, so completion reporting depends entirely on
     * the wrapped render.
     */
    override fun createEffect(file: EffectFile,
                              resultCallback: PreloadResultCallback?) = playerRender.createEffect(file, resultCallback)

    override fun destroyEffect() = playerRender.destroyEffect()

    override fun restartEffect() = playerRender.restartEffect()

    override fun isEffectCreated(): Boolean = playerRender.isEffectCreated()

    override fun holdOn(hold: Boolean) =  playerRender.holdOn(hold)

    override fun setFilterBoolParam(filterId: Int, paramName: String, isTrue: Boolean, callback: BooleanResultCallback?)  = playerRender.setFilterBoolParam(filterId, paramName, isTrue, callback)

    override fun setFilterParam(filterId: Int, paramName: String, value: Float, callback: BooleanResultCallback?) =  playerRender.setFilterParam(filterId, paramName, value, callback)

    /**
     * The int param and the untyped value reach the wrapped render without checks or conversion.
     */
    override fun setFilterParamsV2(filterId: Int, paramName: String, param: Int, value: Any, callback: BooleanResultCallback?) =  playerRender.setFilterParamsV2(filterId, paramName, param, value, callback)

    override fun setFilterColorParam(filterId: Int, paramName: String, value: String, callback: BooleanResultCallback?) =  playerRender.setFilterColorParam(filterId, paramName, value, callback)

    override fun setFilterStringParam(filterId: Int, paramName: String, value: String, callback: BooleanResultCallback?) =  playerRender.setFilterStringParam(filterId, paramName, value, callback)

    override fun setMixedParam(value: Float, callback: BooleanResultCallback?) =  playerRender.setMixedParam(value, callback)

    /**
     * This overload adds a MixedConfig ahead of the value, while the overload above forwards only
     * the value and callback.
     */
    override fun setMixedParam(mixedConfig: EffectInfo.MixedConfig, value: Float, callback: BooleanResultCallback?) =  playerRender.setMixedParam(mixedConfig, value, callback)

    override fun setEffectCompatParameter(jsonParameter: String) = playerRender.setEffectCompatParameter(jsonParameter)

    override fun setEffectCompatParameterV2(jsonParameter: String) = playerRender.setEffectCompatParameterV2(jsonParameter)

    override fun setEventHandler(eventHandler: EffectEventAdapter?)  = playerRender.setEventHandler(eventHandler)

    /**
     * Both getters return the wrapped render's answer directly, so they reflect effects created
     * through any wrapper that shares it.
     */
    override fun getCurEffectInfo(): EffectInfo? = playerRender.getCurEffectInfo()

    override fun getFilterParam(filterId: Int, paramName: String): EffectInfo.ParamInfo?  = playerRender.getFilterParam(filterId, paramName)

    override fun setRenderParams(params: RenderParams)  = playerRender.setRenderParams(params)

    override fun getCurEffectFile(): EffectFile? = playerRender.getCurEffectFile()

    override fun getTextureSize(): IntArray = playerRender.getTextureSize()

    override fun getRenderId() =  playerRender.getRenderId()

    /**
     * release is forwarded, but the abstract destroy is separate, so destroying a subclass does
     * not release the wrapped render unless release is also called.
     */
    override fun release() =  playerRender.release()

    override fun updateRenderName(renderName: String) =  playerRender.updateRenderName(renderName)
}
