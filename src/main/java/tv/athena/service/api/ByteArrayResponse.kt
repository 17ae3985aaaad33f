/*
 * Carries a server reply whose payload is decoded into the caller's IUnPack type.
 */
package tv.athena.service.api

class ByteArrayResponse<K : IUnPack>(
    val context: String, val resultCode: Int, val descption: String, val serverName: String, val funcName: String,
    val message: K,
    val serverHeader: Map<String, String>
)
