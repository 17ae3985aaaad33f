package tv.athena.http.api

import java.util.concurrent.TimeUnit

/**
 * Two ways in: buildRequest gives one request to fill in by hand, create gives a T built for
 * clazz.
 */
interface IHttpService {

    /**
     * The returned request's result is typed as T, taken from clazz.
     */
    fun <T> buildRequest(clazz: Class<T>): IRequest<T>

    fun <T> create(clazz: Class<T>): T

    /**
     * Change settings through the returned config, then call apply() to get the service back.
     */
    fun config(): IHttpConfig

    /**
     * Every setter returns this config so calls chain. Timeout units default to seconds, so
     * setConnectTimeout(10) means 10 seconds.
     */
    interface IHttpConfig {
        /**
         * 添加 基础URL的映射配置
         * @param key 映射的key
         * @param value 映射的真实地址
         */
        fun putBaseUrlMapping(key: String, value: String): IHttpConfig

        /**
         * 添加请求拦截器
         */
        fun addRequestInterceptor(vararg interceptor: IRequestInterceptor): IHttpConfig

        /**
         * 添加返回值拦截器
         */
        fun addResponseInterceptor(vararg interceptor: IResponseInterceptor): IHttpConfig

        /**
         * 是否使用 log 记录器
         */
        fun useLog(log: Boolean): IHttpConfig

        /**
         * 设置是否将 Http 地址转换成 Https 地址
         */
        fun convertToHttps(toHttps: Boolean): IHttpConfig

        /**
         * 使用自定义的Dns来实现URL 地址与对应的IP映射关系
         */
        fun dns(dns: IDns): IHttpConfig

        /**
         * 使用缓存
         */
        fun useCache(useCache: Boolean): IHttpConfig

        /**
         *设置缓存时间
         */
        fun setCacheMaxAge(maxAge: Long): IHttpConfig
        /**
         * 设置连接超时时间
         * @param timeout Long
         * @param timeUnit TimeUnit
         */
        fun setConnectTimeout(timeout: Long, timeUnit: TimeUnit = TimeUnit.SECONDS): IHttpConfig
        /**
         * 设置写入超时时间
         * @param timeout Long
         * @param timeUnit TimeUnit
         */
        fun writeTimeout(timeout: Long, timeUnit: TimeUnit = TimeUnit.SECONDS): IHttpConfig
        /**
         * 设置读取超时时间
         * @param timeout Long
         * @param timeUnit TimeUnit
         */
        fun readTimeout(timeout: Long, timeUnit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        /**
         * Adds a new [RequestAdapter.Factory] to this config
         *
         * @param factory
         * @return this config instance
         */
        fun addRequestAdapterFactory(factory: RequestAdapter.Factory): IHttpConfig

        /**
         * 请求重试次数
         * @param times Int
         */
        fun setCurrentRetryCount(times: Int): IHttpConfig

        /**
         * 上报 Matrix 返回码
         */
        fun reportMatrixReturnCode(matrixKey: Int): IHttpConfig

        /**
         * Ends the chain and returns an IHttpService.
         */
        fun apply(): IHttpService
    }
}
