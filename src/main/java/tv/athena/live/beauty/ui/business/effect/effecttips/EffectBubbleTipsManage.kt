/*
 * Decides which beauty-effect bubble tips may appear and publishes the decisions through three
 * StateFlows that start as null for "not decided". Each canShow check first honors the channel's
 * hide-all-bubbles setting, then reads boolean flags from a SharedPreferences file chosen by the
 * beauty mode. The record methods set those flags. In non-default mode this forms a chain:
 * recording the switch tip enables the 811 tip, recording the one-click tip hides 811 and opens
 * the one-click and body-slim tip, and recording body slim opens the intelligent-shape tip. reset
 * clears the flows when a new consumer attaches.
 */
package tv.athena.live.beauty.ui.business.effect.effecttips

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import effect.tips.model.BeautyChangeType
import app.beauty.live.BeautyDataSource
import app.beauty.live.CommonDataService
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyMode
import app.beauty.live.getChannelConfig
import app.beauty.live.getLiveTimestamp
import tv.athena.live.beauty.core.api.getBeautyMode
import tv.athena.live.beauty.core.api.getChannelConfig
import tv.athena.live.beauty.core.api.getContext
import tv.athena.live.beauty.core.api.channel.getHiddenAllBubbleTip

class EffectBubbleTipsManage(
    private val commonDataService: CommonDataService,
    private val liveBeautyConfig: ILiveBeautyConfig,
    private val loginService: BeautyDataSource
) {

    /**
     * A null value means no decision has been published yet. Collectors should therefore treat
     * null separately from false or NoneChangeType.
     */
    private val _tipsStateFlow = MutableStateFlow<BeautyChangeType?>(null)
    private val _bubbleVisibleFlow = MutableStateFlow<Boolean?>(null)
    private val _intelligentTipsFlow = MutableStateFlow<Boolean?>(null)
    val tipsStateFlow: StateFlow<BeautyChangeType?> get() = _tipsStateFlow
    val bubbleVisibleFlow: StateFlow<Boolean?> get() = _bubbleVisibleFlow
    val intelligentTipsFlow: StateFlow<Boolean?> get() = _intelligentTipsFlow
    /**
     * This is read once at construction, while the other checks call getBeautyMode on every call.
     */
    private val isDefaultBeautyMode = liveBeautyConfig.getBeautyMode() == BeautyMode.Default
    /** Forgets the tip states shown so far, so a newly attached component starts with none. */
    fun reset() {
        // tryEmit on a MutableStateFlow never suspends and always replaces the value, so reset can
        // be called from non-suspending code.
        _tipsStateFlow.tryEmit(null)
        _bubbleVisibleFlow.tryEmit(null)
        _intelligentTipsFlow.tryEmit(null)
    }

    suspend fun parseBodySlimValueOfTips(
        bodySlimJson: JSONObject?,
        bodySlimEnabled: Boolean?,
        flatSlimJson: JSONObject?,
        flatSlimEnabled: Boolean?
    ) {
        // When bubbles are hidden, the method returns before any emit, so all flows keep whatever
        // they held before.
        if (isChannelBubbleHidden()) {
            // 频道配置隐藏气泡直接返回
            return
        }
        val bodySlimIsHasValue = if (bodySlimEnabled == true) {
            // optDouble yields NaN for a missing or non-numeric key, and toSafeFloat maps NaN to
            // 0. For example, {"SlimBodyIntensity":0.3} gives 0.3 and counts as a value, while {}
            // gives 0 and does not.
            var bodySlimValue = bodySlimJson?.optDouble("SlimBodyIntensity")?.toSafeFloat() ?: 0F
            bodySlimValue != 0f
        } else {
            false
        }

        val bodyFlatSlimIsHasValue = if (flatSlimEnabled == true) {
            var bodyFlatSlimValue = flatSlimJson?.optDouble("SlimBodyIntensity")?.toSafeFloat() ?: 0F
            bodyFlatSlimValue != 0F
        } else {
            false
        }
        val isCanShowBodySlimBubbleTips = canShowOneClickBeautyTip()
        // If only flat slim has a value, Default mode reports DelBeautyChangeType and other modes
        // report NewBeautyChangeType. If both have values, the result is BothChangeType regardless
        // of mode.
        val tipsState = when {
            bodySlimIsHasValue && bodyFlatSlimIsHasValue -> BeautyChangeType.BothChangeType
            bodySlimIsHasValue -> BeautyChangeType.DelBeautyChangeType
            bodyFlatSlimIsHasValue -> {
                if (liveBeautyConfig.getBeautyMode() == BeautyMode.Default) BeautyChangeType.DelBeautyChangeType
                else BeautyChangeType.NewBeautyChangeType
            }
            else -> BeautyChangeType.NoneChangeType
        }
        // Even when a change type was found, the tip state stays null unless the one-click tip is
        // currently allowed.
        if (!isCanShowBodySlimBubbleTips) {
            _tipsStateFlow.emit(null)
        } else {
            _tipsStateFlow.emit(tipsState)
        }
        BeautyLog.logInfo(
            "EffectBubbleTipsManage",
            "[parseBodySlimValueOfTips] bodySlimIsHasValue:$bodySlimIsHasValue, bodyFlatSlimIsHasValue:" +
                "$bodyFlatSlimIsHasValue, isCanShowBodySlimBubbleTips:" +
                "$isCanShowBodySlimBubbleTips, tipsState:$tipsState"
        )
        // If the tip is allowed but there is nothing to announce, the body-slim tip is marked done
        // at once. That call also resets the tip state to null.
        if (isCanShowBodySlimBubbleTips && tipsState == BeautyChangeType.NoneChangeType) {
            recordBodySlimBubbleTipsFinish()
        }
        // Visibility is emitted last, after the tip state has settled, so collectors see a
        // matching state.
        _bubbleVisibleFlow.emit(isCanShowBodySlimBubbleTips)
    }

    /**
     * 是否频道配置隐藏气泡
     */
    private fun isChannelBubbleHidden(): Boolean {
        // 判断频道配置是否隐藏气泡
        return commonDataService.getChannelConfig()?.getHiddenAllBubbleTip() == 1
    }

    /**
     * Because the file depends on the beauty mode, every flag below is stored separately for each
     * mode.
     */
    private fun getPreferences(): SharedPreferences {
        return SpUtils.getPreferences(
            liveBeautyConfig.getContext(),
            liveBeautyConfig.getBeautyMode()
        )
    }

    fun canShowEmojiMergeTip(): Boolean {
        if (isChannelBubbleHidden()) {
            // 判断频道配置是否隐藏气泡
            return false
        }

        return if (liveBeautyConfig.getBeautyMode() == BeautyMode.Default) {
            !getPreferences().getBoolean("show_body_effect_tip", false)
        } else {
            getPreferences().getBoolean("show_emoji_merge_tip1", false) &&
                // 美体tip
                !getPreferences().getBoolean("show_body_effect_tip", false)
        }
    }

    fun canShowOneClickBeautyTip(): Boolean {
        if (isChannelBubbleHidden()) {
            // 判断频道配置是否隐藏气泡
            return false
        }

        return if (liveBeautyConfig.getBeautyMode() == BeautyMode.Default) {
            !getPreferences().getBoolean("sp_key_show_body_effect_slim_param_bubble_tip", false)
        } else {
            getPreferences().getBoolean("show_oneClick_beautyTips", false) &&
                !getPreferences().getBoolean("sp_key_show_body_effect_slim_param_bubble_tip", false)
        }
    }

    /**
     * 判断是否可以展示811气泡，默认模式下不展示
     */
    fun canShowBeautyTip811(): Boolean {
        if (isChannelBubbleHidden()) {
            // 判断频道配置是否隐藏气泡
            return false
        }

        return !isDefaultBeautyMode && getPreferences().getBoolean("show_beauty_tips_811", false) && // 如果一键美颜的tip已经展示，则不展示811气泡
            !getPreferences().getBoolean("show_oneClick_beautyTips", false)
    }

    /**
     * The per-session key appends the live timestamp, so the intelligent-shape tip can be shown
     * again when that timestamp changes.
     */
    fun canShowIntelligentShapeTip(): Boolean {
        if (isChannelBubbleHidden()) {
            // 判断频道配置是否隐藏气泡
            return false
        }

        // 美体瘦身气泡展示后，才可以展示智能塑型tip
        return getPreferences().getBoolean("sp_key_show_body_effect_slim_param_bubble_tip", false) &&
            !getPreferences().getBoolean(
                "sp_key_show_intelligent_shape_tip_pre_key" + loginService.getLiveTimestamp(),
                false
            )
    }

    fun canShowSwitchBeautyTip(): Boolean {
        if (isChannelBubbleHidden()) {
            // 判断频道配置是否隐藏气泡
            return false
        }

        // This is true in non-default mode until the 811 flag is recorded by
        // recordSwitchBubbleTipsFinish.
        return !isDefaultBeautyMode && !getPreferences().getBoolean("show_beauty_tips_811", false)
    }

    fun recordBodySlimBubbleTipsFinish() {
        BeautyLog.logInfo("EffectBubbleTipsManage", "[recordBodySlimBubbleTipsFinish]")
        // apply writes asynchronously, but the in-memory preferences are updated right away, so
        // the next canShow call already sees true.
        getPreferences().edit()
            .putBoolean("sp_key_show_body_effect_slim_param_bubble_tip", true)
            .apply()
        _tipsStateFlow.tryEmit(null)
    }

    fun recordExpendMoreBubbleTipsFinish() {
        BeautyLog.logInfo("EffectBubbleTipsManage", "[recordExpendMoreBubbleTipsFinish]")
        // Once this flag is set, canShowBeautyTip811 returns false and, in non-default mode,
        // canShowOneClickBeautyTip can return true.
        getPreferences().edit()
            .putBoolean("show_oneClick_beautyTips", true)
            .apply()
    }

    fun recordSwitchBubbleTipsFinish() {
        BeautyLog.logInfo("EffectBubbleTipsManage", "[recordSwitchBubbleTipsFinish]")

        // Setting this flag makes canShowSwitchBeautyTip return false and makes
        // canShowBeautyTip811 eligible.
        getPreferences().edit()
            .putBoolean("show_beauty_tips_811", true)
            .apply()
    }

    fun checkShowIntelligentBubbleTipsState() {
        if (isChannelBubbleHidden()) {
            // 判断频道配置是否隐藏气泡
            return
        }
        val isCanShow = canShowIntelligentShapeTip()
        BeautyLog.logInfo("EffectBubbleTipsManage", "[checkShowIntelligentBubbleTipsState] isCanShowIntelligentBubbleTips:$isCanShow")
        // This emits true or false, never null, and replaces any previous value.
        _intelligentTipsFlow.tryEmit(isCanShow)
    }

    // NaN 视为 0
    private fun Double.toSafeFloat(): Float {
        // A Double NaN stays NaN after toFloat, so the check is done on the converted value.
        val floatValue = toFloat()
        return if (floatValue.isNaN()) 0f else floatValue
    }
}
