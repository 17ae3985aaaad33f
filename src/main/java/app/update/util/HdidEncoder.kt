package app.update.util

import android.util.Base64

/**
 * The device id as the update server takes it (parameter y9, format yv=1): URL-safe Base64 of its
 * UTF-8 bytes.
 */
object HdidEncoder {
    fun encode(hdid: String): String =
        Base64.encodeToString(hdid.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
