/*
 * Models a server-provided group of effects whose derived values are computed lazily. The effect
 * list is created on first read when it is absent, and the gesture description is parsed once from
 * the group's expand JSON and then cached.
 */
package tv.athena.live.beauty.core.tempdata

import androidx.annotation.Keep
import m.a.n.i.g.effect.formatServerEffects
import app.beauty.util.BeautyLog
import org.json.JSONObject

@Keep
data class EffectGroup(
    val id: Int,
    val bid: String?,
    var name: String,
    val groupExpandJson: String?,
    val thumb: String?,
    val selectedThumb: String?,
    val categoryGroupId: String?,
    val groupOrder: String?,
    val typeName: String?,
    private var emoticons: List<ServerEffect>?
) {
    var effectGroupType: String? = null

    /**
     * A null list is replaced by a stored empty list, so later reads return that same instance.
     */
    val emoticonsList: List<ServerEffect>
        get() = emoticons ?: mutableListOf<ServerEffect>().also {
            emoticons = it
        }

    private var gestureDescValue: String? = null

    val gestureDesc: String
        get() = gestureDescValue ?: parseGestureDesc().also {
            gestureDescValue = it
        }

    /**
     * Null or empty JSON, or a missing "desc" key, gives "". For example, {"desc":"wave"} gives
     * "wave". Malformed JSON is logged and also gives "", which is cached and not parsed again.
     */
    private fun parseGestureDesc(): String {
        return try {
            groupExpandJson?.let {
                if (it.isEmpty()) null else it
            }?.let {
                JSONObject(it).let { obj -> obj.optString("desc") }
            } ?: ""
        } catch (e: Exception) {
            BeautyLog.logError("EffectParse", "parse gesture desc json error")
            ""
        }
    }

    /**
     * Java callers see this method as bidOf, which avoids a JVM clash with the getter generated
     * for bid.
     */
    @JvmName("bidOf")
    fun getBid(): String? = bid

    fun toSimpleString(): String {
        return "EG(id=$id, bid=$bid, " +
                "name=$name, typeName=$typeName, " +
                "items=${emoticons?.formatServerEffects()})"
    }
}
