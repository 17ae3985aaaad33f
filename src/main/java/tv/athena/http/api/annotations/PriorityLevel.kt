/*
 * Integer levels for Priority: NORMAL is 1 and HIGH is 2.
 */
package tv.athena.http.api.annotations

object PriorityLevel {
    const val NORMAL = 1
    const val HIGH = 2
}
