/*
 * Declares EventRouterUtil, a class with no fields or methods.
 */
package event.router

class EventRouterUtil {
}
