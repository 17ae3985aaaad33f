/*
 * Creates a new, default-constructed OFP_FrameData each time it is invoked.
 */
package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter.OFP_FrameData

object FrameDataFactory : () -> OFP_FrameData {
    override fun invoke(): OFP_FrameData {
        return OFP_FrameData()
    }
}
