/*
 * Base download provider that makes pause, continuing and cancel no-ops, so subclasses need only
 * implement downloadFile.
 */
package tv.athena.live.beauty.core.api

import androidx.annotation.Keep
import app.beauty.config.EventCallback

@Keep
abstract class AbsFileDownloadProvider : IFileDownloadProvider {
    override fun pause(url: String) {
    }

    override fun continuing(url: String, callback: EventCallback) {

    }

    override fun cancel(url: String) {

    }

}
