package tv.athena.http.api.annotations

import tv.athena.http.api.IMultipartBody

/**
 *  multipart/mixed 形式的多文件的文件上传协议
 *  value 传入一个 MultipartBody 的 List
 *  form表单只能一次上传一张文件， 用来上传多文件使用这种方式提交
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PartList(val multipartType: String = IMultipartBody.MIXED)
