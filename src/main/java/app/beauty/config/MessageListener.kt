/*
 * Declares one abstract callback that subclasses implement to receive each text message.
 */
package app.beauty.config

abstract class MessageListener {

    /**
     * 接收到信息回调接口
     */
    abstract fun onMessage(msg: String)
}
