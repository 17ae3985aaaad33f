/*
 * Immutable options handed to the CDN player at init; @Keep stops shrinking tools from removing or
 * renaming it. equals and hashCode are written by hand over the same seven fields, so instances
 * built from equal values compare equal and hash alike, keeping them consistent in hash-based
 * collections.
 */
package tv.athena.live.streamaudience.model

import android.os.Looper
import androidx.annotation.Keep
import sdk.framework.live.log.LogLevelConfig
import java.util.HashMap

@Keep
data class CdnPlayerInitParams(
    val logLevel: Int = LogLevelConfig.defaultLevel(),
    val cacheDirectory: String?,
    val looper: Looper?,
    val useP2p: Boolean = true,
    val vodVersion: String = "",
    val isPlayerSubProcess: Boolean = false,
    val subProcessParams: HashMap<String, String>? = null
) {
    override fun toString(): String {
        return "CdnPlayerInitParams(logLevel=$logLevel, cacheDirectory=$cacheDirectory, looper=$looper," +
            " useP2p=$useP2p, ,vodVersion=$vodVersion, isPlayerSubProcess=$isPlayerSubProcess," +
            " subProcessParams=$subProcessParams, vodVersion=$vodVersion" +
            ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Null and any other type fall through here and return false.
        if (other !is CdnPlayerInitParams) {
            return false
        }
        if (logLevel != other.logLevel) {
            return false
        }
        if (cacheDirectory != other.cacheDirectory) {
            return false
        }
        if (looper != other.looper) {
            return false
        }
        if (useP2p != other.useP2p) {
            return false
        }
        if (vodVersion != other.vodVersion) {
            return false
        }
        if (isPlayerSubProcess != other.isPlayerSubProcess) {
            return false
        }
        // HashMap equality compares entries, so two separate maps holding the same pairs pass.
        if (subProcessParams != other.subProcessParams) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = logLevel.hashCode()
        // Null fields add 0, matching equals, where two nulls count as equal.
        result = 31 * result + (cacheDirectory?.hashCode() ?: 0)
        result = 31 * result + (looper?.hashCode() ?: 0)
        // Booleans map to 1 or 0; since three more steps multiply by 31, flipping only useP2p
        // shifts the final hash by 31^3 = 29791, with Int wraparound.
        result = 31 * result + (if (useP2p) 1 else 0)
        result = 31 * result + (vodVersion.hashCode())
        result = 31 * result + (if (isPlayerSubProcess) 1 else 0)
        result = 31 * result + (subProcessParams?.hashCode() ?: 0)
        return result
    }
}
