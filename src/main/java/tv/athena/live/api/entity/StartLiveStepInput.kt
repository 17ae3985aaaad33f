/*
 * Mutable bundle holding a live parameter plus an optional extension string, stream tokens,
 * protobuf special parameters and a start-live response.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

/**
 * mediaType defaults to 0, which matches none of the MediaType codes; channelType also defaults to
 * 0.
 */
@Keep
data class StartLiveStepInput(
        var liveParam: AbsLiveParam,
        var bzExtend: String? = "",
        var mediaType: Int = 0,
        var streamToken: Map<String, String>? = null,
        var yySpecialParam: Lpfm2ClientLivepublish.YyStartLiveSpecialParam? = null,
        var channelType: Int = 0,
        var startLiveResponse: Lpfm2ClientLivepublish.StartLiveResp? = null
)
