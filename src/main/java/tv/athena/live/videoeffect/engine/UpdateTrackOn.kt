/*
 * Holds a track-on flag for one effect. When invoked with a context and effect, it logs the
 * EffectInfo, passes the flag to OrangeFilter.updateTrackOn and returns that call's nullable
 * result unchanged.
 */
package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter
import com.cydaria.OrangeFilter.OFP_Context
import com.cydaria.OrangeFilter.OFP_Effect
import app.effect.io.EffectLog
import tv.athena.live.videoeffect.api.EffectInfo

internal class UpdateTrackOn(
    private val info: EffectInfo,
    private val trackOn: Boolean
) : (OFP_Context, OFP_Effect) -> Int? {
    override fun invoke(
        ctx: OFP_Context,
        effect: OFP_Effect
    ): Int? {
        EffectLog.info("OfpVideoEffectEngine", "updateCameraMat: $info")
        return OrangeFilter.updateTrackOn(ctx, effect, trackOn)
    }
}
