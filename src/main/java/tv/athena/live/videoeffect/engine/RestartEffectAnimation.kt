/*
 * Restarts the animation of one effect when called with an OrangeFilter context and effect. Each
 * call logs the effect id from the held EffectInfo, then returns the nullable result of
 * OrangeFilter.restartEffectAnimation unchanged.
 */
package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter
import com.cydaria.OrangeFilter.OFP_Context
import com.cydaria.OrangeFilter.OFP_Effect
import app.effect.io.EffectLog
import tv.athena.live.videoeffect.api.EffectInfo

internal class RestartEffectAnimation(
    private val info: EffectInfo
) : (OFP_Context, OFP_Effect) -> Int? {
    override fun invoke(
        ctx: OFP_Context,
        effect: OFP_Effect
    ): Int? {
        EffectLog.info("OfpVideoEffectEngine", "restartEffectAnimation: ${info.effectId}")
        return OrangeFilter.restartEffectAnimation(ctx, effect)
    }
}
