package app.http.interceptor

import i.q

import java.net.InetAddress

import tv.athena.http.api.IDns

/**
 * Every lookup asks the supplied IDns first; a null hostname is passed through unchanged.
 */
class ProxyDnsLookup(private val dns: IDns) : q {
    override fun lookup(hostname: String?): List<InetAddress> {
        // Falls back to the system resolver when the proxy DNS has no answer
        return dns.lookup(hostname) ?: q.a_4.lookup(hostname)
    }
}
