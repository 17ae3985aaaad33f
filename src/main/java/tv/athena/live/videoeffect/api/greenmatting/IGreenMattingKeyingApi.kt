package tv.athena.live.videoeffect.api.greenmatting

/**
 * 获取扣像结果
 */
public interface IGreenMattingKeyingApi {

    /**
     * 自动扣像
     */
    public fun startAutoKeyingRequest(listener: IKeyingResultListener?)

    /**
     * 手动扣像，[params] 为请求参数
     */
    public fun startManualKeyingRequest(params: IntArray, listener: IKeyingResultListener?)
}
