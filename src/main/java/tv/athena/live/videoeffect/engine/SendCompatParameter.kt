/*
 * Holds a JSON message for one effect. When it is invoked with a context and effect, it logs the
 * JSON together with the effect id. It then returns the nullable result of
 * OrangeFilter.sendMessage as it is.
 */
package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter
import com.cydaria.OrangeFilter.OFP_Context
import com.cydaria.OrangeFilter.OFP_Effect
import app.effect.io.EffectLog
import tv.athena.live.videoeffect.api.EffectInfo

internal class SendCompatParameter(
    private val json: String,
    private val info: EffectInfo
) : (OFP_Context, OFP_Effect) -> Int? {
    override fun invoke(
        ctx: OFP_Context,
        effect: OFP_Effect
    ): Int? {
        EffectLog.info("OfpVideoEffectEngine", "sendCompatParameter: json=${json}, tag=${info.effectId}")
        return OrangeFilter.sendMessage(ctx, effect, json)
    }
}
