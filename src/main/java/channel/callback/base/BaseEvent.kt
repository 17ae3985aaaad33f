/*
 * Abstract base with no members; subclasses supply everything.
 */
package channel.callback.base

abstract class BaseEvent {
}
