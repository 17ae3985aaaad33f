package tv.athena.live.api

/*** 只回调数据的接口回调样例*/
interface IDataCallback<T> {
    /*** 数据回调成功* @param data*/
    fun onDataLoaded(data: T)

    /*** 数据回调失败* @param code* @param message*/
    fun onDataNotAvailable(code: Int, message: String)
}
