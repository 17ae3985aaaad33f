package tv.athena.live.beauty.core.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * M站排行榜特效出现周期
 */
@Keep
data class BeautyRankEffectConfig(
    @SerializedName("period")
    val period: Long,
)
