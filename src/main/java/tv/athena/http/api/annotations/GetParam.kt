package tv.athena.http.api.annotations

/**
 * 请求参数注解的参数，通过 地址直接传递
 * http://xxxxxx/xxx/xx?a=a&b=b
 * 一般是URl 直接用 ? & 的连接参数
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class GetParam(val key: String)
