/*
 * Specializes the generic effect render for intelligent shaping. It exposes the constructor's
 * render name and a debug tag. After saved parameters are restored, and only when effect info is
 * loaded, it forces the Debug bool param with id 0 off.
 */
package app.effect.render

import app.effect.io.EffectLog
import app.effect.io.ParamSnapshot
import app.orientation.engine.BaseEffectEngine
import tv.athena.live.videoeffect.api.render.IIntelligentShapingRender

/**
 * 智能美型
 */
class IntelligentShapingRenderImpl(renderName: String, engine: BaseEffectEngine) :
    VideoEffectRenderImpl(renderName, engine), IIntelligentShapingRender {

    companion object

    fun getInitialRenderName(): String {
        return renderName
    }

    override fun getDebugTag(): String {
        return "IntelligentShapingRenderImpl\uFE0F@${instanceTag}}[${currentRenderName}]"
    }

    /**
     * 恢复参数后关闭debug参数.
     */
    override fun onRestoreParamState(params: List<ParamSnapshot>?) {
        super.onRestoreParamState(params)
        if (effectInfo != null) {
            EffectLog.info(getDebugTag(), "onRestoreParamState: try to close debug param")
            // Runs after the parent restore, so a restored Debug value is overwritten with false.
            setFilterBoolParam(0, "Debug", false)
        }
    }
}
