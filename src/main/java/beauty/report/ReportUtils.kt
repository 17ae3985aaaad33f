/*
 * Small helpers for report parameters: URL encoding that turns empty text into "none", a map put
 * that skips null values, and a choice between the "New_" and "Default_" key prefixes.
 */
package beauty.report

import tv.athena.live.beauty.core.api.bean.BeautyMode
import java.net.URLEncoder

fun String.urlEncodeOrNone() = if (isEmpty()) "none" else URLEncoder.encode(this)

@JvmName("urlEncodeOrNoneOf")
fun urlEncodeOrNone(text: String) = text.urlEncodeOrNone()

fun MutableMap<String, String>.putIfNotNull(pair: Pair<String, String?>) {
    pair.second?.let { this[pair.first] = it }
}

fun getParamPrefix(isNew: Boolean, beautyMode: BeautyMode): String {
    return if (isNew && beautyMode != BeautyMode.Default) {
        "New_"
    } else {
        "Default_"
    }
}
