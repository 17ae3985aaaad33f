package tv.athena.http.api.annotations

/**
 * post 请求的 form 表单的参数 通过 Map 的方式提交
 * 通过 java Map 将所有的参数统一放入一个Map
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PostParamMap
