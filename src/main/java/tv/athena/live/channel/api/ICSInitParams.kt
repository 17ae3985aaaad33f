/*
 * Options for IChannelService.init. Every field has a default, so ICSInitParams() compiles.
 */
package tv.athena.live.channel.api

import androidx.annotation.Keep

import app.log2.Logger

@Keep
data class ICSInitParams(
    val logDelegate: Logger? = null
)
