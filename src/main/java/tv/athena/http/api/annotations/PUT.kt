/*
 * Marks a function as a PUT call, with an optional base-URL mapping key and url.
 */
package tv.athena.http.api.annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PUT(
        val baseUrlMapping: String = "",
        val url: String = ""
)
