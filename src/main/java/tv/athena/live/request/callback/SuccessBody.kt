/*
 * Mutable holder for an optional nano protobuf response; `rsp` starts as null.
 */
package tv.athena.live.request.callback

import androidx.annotation.Keep
import com.google.protobuf.nano.MessageNano

@Keep
data class SuccessBody<T : MessageNano?>(
    var rsp: T? = null,
)
