package tv.athena.service.api

/**
 * 获取到服务端的回复结构, 见[IDataCallback]
 */
class DataResponse(
    val context: String, val resultCode: Int, val descption: String, val serverName: String, val funcName: String,
    val message: ByteArray, val prototype: String, val traceId: String,
    val serverHeader: Map<String, String>
)
