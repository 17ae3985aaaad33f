/*
 * Host-supplied downloader. downloadFile and continuing report through an EventCallback, and every
 * call identifies a download by its URL.
 */
package tv.athena.live.beauty.core.api

import app.beauty.config.EventCallback
import app.beauty.model.BeautyDownloadInfo

interface IFileDownloadProvider {
    fun downloadFile(info: BeautyDownloadInfo, callback: EventCallback)
    fun pause(url: String)
    fun continuing(url: String, callback: EventCallback)
    fun cancel(url: String)
}
