/*
 * Identifies a logged-in user by uid alone: equals and hashCode use only uid, so instances with
 * the same uid collapse into one entry in sets and map keys.
 */
package app.beauty.model

class LoginedUser(val uid: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginedUser) return false
        return uid == other.uid
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun toString(): String {
        return "LoginedUser(uid=$uid)"
    }
}
