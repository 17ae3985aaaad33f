/*
 * Stores the AnchorKitConfig it receives at init and initialises the IAnchorKitApi service, with
 * the given params or without them. It requests no server keys, so the server callback has nothing
 * to handle.
 */
package tv.athena.live.config

import androidx.annotation.Keep
import app.config.ConfigListener
import tv.athena.live.api.log.LiveLog
import tv.athena.live.streamanagerchor.api.IAnchorKitApi
import app.core.service.ServiceLocator

@Keep
class AnchorKitConfigConsumer : ConfigListener<AnchorKitConfig> {

    private var config: AnchorKitConfig? = null

    override fun getConsumeConfig(): AnchorKitConfig? {
        return config
    }

    override fun expectServerConfigurationKeys() = emptyList<String>()

    override fun onConfigFromServer(configMap: Map<String, String>) {
    }

    override fun onInit(config: AnchorKitConfig) {
        this.config = config
        val params = config.params
        // If the service is not registered, both branches yield null, and the log shows "result :
        // null".
        val result = if (params == null) {
            ServiceLocator.getService(IAnchorKitApi::class.java)?.init()
        } else {
            ServiceLocator.getService(IAnchorKitApi::class.java)?.init(params)
        }

        LiveLog.i("AnchorKitConfigConsumer","config: $config , [result : $result ], ")

    }

}
