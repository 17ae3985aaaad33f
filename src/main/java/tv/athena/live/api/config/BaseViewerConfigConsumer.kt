/*
 * Consumes a BaseViewerConfig: onInit stores the config for getConsumeConfig, passes its three
 * parameter objects to the IVodPlayerInitApi service looked up through ServiceLocator, and logs
 * how long that took. It asks for no server keys and ignores server config, so onInit is the only
 * method with an effect.
 */
package tv.athena.live.api.config

import app.core.service.ServiceLocator
import app.config.ConfigListener
import app.log3.AthLiveLogger
import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.api.IVodPlayerInitApi
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.model.YLKInitParams

class BaseViewerConfigConsumer : ConfigListener<BaseViewerConfig> {
    /**
     * Null until onInit stores the config.
     */
    private var config: BaseViewerConfig? = null

    override fun getConsumeConfig(): BaseViewerConfig? {
        return config
    }

    override fun expectServerConfigurationKeys(): List<String> {
        return listOf()
    }

    override fun onInit(config: BaseViewerConfig) {
        AthLiveLogger.info(TAG, "onInit begin")
        // Start time for the duration log; for example, a start of 1000 and an end of 1042 logs 42
        // ms.
        val curentTime = System.currentTimeMillis()
        this.config = config
        initVod(config.initParams, config.cdnParams, config.gslbSDKConfig)
        AthLiveLogger.info(TAG, "onInit end consume " +
                (System.currentTimeMillis() - curentTime).toString() + " ms")
    }

    /**
     *  初始化Vod
     */
    private fun initVod(initParams: YLKInitParams?, cdnParams: CdnPlayerInitParams?, gslbSDKConfig: GslbSDKConfig?) {
        val service = ServiceLocator.getService<IVodPlayerInitApi>(IVodPlayerInitApi::class.java)
        // If no service is registered, the safe call skips init and the error branch logs instead,
        // so the VOD player stays uninitialized.
        service?.init(initParams, cdnParams, gslbSDKConfig, false, false)
                ?: AthLiveLogger.errorFormatted(TAG, "initVod vodPlayerInitApi is null do nothing")
    }

    /**
     * Left empty, matching the empty key list above.
     */
    override fun onConfigFromServer(configMap: Map<String, String>) {

    }

    companion object {
        const val TAG = "BaseViewerConfigConsumer"
    }
}
