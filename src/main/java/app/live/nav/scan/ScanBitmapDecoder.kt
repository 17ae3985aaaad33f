/*
 * Loads an image from a content URI as a Bitmap downsampled toward a requested height. It reads
 * the bounds first, then decodes again with a whole-number sample size, and returns null on any
 * exception.
 */
package app.live.nav.scan

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.annotation.DependencyHolder
import tv.athena.klog.api.KLog

object ScanBitmapDecoder {
    private const val TAG = "Scan"

    private val application: Application
        get() = DependencyHolder.application

    fun decodeSampledBitmap(pictureUri: Uri, reqHeight: Int): Bitmap? {
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // The bounds-only decode fills outHeight without allocating pixels; it consumes the
            // stream, so a second stream is opened for the real decode.
            application.contentResolver.openInputStream(pictureUri)?.use { BitmapFactory.decodeStream(it, null, options) }
            // Calculate inSampleSize
            val realSampleSize = options.outHeight / reqHeight
            //Calculate the sample size
            options.inSampleSize = if (realSampleSize > 0) realSampleSize else 1

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false
            // Example: outHeight 3000 and reqHeight 400 give inSampleSize 7; a 300-high image
            // gives 0, raised to 1, so it decodes at full size.
            val bitmap = application.contentResolver.openInputStream(pictureUri)?.use { BitmapFactory.decodeStream(it, null, options) }
            KLog.i(TAG, "decode bitmap: ${bitmap}   bitmapHeight: ${bitmap?.height} reqHeight: $reqHeight")
            bitmap
        } catch (e: Exception) {
            KLog.e(TAG, "get decode bitmap failed", e)
            null
        }
    }
}
