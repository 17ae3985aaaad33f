package tv.athena.service.api

/**
 * 链接当前状态
 *
 * @param status Int 代表状态
 * @property INIT 初始化
 * @property CONNECTING 正在链接连接
 * @property CONNECT_TIMEOUT 链接超时
 * @property CONNECTED 链接成功
 * @property CLOSED 链接关闭
 * @property CLOSE 链接关闭
 * @property BINDED 绑定成功
 */
enum class ConnectStatus(val status: Int) {
    INIT(0),
    CONNECTING(1),
    CONNECT_TIMEOUT(2),
    CONNECTED(3),
    CLOSED(4),
    CLOSE(5),
    BINDED(6),
    /**
     * UNKNOWN is what Service.getConnectStatus returns when no serviceImpl is set.
     */
    UNKNOWN(-1), ;
}
