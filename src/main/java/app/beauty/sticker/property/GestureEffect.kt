package app.beauty.sticker.property

import com.google.gson.annotations.SerializedName

data class GestureEffect(
    /**
     * 贴纸ID
     */
    @SerializedName("_2f_aa")
    val effectId: Int,
    /**
     * 贴纸名
     */
    @SerializedName("_2f_ab")
    val name: String,
    /**
     * 手势ID
     */
    @SerializedName("_2f_ac")
    val gestureId: Int,
    /**
     * json配置文件
     */
    @SerializedName("_2f_ad")
    val effectConfigFile: String,
    /**
     * 贴纸本地目录
     */
    @SerializedName("_2f_ae")
    val localDir: String,
    /**
     * 手势贴纸使用提示文本
     */
    @SerializedName("_2f_af")
    val gestureTip: String,
    /**
     * 横屏贴纸本地目录
     */
    @SerializedName("_2f_ag")
    val landscapeLocalDir: String?,
) {
    /**
     * 手势贴纸的真实路径
     */
    var realLocalDir: String? = null
    /**
     * realLocalDir and time sit in the body, so equals, hashCode and copy ignore them; time holds
     * current millis as text.
     */
    var time: String = System.currentTimeMillis().toString()

    fun refreshTime() {
        time = System.currentTimeMillis().toString()
    }

    // The names the gesture repository, list parser and report give the members above.
    val label: Int get() = gestureId
    var timestamp: String
        get() = time
        set(value) { time = value }
    fun refreshTimestamp() = refreshTime()
    var resolvedPath: String?
        get() = realLocalDir
        set(value) { realLocalDir = value }
}

/** The form the gesture repository builds a gesture in: label is the gesture id, url the config file, icon the local dir, click_tip the tip. */
fun GestureEffect(
    effectId: Int, name: String, label: Int, url: String, icon: String, click_tip: String, landscapeUrl: String
) = GestureEffect(
    effectId = effectId, name = name, gestureId = label, effectConfigFile = url, localDir = icon,
    gestureTip = click_tip, landscapeLocalDir = landscapeUrl
)
