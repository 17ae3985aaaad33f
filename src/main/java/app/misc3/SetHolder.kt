/*
 * Holds a private HashSet of arbitrary objects, with no methods exposing it.
 */
package app.misc3

class SetHolder {
    private val conditions = HashSet<Any>()
}
