/*
 * Holds a camera matrix for one effect. When invoked, it logs the whole EffectInfo and passes the
 * stored array itself to OrangeFilter.updateCameraMat, returning that call's nullable result.
 * Writes to the array before invoke are therefore seen.
 */
package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter
import com.cydaria.OrangeFilter.OFP_Context
import com.cydaria.OrangeFilter.OFP_Effect
import app.effect.io.EffectLog
import tv.athena.live.videoeffect.api.EffectInfo

internal class UpdateCameraMat(
    private val info: EffectInfo,
    private val cameraMat: FloatArray
) : (OFP_Context, OFP_Effect) -> Int? {
    override fun invoke(
        ctx: OFP_Context,
        effect: OFP_Effect
    ): Int? {
        EffectLog.info("OfpVideoEffectEngine", "updateCameraMat: $info")
        return OrangeFilter.updateCameraMat(ctx, effect, cameraMat)
    }
}
