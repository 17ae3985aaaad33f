/*
 * Answers upload requests without any network transfer. A bitmap is written to a fixed local path,
 * and that path is returned at once. A local file request is answered after a five-second delay
 * with a fixed remote URL.
 */
package tv.athena.live.beauty.extension

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.beauty.config.MessageListener
import app.utils.BitmapUtils
import tv.athena.live.beauty.core.api.IImageUploadProvider

class DefaultImageUploadProvider : IImageUploadProvider {
    /**
     * With Unconfined, the launch runs on the caller's thread until delay suspends it, then
     * resumes on whichever thread ends the delay.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())
    override fun uploadBitmap(bitmap: Bitmap, callback: MessageListener) {
        BitmapUtils.saveBitmap(
            bitmap,
            "/sdcard/sample.png",
            Bitmap.CompressFormat.JPEG
        )
        callback.onMessage("/sdcard/sample.png")
    }

    override fun uploadLocalImage(filePath: String, callback: MessageListener) {
        scope.launch {
            delay(5 * 1000)
            callback.onMessage("https://pics3.baidu.com/feed/7aec54e736d12f2ed1f90bf4a769776e873568da.jpeg")
        }
    }
}
