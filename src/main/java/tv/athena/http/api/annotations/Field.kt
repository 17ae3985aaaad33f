package tv.athena.http.api.annotations

/**
 * body 中的 参数 key value 映射
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field(val key: String)
