package app.request.callback

/**
 * 用于 request 库抽象获取 channel map.
 *
 */
interface ChannelMapSource {
    /**
     * Null by default, so implementers without channels need not override it.
     */
    fun getChannelMap(): HashMap<Int, Any>? = null

    companion object
}
