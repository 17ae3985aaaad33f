package tv.athena.filetransfer.api

/**
 * Downloads and uploads run in the transfer service; a transfer is known by its url.
 */
interface IFileTransferService {
    fun setHttpClient(httpClient: Any)

    fun downloadFile(downloadInfo: DownloadInfo, callback: IFileTransferCallback)

    fun downloadMultipleFiles(downloadInfoList: MutableList<DownloadInfo>, callback: IMultipleFileTransferCallback)

    fun uploadFile(uploadInfo: UploadInfo, callback: IFileTransferCallback)

    fun cancel(url: String)

    fun pause(url: String)

    fun continuing(url: String, callback: IFileTransferCallback?)
}
