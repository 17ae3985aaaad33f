package tv.athena.http.api.annotations

/**
 * 请求参数注解的参数，通过 地址直接传递
 * 通过 java Map 将所有的参数统一放入一个Map
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class GetParamMap
