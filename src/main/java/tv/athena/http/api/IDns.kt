package tv.athena.http.api

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Lookup failure is signalled by throwing UnknownHostException, because the returned list is
 * non-null.
 */
interface IDns {
    /**
     * Returns the IP addresses of `hostname`.
     *
     * @throws UnknownHostException
     */
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>
}
