/*
 * These extension helpers pass a MattingEffect's id and name to a nullable
 * MattingStatisticsReporter, and with a null reporter every call does nothing. The click and quit
 * forms both send the reporter's cancel event, not a click event.
 */
package app.beauty.matting.statistics

import app.matting.effect.MattingEffect

/**
 * 绿幕埋点
 */
internal fun MattingEffect.reportEffectApply(reporter: MattingStatisticsReporter?) {
    reporter?.reportEffectApply(id, name)
}

internal fun MattingEffect.reportEffectClick(reporter: MattingStatisticsReporter?, useLiveState: Boolean = false) {
    reporter?.reportEffectCancel(id, name, timestamp, useLiveState)
}

/**
 * Refreshes the effect's timestamp before either report. isApply picks the apply event; otherwise
 * the cancel event is sent with useLiveState. A null effect sends nothing.
 */
internal fun reportEffectSwitch(reporter: MattingStatisticsReporter?, effect: MattingEffect?, isApply: Boolean, useLiveState: Boolean) {
    effect?.apply {
        if (isApply) {
            this.refreshTimestamp()
            this.reportEffectApply(reporter)
        } else {
            this.refreshTimestamp()
            this.reportEffectClick(reporter, useLiveState)
        }
    }
}

/** The quit report: the cancel event with the effect's timestamp. */
internal fun MattingEffect.reportEffectQuit(reporter: MattingStatisticsReporter?) = reportEffectClick(reporter)

/** The reporter's own form of reportEffectSwitch. */
@JvmName("reportEffectSwitchOf")
internal fun MattingStatisticsReporter?.reportEffectSwitch(effect: MattingEffect?, isApply: Boolean, useLiveState: Boolean) =
    reportEffectSwitch(this, effect, isApply, useLiveState)
