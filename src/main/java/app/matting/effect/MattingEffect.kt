/*
 * Describes one matting resource together with its ServerEffect, its follow state and a creation
 * timestamp.
 */
package app.matting.effect

import m.a.n.i.g.effect.VirtualBgResFile
import app.effect2.EffectFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.matting.model.MattingResType

data class MattingEffect(val effectId: Int,
                    val effectName: String,
                    val effectThumbUrl: String, //缩略图地址
                    val effectUrl: String, //下载地址
                    val effectMd5: String, val resType: MattingResType,
                    val cacheFile: List<EffectFile>?, val resFile: List<VirtualBgResFile>?, var serverEffect: ServerEffect,
                    var hasGreenMatting : Boolean? = false ,//是否具备绿幕抠图能力
                    var isDefaultGreenMattingBgRes : Boolean? = false //默认绿幕背景
) {
    /**
     * These getters alias the constructor fields and copy nothing; defaultGreenMattingBg reads and
     * writes isDefaultGreenMattingBgRes directly.
     */
    val id: Int get() = effectId
    val name: String get() = effectName
    val thumb: String get() = effectThumbUrl
    val url: String get() = effectUrl
    val md5: String get() = effectMd5
    val effectFileList: List<EffectFile>? get() = cacheFile
    val bgResFileList: List<VirtualBgResFile>? get() = resFile
    var defaultGreenMattingBg: Boolean?
        get() = isDefaultGreenMattingBgRes
        set(value) { isDefaultGreenMattingBgRes = value }

    /**
     * 是否已经关注了
     */
    private val _hasFollow = MutableStateFlow(false)
    /**
     * A StateFlow only notifies collectors when the value changes, so setting true twice emits
     * once.
     */
    val hasFollow: StateFlow<Boolean> = _hasFollow
    suspend fun setHasFollow(value: Boolean) {//need suspend to notify the collectors
        _hasFollow.emit(value)
    }

    /**
     * 创建或刷新时的时间戳
     */
    var timestamp: String = System.currentTimeMillis().toString()

    fun refreshTimestamp() {
        // The value is the epoch milliseconds as a decimal string.
        timestamp = System.currentTimeMillis().toString()
    }

    override fun toString(): String {
        // The thumbnail, url, md5 and timestamp are left out of this text.
        return "MattingEffect(id=$effectId, name='$name', " +
                " mHasFollow=${_hasFollow.value}" +
                " effectFileLis=$effectFileList" +
                " bgResFileList=$bgResFileList" +
                " resType=$resType" +
                " hasGreenMatting=$hasGreenMatting" +
                "  isDefaultGreenMattingBg=$defaultGreenMattingBg" +
                "')"
    }
}
