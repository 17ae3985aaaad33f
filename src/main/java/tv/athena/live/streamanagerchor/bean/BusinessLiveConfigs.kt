package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 接口配置
 */
@Keep
data class BusinessLiveConfigs(
    @SerializedName("livetype_map")
    val liveTypeMap: Map<Int, String>?,
    @SerializedName("not_lianmaitype_map")
    val notLianMaiTypeMap: Map<Int, Int>?,
    @SerializedName("live_config")
    val liveConfigMap: Map<String, List<LiveConfig>>?
)
