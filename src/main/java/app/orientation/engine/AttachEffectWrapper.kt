package app.orientation.engine

import com.cydaria.OrangeFilter
import tv.athena.live.videoeffect.api.callback.IDrawEffectListener

/**
 * Added effect information cache
 */
internal data class AttachEffectWrapper(
    val index: Int,
    val effect: OrangeFilter.OFP_Effect,
    val listener: IDrawEffectListener?
)
