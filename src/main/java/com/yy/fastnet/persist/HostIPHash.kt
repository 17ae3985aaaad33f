/*
 * Pairs an hs string with an ips string. Equality and hash combine both fields, so two entries
 * match only when hs and ips are both equal.
 */
package com.yy.fastnet.persist

data class HostIPHash(val hs: String, val ips: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostIPHash) return false
        return hs == other.hs && ips == other.ips
    }

    override fun hashCode(): Int {
        var result = hs.hashCode()
        result = 31 * result + ips.hashCode()
        return result
    }

}
