/*
 * Satisfies IFileDownloadProvider with empty bodies: downloads never start, pause and cancel do
 * nothing, and no EventCallback is ever invoked.
 */
package app.beauty.provider

import app.beauty.config.EventCallback
import app.beauty.model.BeautyDownloadInfo
import tv.athena.live.beauty.core.api.IFileDownloadProvider

class NoopFileDownloadProvider : IFileDownloadProvider {
    override fun cancel(url: String) {
    }

    override fun continuing(url: String, callback: EventCallback) {
    }

    override fun downloadFile(info: BeautyDownloadInfo, callback: EventCallback) {
    }

    override fun pause(url: String) {
    }
}
