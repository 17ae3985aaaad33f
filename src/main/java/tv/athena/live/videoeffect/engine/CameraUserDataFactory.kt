/*
 * Creates a new, default-constructed OFP_UserData each time it is invoked.
 */
package tv.athena.live.videoeffect.engine

import com.cydaria.OrangeFilter.OFP_UserData

object CameraUserDataFactory : () -> OFP_UserData {
    override fun invoke(): OFP_UserData {
        return OFP_UserData()
    }
}
