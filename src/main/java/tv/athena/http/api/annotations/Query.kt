package tv.athena.http.api.annotations

/**
 * ？后面的参数提交方式 key = value &key = value 这种
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Query(val key: String)
