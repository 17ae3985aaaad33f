package tv.athena.http.api.annotations

/**
 * 非表单的 body 内容
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Body
