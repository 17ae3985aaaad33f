/*
 * Holds the green-screen matting settings that Gson reads: a minimum chroma match score, plus
 * green and blue key colours kept as strings.
 */
package tv.athena.live.beauty.core.api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 绿幕开关配置
 */

@Keep
data class GreenMattingConfig(
    /**
     * 绿幕分割的匹配度。
     */
    @SerializedName("chromaScoreMin")
    var chromaScoreMin: Float,
    /**
     * 虚拟背景颜色绿
     */
    @SerializedName("chromaKeyColorGreen")
    var chromaKeyColorGreen: String,
    /**
     * 虚拟背景颜色蓝
     */
    @SerializedName("chromaKeyColorBlue")
    var chromaKeyColorBlue: String,
) {
    /**
     * Replaces the data-class output with space-separated fields, while equals and hashCode still
     * use all three mutable fields.
     */
    override fun toString(): String {
        return "GreenMattingConfig(" +
                "chromaScoreMin=$chromaScoreMin " +
                "chromaKeyColorGreen=$chromaKeyColorGreen " +
                "chromaKeyColorBlue=$chromaKeyColorBlue" +
                ")"
    }
}
