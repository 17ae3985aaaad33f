/*
 * Exposes the chainable configuration object used to set up the service.
 */
package tv.athena.service.api

/**
 * [hide]
 * Service的配置功能接口
 */
interface ISvcService {
    fun config(): ISvcConfig
}
