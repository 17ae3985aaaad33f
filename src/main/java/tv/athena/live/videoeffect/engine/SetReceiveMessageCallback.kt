/*
 * Binds a message listener to one effect. Invoking it with a context and effect logs the effect id
 * and the listener, then registers the listener with OrangeFilter and returns nothing.
 */
package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter
import com.cydaria.OrangeFilter.OFPMessageListener
import com.cydaria.OrangeFilter.OFP_Context
import com.cydaria.OrangeFilter.OFP_Effect
import app.effect.io.EffectLog
import tv.athena.live.videoeffect.api.EffectInfo

internal class SetReceiveMessageCallback(
    private val info: EffectInfo,
    private val listener: OFPMessageListener
) : (OFP_Context, OFP_Effect) -> Unit {
    override fun invoke(
        ctx: OFP_Context,
        effect: OFP_Effect
    ) {
        EffectLog.info("OfpVideoEffectEngine", "setReceiveMessageCallback: ${info.effectId}, listener=$listener")
        // The native registration takes raw handles, so the nativePtr of both the context and the
        // effect is passed, not the wrapper objects.
        OrangeFilter.setReceiveMessageCallback(ctx.nativePtr, effect.nativePtr, listener)
    }
}
