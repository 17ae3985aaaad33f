/*
 * Callback contract that receives a url, an integer code and any result.
 */
package app.transfer.callback

/**
 *简述:自定义结果处理
 */
interface ResultHandler {
    fun handle(url: String, code: Int, data: Any?)


    companion object
}
