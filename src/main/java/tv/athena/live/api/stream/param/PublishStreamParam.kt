/*
 * Parameter object for classic stream publishing; isFirstMic is true unless the caller clears it.
 */
package tv.athena.live.api.stream.param

/**
 * 经典推流
 */
class PublishStreamParam : AbsStreamParam() {
    /**
     * 是不是第一个麦
     */
    var isFirstMic: Boolean = true

    override fun toString(): String {
        return "PublishStreamParam(isFirstMic=$isFirstMic) ${super.toString()}"
    }
}
