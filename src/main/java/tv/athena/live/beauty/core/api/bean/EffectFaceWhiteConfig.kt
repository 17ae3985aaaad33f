package tv.athena.live.beauty.core.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * BestSDK美白预美白延迟开启
 */
@Keep
data class EffectFaceWhiteConfig(
    /**
     * 是否预美白	0否/1是
     *
     * 处理：默认值为0，可不管理
     */
    @SerializedName("isWhite")
    val isWhite: Int = 0,

    )
