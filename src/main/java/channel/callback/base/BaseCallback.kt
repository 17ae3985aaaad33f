/*
 * Empty abstract base with no members or behavior.
 */
package channel.callback.base

abstract class BaseCallback {
}
