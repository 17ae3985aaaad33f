/*
 * Creates a new, default-constructed OFP_RenderFrameData instance each time it is invoked.
 */
package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter.OFP_RenderFrameData

object RenderFrameDataFactory : () -> OFP_RenderFrameData {
    override fun invoke(): OFP_RenderFrameData {
        return OFP_RenderFrameData()
    }
}
