/*
 * Base provider whose getName returns null unless a subclass overrides it.
 */
package app.beauty.config

open class NameProvider {
    open fun getName(): String? {
        return null
    }
}
