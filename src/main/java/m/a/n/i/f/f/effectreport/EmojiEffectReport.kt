/*
 * Turns an EmojiEffect's fields into the code strings that EffectStatisticsReport expects, and
 * routes an effect to its apply or cancel report. Both routes refresh the effect's timestamp
 * first. A null report skips sending without any log.
 */
package m.a.n.i.f.f.effectreport

import app.beauty.sticker.property.EmojiEffect
import app.beauty.util.BeautyLog

fun reportEffect(
    report: EffectStatisticsReport?,
    effect: EmojiEffect?,
    isApply: Boolean,
    autoApplyStart: Boolean
) {
    // A null effect sends nothing.
    effect ?: return
    if (isApply) {
        effect.refreshTimestamp()
        effect.reportEffectStart(report)
    } else {
        effect.refreshTimestamp()
        // The cancel path always passes isApply = true to reportEffectDetail.
        effect.reportEffectDetail(report, autoApplyStart, true)
    }
}

/** Reports the effect as cancelled; userCheckThis tells whether the user chose the next one. */
fun EmojiEffect.reportEffect(report: EffectStatisticsReport?, userCheckThis: Boolean) =
    reportEffect(report, this, false, userCheckThis)

fun EmojiEffect.getEffectTypeCode(): String {
    // "1" when a level time limit is required, "2" otherwise.
    return if (this.isLevelLimitTimeRequired) {
        "1"
    } else {
        "2"
    }
}

/**
 * 获取表情的等级类型
 */
fun EmojiEffect.getLevelCode(): String {
    // The default "1" is kept when no level limit is required or the limit type is unknown; e.g. a
    // required limit with levelLimitType 3 gives "4".
    var levelCode = "1"
    if (this.isLevelLimitRequired) {
        when (this.levelLimitType) {
            1 -> levelCode = "3"
            2 -> levelCode = "2"
            3 -> levelCode = "4"
            else -> {
                BeautyLog.logWarn(
                    "EmojiEffect",
                    "reportApplyEffectStart error levelLimitType=$levelLimitType id=$id"
                )
            }
        }
    }
    return levelCode
}

/**
 * 普通表情使用上报
 */
fun EmojiEffect.reportEffectStart(report: EffectStatisticsReport?) {
    val efffectType = getEffectTypeCode()
    // minRequireLevel is sent unchanged as the "lvl" field.
    val effectLevel = minRequireLevel
    val effectState = getLevelCode()
    report?.reportEmojiEffectApply(
        this.id,
        this.name,
        efffectType, effectLevel, effectState
    )
}

/**
 * 普通表情取消的上报
 */
fun EmojiEffect.reportEffectDetail(report: EffectStatisticsReport?, autoApplyStart: Boolean = false, isApply: Boolean) {
    // Codes are computed the same way as on apply, so the apply and cancel events for one effect
    // carry matching type, level and state.
    val efffectType = getEffectTypeCode()
    val effectLevel = minRequireLevel
    val effectState = getLevelCode()
    report?.reportEmojiEffectCancel(
        this.id,
        this.name,
        startTime = this.refreshTime,
        isApply = isApply,
        autoApplyStart = autoApplyStart,
        efffectType = efffectType,
        effectLevel = effectLevel, effectState = effectState
    )
}
