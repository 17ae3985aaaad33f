/*
 * Empty abstract base class declaring no members.
 */
package channel.callback.base

abstract class BaseHandler {
}
