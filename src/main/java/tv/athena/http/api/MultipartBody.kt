/*
 * Plain holder for IMultipartBody: each getter returns its constructor value unchanged, so
 * getMimeType gives mContentType and getFileName gives mFileName.
 */
package tv.athena.http.api

import java.io.File

/**
 * 分段内容，一般是文件.
 */
class MultipartBody(
        /** 分段的 mime type. */
        val mContentType: String,
        /** 分段名. */
        val mName: String,
        /** 文件名称. */
        val mFileName: String?,
        /** 上传的文件本身. */
        val mFile: File
) : IMultipartBody {
    override fun getFile(): File {
        return mFile
    }

    override fun getMimeType(): String {
        return mContentType
    }

    override fun getName(): String {
        return mName
    }

    /**
     * Null when the body was built without a file name.
     */
    override fun getFileName(): String? {
        return mFileName
    }
}
