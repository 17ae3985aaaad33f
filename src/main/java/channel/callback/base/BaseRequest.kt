/*
 * Abstract base declaring nothing; it adds no shared behavior.
 */
package channel.callback.base

abstract class BaseRequest {
}
