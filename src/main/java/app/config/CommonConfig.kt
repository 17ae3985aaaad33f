/*
 * Mutable holder for shared settings: a context, a log delegate and an app id. copyOf builds a new
 * instance holding the same three references, so the copy shares the context and delegate objects
 * with the original.
 */
package app.config

import android.content.Context
import tv.athena.live.api.ILogDelegate

class CommonConfig {

    var context: Context? = null
    var logDelegate: ILogDelegate? = null
    var compAppId: String? = null

    override fun toString(): String {
        return "CommonConfig(applicationContext=$context, logDelegate=$logDelegate, compAppId=$compAppId)"
    }

    companion object {
        fun copyOf(config: CommonConfig): CommonConfig {
            return CommonConfig().apply {
                context = config.context
                logDelegate = config.logDelegate
                compAppId = config.compAppId
            }
        }
    }


}
