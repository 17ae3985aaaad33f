package tv.athena.http.api.annotations

import tv.athena.http.api.IMultipartBody

/**
 * multipart 形式的单个分段，默认 multipart/form-data
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Part(val multipartType: String = IMultipartBody.FORM)
