/*
 * Empty abstract base; no fields or methods are declared.
 */
package channel.callback.base

abstract class BaseResponse {
}
