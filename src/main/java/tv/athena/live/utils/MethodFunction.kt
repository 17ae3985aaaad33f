package tv.athena.live.utils

import androidx.annotation.Keep
import lib.proto.message.base.ProtoMessage

/**
 * Variants of one call: request sent, response processed, or timed out.
 */
sealed class MethodFunction<T : ProtoMessage> {

    @Keep
    data class SendRequest<T : ProtoMessage>(val value: T?) : MethodFunction<T>()

    @Keep
    data class ProcessResponse<T : ProtoMessage>(val value: T?,val resp: T?) : MethodFunction<T>()

    @Keep
    data class ProcessTimeOut<T : ProtoMessage>(val value: T?) : MethodFunction<T>()

}
