/*
 * Carries four settings that Gson maps from same-named JSON keys. Every parameter has a default,
 * so Kotlin adds a no-argument constructor, and absent keys keep false or 0. Instances compare by
 * value across all four fields.
 */
package app.beauty.model

import com.google.gson.annotations.SerializedName

class FocusBlackConfig(
    @SerializedName("isBlack")
    val isBlack: Boolean = false,
    @SerializedName("delayTime")
    val delayTime: Int = 0,
    @SerializedName("resumeIntervalTime")
    val resumeIntervalTime: Int = 0,
    @SerializedName("resumeLocked")
    val resumeLocked: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusBlackConfig) return false

        if (isBlack != other.isBlack) return false
        if (delayTime != other.delayTime) return false
        if (resumeIntervalTime != other.resumeIntervalTime) return false
        if (resumeLocked != other.resumeLocked) return false

        return true
    }

    override fun hashCode(): Int {
        // booleans hash as 1 / 0
        var result = if (isBlack) 1 else 0
        // Example: isBlack true, delayTime 2 and the other two 0 or false give 1, then 31+2 = 33,
        // then 1023, then 31713.
        result = 31 * result + delayTime.hashCode()
        result = 31 * result + resumeIntervalTime.hashCode()
        result = 31 * result + (if (resumeLocked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FocusBlackConfig(isBlack=$isBlack, delayTime=$delayTime, resumeIntervalTime=$resumeIntervalTime, resumeLocked=$resumeLocked)"
    }
}
