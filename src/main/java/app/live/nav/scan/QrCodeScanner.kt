/*
 * Turns a picture into the text of a barcode or QR code using ZXing. scanUri asks
 * ScanBitmapDecoder for the image downsampled to growing heights and passes each bitmap to
 * decodeBitmap, stopping at the first text found. decodeBitmap tries up to three binarizer and
 * hint combinations on the same pixels, logging each failure. The decodeHints map is built once
 * and only read afterwards.
 */
package app.live.nav.scan

import android.graphics.Bitmap
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import java.util.EnumMap
import tv.athena.klog.api.KLog

object QrCodeScanner {
    private const val TAG = "Scan"

    /**
     * Hints for the first two passes: the listed formats limit what MultiFormatReader looks for,
     * TRY_HARDER trades speed for accuracy, and text bytes are read as UTF-8.
     */
    private val decodeHints: Map<DecodeHintType, Any?> = EnumMap<DecodeHintType, Any>(
        DecodeHintType::class.java
    ).apply {
        put(
            DecodeHintType.POSSIBLE_FORMATS, listOf(
                BarcodeFormat.AZTEC,
                BarcodeFormat.CODABAR,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.ITF,
                BarcodeFormat.MAXICODE,
                BarcodeFormat.PDF_417,
                BarcodeFormat.QR_CODE,
                BarcodeFormat.RSS_14,
                BarcodeFormat.RSS_EXPANDED,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.UPC_EAN_EXTENSION)
        )
        put(DecodeHintType.TRY_HARDER, true)
        put(DecodeHintType.CHARACTER_SET, "utf-8")
    }

    fun scanUri(pictureUri: Uri): String? {
        // The range 400..1100 step 350 gives three tries, at heights 400, 750 and 1100; the height
        // passed to the decoder comes from this variable, advanced in step with the loop.
        var bitmapDecodeRequestHeight = 400
        var result: String? = null
        // retry with a larger sampled height until a code is found
        for (i in bitmapDecodeRequestHeight..1100 step 350) {
            val bitmap = ScanBitmapDecoder.decodeSampledBitmap(pictureUri, bitmapDecodeRequestHeight)
            bitmapDecodeRequestHeight += 350

            // A null bitmap, from an unreadable URI or a decode error, moves on to the next,
            // larger height.
            if (bitmap != null) {
                result = decodeBitmap(bitmap)
                if (result != null) {
                    break
                }
            }
        }
        return result
    }

    fun decodeBitmap(bitmap: Bitmap): String? {
        var result: Result? = null

        // first pass: RGBLuminanceSource with HybridBinarizer
        var needTryAgain = true
        var source: RGBLuminanceSource? = null

        try {
            val width: Int = bitmap.width
            val height: Int = bitmap.height
            // One ARGB int per pixel, as RGBLuminanceSource expects; a 1000x800 bitmap needs
            // 800000 ints.
            val pixels = IntArray(width * height)

            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            source = RGBLuminanceSource(width, height, pixels)
            val bitmapBinary = BinaryBitmap(HybridBinarizer(source))

            result = MultiFormatReader().decode(bitmapBinary, decodeHints)
            needTryAgain = false
        } catch (e: Exception) {
            KLog.e(TAG, "decode failed 1", e)
        }
        // Reached only when the first pass threw, such as when no code was found; this pass
        // applies a different thresholding to the same luminance data.
        if (needTryAgain) {
            // second pass: GlobalHistogramBinarizer on the same source
            try {
                val bitmapBinary = BinaryBitmap(GlobalHistogramBinarizer(source))
                result = MultiFormatReader().decode(bitmapBinary, decodeHints)
                needTryAgain = false
            } catch (e: Exception) {
                KLog.e(TAG, "decode failed 2", e)
            }
        }
        if (needTryAgain) {
            // third pass: GlobalHistogramBinarizer without hints
            try {
                result = MultiFormatReader().decode(BinaryBitmap(GlobalHistogramBinarizer(source)))
            } catch (e: Exception) {
                KLog.e(TAG, "decode failed 3", e)
            }
        }
        // Null when all three passes threw; otherwise the decoded text.
        return result?.text ?: null
    }
}
