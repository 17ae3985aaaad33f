/*
 * Sends log lines to one replaceable callback. Lines logged before setCallback are dropped.
 */
package app.thunder.bridge

import tv.athena.live.thunderapi.callback.IAthThunderLogCallback

object ThunderLog2 {

    private var callback : IAthThunderLogCallback? = null

    /**
     * 设置日志输出回调接口，以便上层接收RTC输出日志。
     */
    fun setCallback(callback: IAthThunderLogCallback) {
        this.callback = callback
    }

    /**
     * 通过回调输出日志
     */
    @JvmStatic
    fun log(tag: String, msg: String) {
        // The level is fixed at 10, and the tag is folded into the message.
        callback?.onThunderLogWithLevel(10, "ThunderLogWrapper", "[$tag] : $msg")
    }
}
