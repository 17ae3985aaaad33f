/*
 * Shows onboarding bubble tips and one confirm dialog for the beauty panel. Every public method
 * first checks the channel-wide hide flag, then boolean flags kept in SharedPreferences. Callers
 * pass a RecyclerView or an anchor view. Some methods find a target item, scroll to it and wait
 * with coroutine delays so its view is laid out, then anchor a BubblePopup2 to it. A shown tip or
 * a confirmed dialog writes its preference flag, and two tips also set an in-memory flag, so later
 * calls return early. The suspend methods must be called from a coroutine.
 */
package tv.athena.live.beauty.ui.newui.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import com.beauty.live.sdk.component.res.R
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import app.ui.dpToPx
import bubble.popup.BubblePopup2
import effect.dialog.ConfirmDialogConfig
import app.beauty.face.effect.list.EffectListItem
import kotlinx.coroutines.delay
import app.beauty.room.bubbleTipsManager
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.bridge.getAppRuntime
import tv.athena.live.beauty.ui.bridge.getDialogService
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.FaceAdjustListAdapter
import tv.athena.live.beauty.ui.newui.effect.widget.ArrowDirection
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

/**
 * The two in-memory shown flags belong to each instance, so they only stop repeats within one
 * object; the preference flags outlast the instance.
 */
class BeautyComponentTip(
    val componentContext: LiveBeautyContext,
    val statisticsReport: BeautyStatisticsReport?
) {
    /**
     * Read once at construction, so a later change of beautyMode on the config is not seen by this
     * instance.
     */
    private val isDefaultMode = componentContext.liveBeautyConfig.beautyMode == BeautyMode.Default
    private val resourceAdapter = componentContext.commonService.resourceAdapter
    /**
     * Re-read on every call, so a channel config change applies to the next tip; a null
     * channelConfig counts as not hidden.
     */
    private val isAllBubbleTipHidden: Boolean
        get() = componentContext.liveBeautyConfig.channelConfig?.hiddenAllBubbleTip == 1
    /**
     * The flag is stored per liveTimestamp, e.g. the prefix followed by "123"; a different
     * timestamp gives a fresh key, so the tip can appear again.
     */
    private val intelligentShapeTipKey: String
        get() = KEY_PRE_SHOW_INTELLIGENT_SHAPE_TIP + componentContext.commonService.loginService.liveTimestamp

    /**
     * The store is looked up on each call from the config context and the current beauty mode.
     */
    private fun getPreferences(): SharedPreferences {
        return SpUtils.getPreferences(
            componentContext.liveBeautyConfig.context,
            componentContext.liveBeautyConfig.beautyMode
        )
    }



    /**
     * Suppressed for Default mode and when all tips are hidden. This method never writes a
     * preference flag, so its own flag must be set elsewhere to stop it.
     */
    fun showOnClickBeautyTip(context: Context, recyclerView: RecyclerView, fromClick:Boolean = false) {
        if (isAllBubbleTipHidden) {
            return
        }
        if (isDefaultMode) {
            return
        }
        val showBeautyTips = getPreferences().getBoolean(KEY_SHOW_ONE_CLICK_BEAUTY_TIP, false)
        val showBubbleIntelligentTip = getPreferences().getBoolean(KEY_SHOW_REC_SHAPE_TIP, false)
        BeautyLog.logInfo(BEAUTY_COMPONENT_TIP, "showOnClickBeautyTip: showOnClickBeautyTip=$showBeautyTips, showBeautyTips=$showBubbleIntelligentTip")
        // Without fromClick the tip shows only when the one-click flag is false and the rec-shape
        // flag is true. For example, (false, true) shows it and (false, false) returns. A click
        // bypasses both flags but not the checks above.
        if (!fromClick && (showBeautyTips || !showBubbleIntelligentTip)) {
            return
        }
        val popup = BubblePopup2(context)
        popup.setBubbleText(context.getString(R.string.bui_beauty_show_bubble_beauty_expend_more_tip))
        // Anchored to the item at adapter position 0. If that holder is not attached, childView is
        // null; the null is logged and still handed to the popup.
        val childView = recyclerView.findViewHolderForAdapterPosition(0)?.itemView
        BeautyLog.logInfo(BEAUTY_COMPONENT_TIP, "[showBeautyExpendMoreTip] view==null?${childView == null}")
        popup.setMirrored(true)
        popup.showByArrowDirection2(childView, 3, ArrowDirection.BOTTOM)
        componentContext.commonService.bubbleTipsManager.reset()
    }

    /**
     * Returns true only when a popup was requested, and false on any early exit. The optional
     * listener is passed into the popup.
     */
    fun showBeautySwitchTip(context: Context, target : View, fromClick: Boolean = false, listener: ((PopupWindow?) -> Unit)? = null) : Boolean {
        if (isAllBubbleTipHidden) {
            return false
        }
        if (isDefaultMode) {
            return false
        }
        // Unlike the one-click tip, this tip is suppressed when the rec-shape flag is true, unless
        // the call comes from a click.
        if (!fromClick && getPreferences().getBoolean(KEY_SHOW_REC_SHAPE_TIP, false)) {
            return false
        }
        val popup = BubblePopup2(context, null, listener)
        popup.setBubbleText(context.getString(R.string.bui_beauty_show_bubble_beauty_switch_new_tip))
        popup.setMirrored(true)
        // Both branches pass the same offset and 5000L; only the arrow side changes for RTL
        // layouts.
        if (getAppRuntime().isRtl()) {
            popup.showByArrowDirection2(target, 3, ArrowDirection.TOP,5000L)
        } else {
            popup.showByArrowDirection2(target, 3, ArrowDirection.BOTTOM,5000L)
        }
        return true
    }

    /**
     * show close intelligent alert dialog
     */
    suspend fun showIntelligentShapeAlertTips(
        context: Context,
        fragmentManager: FragmentManager
    ): Boolean {
        // A hidden state returns false, the same result as a cancelled dialog.
        if (isAllBubbleTipHidden) {
            return false
        }
        // After an earlier confirm, this returns true at once with no dialog and no report.
        if (getPreferences().getBoolean(KEY_SHOW_INTELLIGENT_ALERT_TIP, false)) {
            return true
        }
        statisticsReport?.reportIntelligentAlertDialog()
        val dialog = getDialogService().showDialog(fragmentManager,
            ConfirmDialogConfig(componentContext.liveBeautyConfig.context.getString(
                R.string.bui_beauty_show_bubble_intelligent_alert_tip)).apply {
                positiveColor = resourceAdapter.getDialogConfirmColor()
                positiveText = componentContext.liveBeautyConfig.context.getString(
                    R.string.bui_common_confirm_dialog_active_text)
                negativeText = componentContext.liveBeautyConfig.context.getString(
                    R.string.bui_common_confirm_dialog_negative_text)
                negativeColor = ContextCompat.getColor(context,
                    R.color.bui_color_common_dialog_btn_cancel)
            })
        // Suspends until the dialog gives a result. On confirm, the flag is committed
        // synchronously and "2" is reported. On cancel, "1" is reported and the flag stays unset,
        // so the dialog appears again on the next call.
        if (dialog) {
            getPreferences().edit().putBoolean(KEY_SHOW_INTELLIGENT_ALERT_TIP, true).commit()
            statisticsReport?.reportIntelligentAlertClickEvent("2")
        } else {
            statisticsReport?.reportIntelligentAlertClickEvent("1")
        }
        return dialog
    }

    /**
     * Set only inside the posted runnable, and only once a target view was found.
     */
    private var hasShownIntelligentTip: Boolean = false

    /**
     * show recommend tip in face shape category
     */
    suspend fun showIntelligentShapeTip(
        mAdapter: FaceAdjustListAdapter?,
        mLayoutManager: RecyclerView.LayoutManager?,
        view: RecyclerView
    ) {
        if (isAllBubbleTipHidden) {
            return
        }
        if (hasShownIntelligentTip) {
            BeautyLog.logInfo(TAG_INTELLIGENT_SHAPE, "[BeautyTipUtil] [showIntelligentShapeTip] hasShowIntelligentTip = $hasShownIntelligentTip")
            return
        }
        val key = intelligentShapeTipKey
        if (getPreferences().getBoolean(key, false)) {
            BeautyLog.logInfo(TAG_INTELLIGENT_SHAPE, "[BeautyTipUtil] [showIntelligentShapeTip] but key = show_intelligent_shape_tipand value = true")
            return
        }
        // forEachIndexed keeps overwriting pos, so it ends at the last matching item. A null
        // adapter or items list leaves it at -1.
        var pos = -1
        mAdapter?.items?.forEachIndexed { index, item ->
            if (item is EffectListItem.IntelligentShapeEffectItem) {
                pos = index
            }
        }
        if (pos == -1) {
            BeautyLog.logInfo(TAG_INTELLIGENT_SHAPE, "[BeautyTipUtil] [showIntelligentShapeTip] not found target")
            return
        }
        // Used only in the log line below.
        val firstView = mLayoutManager?.findViewByPosition(0)
        // Scrolls to the item after the target; for a target at index 4 it scrolls to 5. The
        // target view is looked up after the delay, and the popup follows a further 200 ms post,
        // so it appears about 400 ms after the call.
        view.scrollToPosition(pos + 1)
        //ensure the srollTo is completed
        delay(200)
        val targetView = mLayoutManager?.findViewByPosition(pos)
        BeautyLog.logInfo(
            TAG_INTELLIGENT_SHAPE,
            "[BeautyTipUtil] [showIntelligentShapeTip] target = ${pos + 1} , targetView = $targetView; childView = $firstView targetViewHolder = ${view.findViewHolderForAdapterPosition(pos)}"
        )
        view.postDelayed({
            // If targetView is null, nothing is shown and no flag is written, so a later call
            // retries.
            targetView?.let {
                targetView.context.let {
                    BubblePopup2(it).apply {
                        setBubbleText(componentContext.liveBeautyConfig.context.getString(R.string.bui_beauty_show_bubble_intelligent_tip))
                        showByArrowDirection2(targetView, 0, ArrowDirection.BOTTOM)
                    }
                }
                // Both the persisted per-timestamp flag and the instance flag are set only after
                // the popup is built.
                getPreferences().edit().putBoolean(key, true).commit()
                hasShownIntelligentTip = true
                BeautyLog.logInfo(TAG_INTELLIGENT_SHAPE, "[BeautyTipUtil] [showIntelligentShapeTip] show")
            }
        }, 200)
    }


    //give a tip where body slim param locate.
    private var hasShownBodySlimTip: Boolean = false

    suspend fun showBodySlimParamTip(
        mAdapter: FaceAdjustListAdapter,
        mLayoutManager: LinearLayoutManager?,
        beautyListView: ObservableScrollRecyclerView
    ) : Boolean {
        val context = beautyListView.context
        if (isAllBubbleTipHidden) {
            return false
        }
        // The preference flag and the channel opt-out below are checked after this instance check;
        // any one of them is enough to return false.
        if (hasShownBodySlimTip) {
            return false
        }
        val key = KEY_PRE_SHOW_BODY_EFFECT_SLIM_PARAM_BUBBLE_TIP
        if (getPreferences().getBoolean(key, false)) {
            return false
        }
        if (componentContext.liveBeautyConfig.channelConfig?.ignoreBodySlimTip == 1) {
            return false
        }
        val list = mAdapter.items
        // Takes the last item whose groupBid is either value; for matches at indices 6, 7 and 8,
        // pos is 8.
        val pos = list.indexOfLast { it.effect.groupBid == "body811" || it.effect.groupBid == "body811300" }
        if (pos == -1) {
            BeautyLog.logInfo(BEAUTY_COMPONENT_TIP, "[showBodySlimParamTip] not found target")
            return false
        }
        // Jumps to the item first, then smooth-scrolls, waiting 200 ms after each step so layout
        // settles before views are looked up.
        mLayoutManager?.scrollToPositionWithOffset(pos, 0)
        delay(200)

        beautyListView.smoothScrollToPosition(pos)
        delay(200)

        // Used only for logging.
        val lvp = mLayoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
        // Records the list's scroll offset, vertical in RTL and horizontal otherwise, through
        // updateLastOffset.
        beautyListView.updateLastOffset(if(getAppRuntime().isRtl()) beautyListView.computeVerticalScrollOffset() else beautyListView.computeHorizontalScrollOffset())
        // Searched separately from pos. If no item has this topic or its view is not laid out,
        // slimView is null and the method returns false without writing a flag.
        val slimPos = mAdapter.items.indexOfFirst { it.effect.topicName == "SlimBodyIntensity" }
        BeautyLog.logInfo(BEAUTY_COMPONENT_TIP, "[showBodySlimParamTip] slimPos:$slimPos, last body:$pos, lvp=$lvp")
        val slimView = mLayoutManager?.findViewByPosition(slimPos)
        if (slimView != null) {
            val content = componentContext.liveBeautyConfig.context.getString(R.string.bui_beauty_show_bubble_slim_update_tip)
            val sp = SpannableString(content)
            val span = ImageSpan(context, R.drawable.bui_effect_emoji_slim_icon)
            // The span covers only index 0, so the first character of the string is drawn as the
            // icon.
            sp.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            BubblePopup2(context).apply {
                setBubbleText(sp)
                if (getAppRuntime().isRtl()) {
                    showByArrowDirection2(slimView, dpToPx(4), ArrowDirection.RIGHT)
                } else {
                    showByArrowDirection2(slimView, dpToPx(4), ArrowDirection.BOTTOM)
                }
                // setPaddingRelative needs API 17; older devices get the same values through plain
                // setPadding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    getArrowView()?.tip?.setPaddingRelative(dpToPx(10), dpToPx(3), dpToPx(10), dpToPx(6))
                } else {
                    getArrowView()?.tip?.setPadding(dpToPx(10), dpToPx(3), dpToPx(10), dpToPx(6))
                }
            }
            // Uses asynchronous apply, unlike the commit calls elsewhere; the instance flag set
            // next blocks repeats on this object right away.
            getPreferences().edit().putBoolean(key, true).apply()
            hasShownBodySlimTip = true
            return true
        } else {
            BeautyLog.logInfo(BEAUTY_COMPONENT_TIP, "[showBodySlimParamTip] not found target")
        }
        return false
    }

    /**
     * Preference keys and log tags. The two unprefixed const vals are public, so code outside the
     * class can use the same keys.
     */
    companion object {
        private const val BEAUTY_COMPONENT_TIP = "BeautyComponentTip"
        private const val TAG_INTELLIGENT_SHAPE = "IntelligentShape"
        private const val KEY_SHOW_ONE_CLICK_BEAUTY_TIP = "show_oneClick_beautyTips"
        private const val KEY_SHOW_REC_SHAPE_TIP = "show_beauty_tips_811"
        private const val KEY_SHOW_INTELLIGENT_ALERT_TIP = "show_intelligent_shape_alert_tip"
        const val KEY_PRE_SHOW_INTELLIGENT_SHAPE_TIP = "sp_key_show_intelligent_shape_tip_pre_key"
        const val KEY_PRE_SHOW_BODY_EFFECT_SLIM_PARAM_BUBBLE_TIP =
            "sp_key_show_body_effect_slim_param_bubble_tip"
    }
}
