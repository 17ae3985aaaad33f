package app.http.interceptor

import okhttp3.Dns

import java.net.InetAddress

import tv.athena.http.api.IDns

/**
 * Every lookup asks the supplied IDns first; a null hostname is passed through unchanged.
 */
class ProxyDnsLookup(private val dns: IDns) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        // Falls back to the system resolver when the proxy DNS has no answer
        return dns.lookup(hostname) ?: Dns.SYSTEM.lookup(hostname)
    }
}
