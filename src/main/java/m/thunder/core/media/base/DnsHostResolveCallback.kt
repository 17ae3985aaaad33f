package m.thunder.core.media.base

import app.thunder.core.media.model.HostInfo

/**
 * Resolves a host name for the engine.
 */
interface DnsHostResolveCallback {
    fun resolve(hostName: String?): HostInfo?
}
