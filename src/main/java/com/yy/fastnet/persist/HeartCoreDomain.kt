/*
 * Holds a domain name with an hs value. Equality and hash use only hs, never domain, and a null hs
 * on either side makes equals false.
 */
package com.yy.fastnet.persist

data class HeartCoreDomain(val domain: String, var hs: String?) {
    override fun equals(other: Any?): Boolean {
        if (other is HeartCoreDomain) {
            if (this.hs != null && other.hs != null) {
                return this.hs == other.hs
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return this.hs?.hashCode() ?: 0
    }
}
