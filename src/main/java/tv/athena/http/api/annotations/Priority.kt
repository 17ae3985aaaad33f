/*
 * Gives a function an Int priority level, PriorityLevel.NORMAL by default.
 */
package tv.athena.http.api.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Priority(val level: Int = PriorityLevel.NORMAL)
