package tv.athena.live.beauty.core.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 直播间功能不支持的特效列表
 */
@Keep
data class EffectBlackList(
    /**
     * 特效
     */
    @SerializedName("function")
    val effects: List<String>
)
