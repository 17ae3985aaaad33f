/*
 * Gson-mapped autofocus tip settings: tip counts for first and later live-room entries, and the
 * seconds between tips while unfocused.
 */
package tv.athena.live.beauty.core.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CameraFocusConfig(
    //首次进入直播间的相机自动对焦提示次数
    @SerializedName("onceTipsCount")
    val onceTipsCount: Int,

    //首次进入直播间超过N次后，常规提示的次数
    @SerializedName("constTipsCount")
    val constTipsCount: Int,

    //相机没有对焦时，提示间隔时长（秒）
    @SerializedName("interval")
    val interval: Int
)
