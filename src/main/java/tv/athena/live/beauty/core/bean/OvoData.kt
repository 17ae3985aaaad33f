/*
 * Response body with a status code, a message and the effect groups.
 */
package tv.athena.live.beauty.core.bean

import androidx.annotation.Keep
import tv.athena.live.beauty.core.tempdata.EffectGroup

@Keep
data class OvoData(val code: Int, val msg: String, val data: List<EffectGroup>)
