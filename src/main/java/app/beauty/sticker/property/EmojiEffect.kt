/*
 * Holds one emoji sticker effect's download and display data as an immutable data class. It adds
 * mutable UI state (selection, expiry, position, file path, refresh time) outside the constructor.
 * The level-limit properties all read from the wrapped serverEffect. The follow state is published
 * as a StateFlow that only the suspend call setHasFollow changes.
 */
package app.beauty.sticker.property

import app.effect2.EffectFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import tv.athena.live.beauty.core.tempdata.ServerEffect

data class EmojiEffect(
    val effectId: Int,
    val name: String,
    val thumb: String,
    val url: String,
    val md5: String,
    val emojiEffectFileList: List<EffectFile>,
    val localDir: String,
    val effectType: String,
    val makeUp: Boolean,
    val extraFiles: List<EffectFile>?,
    val extraInfo: String?,
    val expandJson: String?,
    val serverEffect: ServerEffect,
) {

    /**
     * These vars sit outside the primary constructor, so the generated equals, hashCode and copy
     * ignore them; two effects with the same constructor data compare equal whatever their
     * selection or position.
     */
    var isSelected = false
    val id: Int
        get() = effectId

    var isExpired = false
    var position: Int = 0
    var filePath: String = ""

    // 是否处于 follow 状态
    private val mHasFollow = MutableStateFlow<Boolean>(false)
    /**
     * Exposes the flow read-only so collectors cannot emit; writes go through setHasFollow.
     */
    val hasFollowFlow: StateFlow<Boolean>
        get() = mHasFollow
    val isMakeUp: Boolean
        get() = makeUp
    //是否是等级限制道具
    val isLevelLimitRequired : Boolean
        get() = serverEffect?.isLevelLimitRequireType() ?: false
    // 等级限制提示文案
    val levelLimitMessage : String
        get() = serverEffect.getLevelEffectLimitMessage()
    // 是否是带时间的等级限制
    val isLevelLimitTimeRequired: Boolean
        get() = serverEffect.isLevelLimitTimeRequireType()

    // 等级限制类型
    val levelLimitType: Int
        get() = serverEffect.getLevelLimitType()

    // Whether the effect keeps the focus view from showing (its expandJson says so).
    val disableShowFocusView: Boolean
        get() = try {
            // Any parse failure lands in the catch and yields false, and a missing key also gives
            // false through optBoolean.
            JSONObject(expandJson ?: "").optBoolean("disableShowFocusView")
        } catch (e: Exception) {
            false
        }

    // 最小需要等级
    val minRequireLevel: String
        get() = serverEffect.getMinRequireLevel()

    // 记录刷新时间
    var refreshTime = System.currentTimeMillis().toString()

    /**
     * Same as updateRefreshTime; it replaces refreshTime with the current epoch milliseconds as a
     * string.
     */
    fun refreshTimestamp() = updateRefreshTime()

    val emojiEffectFiles: List<EffectFile>
        get() = emojiEffectFileList

    fun updateRefreshTime() {
        refreshTime = System.currentTimeMillis().toString()
    }

    suspend fun setHasFollow(hasFollow: Boolean) {
        // Emitting to a MutableStateFlow does not suspend, and emitting a value equal to the
        // current one does not notify collectors again.
        mHasFollow.emit(hasFollow)
    }


    override fun toString(): String {
        return "EmojiEffect(id=$effectId, name='$name', localDir='$localDir'," +
                " effectType='$effectType', isMakeUp=$makeUp, " +
                " mHasFollow=${mHasFollow.value} expandJson=$expandJson)"
    }
}
