/*
 * Host-supplied uploader that sends either a bitmap or a local file path and reports the result
 * through a MessageListener.
 */
package tv.athena.live.beauty.core.api

import android.graphics.Bitmap
import app.beauty.config.MessageListener

interface IImageUploadProvider {

    fun uploadBitmap(bitmap: Bitmap, listener: MessageListener)

    fun uploadLocalImage(path: String, listener: MessageListener)

}
