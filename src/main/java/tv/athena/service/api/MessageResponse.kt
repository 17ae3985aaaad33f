package tv.athena.service.api

import b.i.c.a.g_2

/**
 * Reply passed to IMessageCallback.onMessageSuccess; message is typed as T.
 */
class MessageResponse<T : g_2>(
    val context: String, val resultCode: Int, val descption: String, val serverName: String, val funcName: String,
    val message: T,
    val serverHeader: Map<String, String>
)
