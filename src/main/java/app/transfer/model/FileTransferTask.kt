/*
 * Mutable record of one transfer, with equality over all five fields, so two tasks for the same
 * url with different status are not equal.
 */
package app.transfer.model

import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.UploadInfo

class FileTransferTask(
        var url: String,
        var status: Int = 0,
        var type: Int = 0,
        var downloadInfo: DownloadInfo? = null,
        var uploadInfo: UploadInfo? = null
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileTransferTask) return false

        if (url != other.url) return false
        if (status != other.status) return false
        if (type != other.type) return false
        if (downloadInfo != other.downloadInfo) return false
        if (uploadInfo != other.uploadInfo) return false

        return true
    }

    /**
     * Combines the same five fields with factor 31, consistent with equals; because every field is
     * a var, changing one after using the task as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + status
        result = 31 * result + type
        result = 31 * result + (downloadInfo?.hashCode() ?: 0)
        result = 31 * result + (uploadInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileTransferTask(url=$url, status=$status, type=$type, downloadInfo=$downloadInfo, uploadInfo=$uploadInfo)"
    }


}
