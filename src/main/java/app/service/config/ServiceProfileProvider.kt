/*
 * Supplies the SDK's profiles: a channel profile with a fixed address only when serverIp is
 * non-empty, otherwise null, and a new ServiceLogProfile on each call.
 */
package app.service.config

import app.service.log.ServiceLogProfile
import com.yy.platform.baseservice.profile.ChannelProfile
import com.yy.platform.baseservice.profile.ServiceProfileFactory

/**
 * Description: profile
 */
class ServiceProfileProvider(
    private val serverIp: String,
    private val serverPort: Int
) : ServiceProfileFactory {
    override fun channelProfile(): ChannelProfile? {

        // e.g. serverIp "" returns null, and serverPort is then ignored whatever its value.
        return if (serverIp.isNotEmpty()) {
            object : ChannelProfile() {
                override fun ipAddress(): String {
                    return serverIp
                }

                override fun ipPort(): Int {
                    return serverPort
                }
            }
        } else {
            null
        }

    }

    override fun logProfile(): ServiceLogProfile {
        return ServiceLogProfile()
    }
}
