/*
 * Serialises gesture lists to JSON and parses them back, with JVM-named call forms for the gesture
 * repository. Writing runs Gson over the whole list and yields an empty string on any exception.
 * Reading parses a JSON array and decodes each element with Gson. It keeps only gestures whose
 * name, config file, local dir and tip are set, stamps each with the current time, and returns
 * what it gathered before any error.
 */
package gesture.config

import app.beauty.sticker.property.GestureEffect
import app.beauty.util.BeautyLog
import com.google.gson.Gson
import org.json.JSONArray

/**
 * toConfig is toJson under another name.
 */
internal fun List<GestureEffect>.toConfig() = toJson()

// The call forms the gesture repository uses.
@JvmName("configOf")
internal fun toConfig(list: List<GestureEffect>) = list.toConfig()
@JvmName("gestureListOf")
internal fun toGestureList(config: String) = config.toGestureList()

internal fun List<GestureEffect>.toJson(): String = try {
    (Gson().toJson(this))
} catch (e: Exception) {
    // Callers get an empty string here, not an exception.
    BeautyLog.logError("GestureEffectRepository", "[toConfig] parse gestureList to config error")
    e.printStackTrace()
    ""
}

internal fun String.toGestureList(): List<GestureEffect> {
    val list = ArrayList<GestureEffect>()
    // Any exception ends parsing but returns the gestures collected so far; malformed input yields
    // an empty list.
    try {
        JSONArray(this).let {
            BeautyLog.logInfo("GestureEffectRepository", "length=${it.length()}")
            for (index in 0 until it.length()) {
                val gesture = Gson().fromJson(
                    it.optString(index),
                    GestureEffect::class.java
                )
                BeautyLog.logInfo("GestureEffectRepository", "last gesture=$gesture")
                // Only complete gestures are kept
                if (gesture.name != null && gesture.effectConfigFile != null
                    && gesture.localDir != null && gesture.gestureTip != null
                ) {
                    // Any stored timestamp is overwritten at load with the current epoch
                    // milliseconds as a string.
                    gesture.timestamp = System.currentTimeMillis().toString()
                    list.add(gesture)
                }
            }
        }
    } catch (e: Exception) {
        BeautyLog.logError("GestureEffectRepository", "[toGestureList] parse gestureList error")
        e.printStackTrace()
    }
    return list
}
