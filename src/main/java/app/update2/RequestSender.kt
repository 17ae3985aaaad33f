package app.update2

import com.duowan.appupdatelib.bean.RequestEntity

/**
 * Sends the update check to the server and hands what comes back to the engine.
 */
interface RequestSender {
    fun sendRequest(url: String, params: RequestEntity, updateHelper: UpdateEngine)
}
