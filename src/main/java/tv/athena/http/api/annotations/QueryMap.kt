package tv.athena.http.api.annotations

/**
 * ？后面的参数通过 Map 提交
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryMap(val key: String)
