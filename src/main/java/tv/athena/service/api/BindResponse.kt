package tv.athena.service.api

/**
 * 绑定服务的回复结果, 见[IBindCallback]
 */
class BindResponse(val context: String, val resultCode: Int, val descption: String, val serverHeader: Map<String, String>)
