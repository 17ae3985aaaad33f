package tv.athena.live.player.util

import android.app.Application
import androidx.annotation.Keep

/**
 * Configuration information of the GSLB SDK.
 */
@Keep
data class GslbSDKConfig(
    var application: Application? = null,
    var gslbAppId: String? = null,
    var shouldGslbPrintLog: Boolean = false
)
