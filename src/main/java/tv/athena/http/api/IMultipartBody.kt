package tv.athena.http.api

import java.io.File

/**
 * One part of a multipart request. The companion constants are Content-Type values; Part defaults
 * to FORM and PartList to MIXED.
 */
interface IMultipartBody {
    /** 上传的文件本身. */
    fun getFile(): File

    /** 文件本身的 mime type. */
    fun getMimeType(): String

    /** 分段名称，例如: 头像. */
    fun getName(): String

    /** 文件本身的名称，例如：avatar.jpg. */
    fun getFileName(): String?

    companion object {
        /** 本次网络请求的 Content-Type 类型为 multipart/form-data: 表单形式. */
        const val FORM = "multipart/form-data"
        /** 本次网络请求的 Content-Type 类型为 multipart/mixed : 混合的文件类型. */
        const val MIXED = "multipart/mixed"
        /** 本次网络请求的 Content-Type 类型为 multipart/alternative: 数据是相同内容的不同格式. */
        const val ALTERNATIVE = "multipart/alternative"
        /** 本次网络请求的 Content-Type 类型为 multipart/digest: 带有默认类型 message/rfc822 的 */
        const val DIGEST = "multipart/digest"
        /** 本次网络请求的 Content-Type 类型为 multipart/parallel: 并行摆放而非线性穿行. */
        const val PARALLEL = "multipart/parallel"
    }
}
