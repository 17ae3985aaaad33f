package app.thunder.core.media.model

/**
 * The answer of a host lookup: whether it worked, the addresses, and the error.
 */
class HostInfo {
    var success: Boolean = false
    var errMsg: String? = null
    var ips: Array<String>? = null
    var code: String? = null
}
