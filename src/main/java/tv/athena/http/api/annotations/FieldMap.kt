package tv.athena.http.api.annotations

/**
 * body 中的 普通 java bean
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldMap
