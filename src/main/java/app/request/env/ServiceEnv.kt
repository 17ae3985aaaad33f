package app.request.env

/**
 * 用来获取 network service 的环境
 */
interface ServiceEnv {
    /**
     * 获取service type。
     * @param packType
     */
    fun getServiceType(packType: Int?): Int
}
