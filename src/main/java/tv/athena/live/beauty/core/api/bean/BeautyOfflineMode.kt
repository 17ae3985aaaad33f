package tv.athena.live.beauty.core.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 美颜决定是否弹出“获取美颜资源 或 使用最近一次保存的美颜模型”的弹窗
 * 1 弹出弹窗
 * 2 使用上一次美颜资源
 */
@Keep
data class BeautyOfflineMode(
    @SerializedName("mode")
    val mode: Int,
)
