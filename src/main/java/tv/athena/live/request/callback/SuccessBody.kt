package tv.athena.live.request.callback

import androidx.annotation.Keep
import b.i.c.a.g_2

/**
 * rsp defaults to null, so a success can carry no response.
 */
@Keep
data class SuccessBody<T : g_2>(
    var rsp: T? = null,
)
