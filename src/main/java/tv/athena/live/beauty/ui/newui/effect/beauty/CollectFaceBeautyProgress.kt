/*
 * Drives the page's first effect seekbar from the page view model's current edit item. It binds
 * the seekbar's callbacks first, so user drags flow back into the view model as unit floats. Only
 * then does it suspend collecting curEditEffectItem: each emitted item either hides the bar or
 * sets its range, tip mapping, titles and clamped progress. The binding must come first, because
 * the collect call keeps this function suspended for as long as the flow is collected.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import kotlin.math.absoluteValue
import sdk.live.beauty.core.component.base.R
import app.beauty.seekbar.applySeekBarData
import app.beauty.seekbar.bindProgressListener
import app.ui.getViewLifecycleScope
import app.ui.setGone
import app.ui.setVisible
import app.beauty.panel.util.floatToPercent
import app.beauty.panel.util.intToUnitFloat
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.common.widget.EffectSeekBar
import tv.athena.live.beauty.ui.bridge.getAppRuntime

suspend fun BeautyEffectViewPageFragment.collectProgressOnFaceBeauty() {
    val viewPageFragment = this
    val TAG = "BeautyEffectViewPageFragment"
    view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
        ?.bindProgressListener({
            // Progress changes reach the view model only while the view lifecycle is at least
            // resumed; the block waits otherwise.
            getViewLifecycleScope(viewPageFragment).launchWhenResumed {
                viewPageFragment.pageViewModel
                    ?.changeCurEditFaceBeautyParamProgress(it.intToUnitFloat())
            }
        }, {
            // The second callback logs the item being edited and then tells the view model to end
            // the edit.
            BeautyLog.logInfo(
                TAG,
                "[collectProgressOnFaceBeauty]setUpProgress, curEditEffectItem:${
                    viewPageFragment.pageViewModel?.curEditEffectItem?.value
                }"
            )
            viewPageFragment.pageViewModel?.endEditItemOnChange()
        })

    // Each emission rebuilds the bar's whole state, so nothing from a previous item's tips, titles
    // or range carries over.
    viewPageFragment.pageViewModel?.curEditEffectItem?.collect { editEffectItem ->
        BeautyLog.logInfo(
            TAG,
            "isToggleAdjustMode:${viewPageFragment.componentViewModel?.userDataManage?.isToggleAdjustMode()}, curEditEffectItem: $editEffectItem"
        )
        if (null != editEffectItem) {
            // Mixed configs only show the seekbar while in adjust mode
            if (editEffectItem.isMixedConfig() && viewPageFragment.componentViewModel?.userDataManage?.isToggleAdjustMode() != true) {
                view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.setGone()
            } else {
                // For ComplexionBalance the tip shows the magnitude only, so a value of -30 is
                // displayed as 30; every other item has its tip mapping cleared.
                if (editEffectItem.isBeautyType() && editEffectItem.paramName == "ComplexionBalance") {
                    view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                        ?.callBackShowTips = { it.absoluteValue }
                } else {
                    view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                        ?.callBackShowTips = null
                }
                view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                    ?.setMaxAndMin(
                        floatToPercent(editEffectItem.maxValue),
                        floatToPercent(editEffectItem.minValue)
                    )
                view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                    ?.setShowDotRate(false)
                view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                    ?.applySeekBarData(editEffectItem)
                // Non-beauty items get a generic strength title, and beauty items get their own
                // title; the display-title branches below may override either.
                if (!editEffectItem.isBeautyType()) {
                    view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                        ?.setTitle(getString(R.string.bui_beauty_panel_seekbar_strong_tip))
                } else {
                    view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                        ?.setTitle(editEffectItem.title)
                }
                // In the uni app, when both titles are present they swap roles: the subtitle
                // becomes the main title and displayTitle is shown underneath.
                if (editEffectItem.displayTitle.isNotEmpty() && editEffectItem.subTitle.isNotEmpty() && getAppRuntime().isUniApp) {
                    view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                        ?.setTitle(editEffectItem.subTitle)
                    view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                        ?.setSubTile(editEffectItem.displayTitle)
                } else {
                    if (editEffectItem.displayTitle.isNotEmpty()) view?.findViewById<EffectSeekBar>(
                        R.id.ent_effect_first_seekbar
                    )
                        ?.setTitle(editEffectItem.displayTitle)
                    // An empty subtitle is set explicitly so the previous item's subtitle does not
                    // remain visible.
                    if (editEffectItem.subTitle.isNotEmpty()) view?.findViewById<EffectSeekBar>(
                        R.id.ent_effect_first_seekbar
                    )
                        ?.setSubTile(editEffectItem.subTitle)
                    else view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                        ?.setSubTile("")
                }
                // The current value is clamped into the item's range after conversion; for
                // example, a converted value of 120 with a converted max of 100 shows 100.
                view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                    ?.setProgress(floatToPercent(editEffectItem.currentPercent).let {
                        if (it > floatToPercent(editEffectItem.maxValue)) floatToPercent(editEffectItem.maxValue)
                        else it
                    }.let {
                        if (it < floatToPercent(editEffectItem.minValue)) floatToPercent(editEffectItem.minValue)
                        else it
                    })
                // Showing the bar is posted to the view's message queue, so it becomes visible
                // after the configuration above has been applied.
                view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.post {
                    view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)
                        ?.setVisible()
                } ?: view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.setGone()
            }
        } else {
            // A null item means nothing is being edited, so the bar is hidden.
            view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.setGone()
        }
    }
}
