package tv.athena.live.videoeffect.api.greenmatting

/**
 * 接收扣像结果回调
 */
public interface IKeyingResultListener {
    /**
     * 请求开始
     */
    public fun onStartRequest()

    /**
     * 请求返回结果，分别代表，左上角坐标、宽、高，扣像百分比
     * data 为扣像后的 buffer
     */
    public fun onResult(x: Int, y: Int, width: Int, height: Int, ratio: Float, data: IntArray?)
}
