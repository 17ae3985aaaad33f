/*
 * The reply to IChannelApi.join: an operator string plus join, kickoff and timeout responses. All
 * four fields are nullable, so callers must check which ones are present.
 */
package tv.athena.live.channel.api

import androidx.annotation.Keep

import proto.live.platform.channel.model.response.KickoffResponse
import proto.live.platform.channel.model.response.JoinResponse
import proto.live.platform.channel.model.response.TimeoutResponse

@Keep
data class JoinResult(
    val fromOperator: String?,
    val joinRes: JoinResponse?,
    val kickoffRes: KickoffResponse?,
    val timeoutRes: TimeoutResponse?
)
