/*
 * Declares PermissionChecker as an empty class with no state or behavior.
 */
package app.live.filter.gl

class PermissionChecker
