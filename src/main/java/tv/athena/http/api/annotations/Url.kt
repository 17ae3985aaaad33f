package tv.athena.http.api.annotations

/**
 * 动态替换 url
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Url
