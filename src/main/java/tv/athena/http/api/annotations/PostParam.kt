package tv.athena.http.api.annotations

/**
 * post 请求的 form 表单的参数
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PostParam(val key: String)
