/*
 * Creates a new, default-constructed OFP_ImageInfo each time it is invoked.
 */
package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter.OFP_ImageInfo

object CameraImageInfoFactory : () -> OFP_ImageInfo {
    override fun invoke(): OFP_ImageInfo {
        return OFP_ImageInfo()
    }
}
