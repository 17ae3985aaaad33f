package tv.athena.live.videoeffect.api.greenmatting

/**
 * 扣像请求
 */
public interface IKeyingRequest {

    /**
     * 返回请求参数，如点击坐标等
     */
    public fun getRequestParams(): IntArray?

    /**
     * 请求结果回调监听
     */
    public fun getResultListener(): IKeyingResultListener
}
