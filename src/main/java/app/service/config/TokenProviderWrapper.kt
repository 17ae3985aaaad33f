/*
 * Adapts the app's string token provider to the SDK, which asks for bytes: each request encodes
 * the returned string as UTF-8, e.g. "ab" becomes two bytes.
 */
package app.service.config

import com.yy.platform.baseservice.IChannelListener
import tv.athena.service.api.ITokenProvider
import java.nio.charset.Charset

/**
 * Description: 提供token字节
 */
class TokenProviderWrapper(private val provider: ITokenProvider) : IChannelListener.ITokenProvider {
    override fun getToken(uid: Long): ByteArray {

        val str = provider.getToken(uid)
        return str.toByteArray(Charset.forName("utf-8"))
    }

}
