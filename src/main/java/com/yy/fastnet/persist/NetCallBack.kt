package com.yy.fastnet.persist

import org.json.JSONException

/**
 * onSuccess may throw JSONException, so callers must handle response parsing failures from it.
 */
interface NetCallBack {
    /**
     * 网络交互成功
     *
     * @param headers 网络交互成功的所有返回header
     * @param response 网络交互成功的返回内容
     */
    @Throws(JSONException::class)
    fun onSuccess(headers: Map<String?, List<String?>>, response: String)

    /**
     * 网络交互失败
     *
     * @param httpCode http错误码
     * @param errorMessage 网络请求手段返回的错误信息
     */
    fun onFail(httpCode: Int, errorMessage: String)
}
