package app.config

import tv.athena.live.common.BaseConfig

/**
 * 配置变化的回调
 *
 */
interface ConfigListener<T : BaseConfig> {

    /**
     * The config this consumer was last initialised with, or null before onInit.
     */
    fun getConsumeConfig(): T?
    /**
     * config初始化后，通过该接口回调给上层
     * @param config BaseConfig系列
     */
    fun onInit(config: T)

    /**
     * 通过组装key-list来进行自定义配置加入流程
     *
     * @return 要从服务器端拉取的key列表
     *
     * @see onConfigFromServer
     */
    fun expectServerConfigurationKeys(): List<String>

    /**
     * 通过服务器端拉取的数据用于初始化
     *
     * @param configMap 配置信息
     *
     * @see expectServerConfigurationKeys
     */
    fun onConfigFromServer(configMap: Map<String, String>)
}
