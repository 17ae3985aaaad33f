/*
 * Chainable service settings, such as area code, default headers and route arguments, app id,
 * sCode, and server ip and port. Each setter returns the config so calls can be chained, and apply
 * commits them and reports success.
 */
package tv.athena.service.api

/**
 * 用于配置服务需要用到的一些变量
 */
interface ISvcConfig {
    /**
     * 提交更改，应用配置的生效
     * @return boolean 是否修改成功
     */
    fun apply(): Boolean

    fun setAreaCode(areaCode: String): ISvcConfig

    /**
     * 设定默认的client service header
     */
    fun setDefaultHeaders(headers: Map<String, String>): ISvcConfig

    /**
     * 设定默认的路由参数
     */
    fun setDefaultRouteArgs(routeArgs: Map<String, String>): ISvcConfig

    fun setAppId(appId: Long): ISvcConfig

    fun setSCode(sCode: Int): ISvcConfig

    fun setServerIp(serverIp: String): ISvcConfig

    fun setServerPort(serverPort: Int): ISvcConfig
}
