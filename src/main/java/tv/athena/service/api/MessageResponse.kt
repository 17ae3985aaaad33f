/*
 * Carries a server reply whose payload is a protobuf nano message of the caller's type.
 */
package tv.athena.service.api

import com.google.protobuf.nano.MessageNano

class MessageResponse<T : MessageNano>(
    val context: String, val resultCode: Int, val descption: String, val serverName: String, val funcName: String,
    val message: T,
    val serverHeader: Map<String, String>
)
