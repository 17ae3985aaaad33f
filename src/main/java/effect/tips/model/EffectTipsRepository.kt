/*
 * Tracks which effect tips are active and exposes one StateFlow<Boolean> per tip type for
 * observers. Each EffectTipType maps through createTipsPair to a fixed flow field plus an
 * EffectTip carrying a level, and tipsMap holds the entries currently shown. addTips and
 * removeTips run under lock, set the matching flow and update tipsMap. removeTips can re-add the
 * face tip when needShowFaceTip was raised through setNeedShowFaceTipStatus. Tips of equal level
 * replace each other, while a tip of another level is refused whenever anything is showing, except
 * the shrink-head guide.
 */
package effect.tips.model

import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import app.beauty.viewsource.PanelViewSource
import app.beauty.viewsource.PanelViewSourceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EffectTipsRepository constructor(mScope: CoroutineScope) {
    /**
     * Keyed by tip type; each value pairs that type's own flow field with its tip, so the flow in
     * an entry is the same object the public getter for that type returns.
     */
    private val tipsMap = mutableMapOf<EffectTipType, Pair<MutableStateFlow<Boolean>, EffectTip>>()
    private val lock = Object()
    private val shrinkHeadFirstUseGuideShown = MutableStateFlow(false)
    val shrinkHeadFirstUseGuideFlow: StateFlow<Boolean> get() = shrinkHeadFirstUseGuideShown

    private val slimFirstUseGuideShown = MutableStateFlow(false)
    val slimFirstUseGuideFlow: StateFlow<Boolean> get() = slimFirstUseGuideShown

    private val longLegFirstUseGuideShown = MutableStateFlow(false)
    val longLegFirstUseGuideFlow: StateFlow<Boolean> get() = longLegFirstUseGuideShown

    private val emojiNoFaceShown = MutableStateFlow(false)
    val emojiNoFaceFlow: StateFlow<Boolean> get() = emojiNoFaceShown

    private val bodyParamsTooHighShown = MutableStateFlow(false)
    val bodyParamsTooHighFlow: StateFlow<Boolean> get() = bodyParamsTooHighShown

    private val mulPersonsShown = MutableStateFlow(false)
    val mulPersonsFlow: StateFlow<Boolean> get() = mulPersonsShown

    private val slimBadShown = MutableStateFlow(false)
    val slimBadFlow: StateFlow<Boolean> get() = slimBadShown

    private val logLegBadShown = MutableStateFlow(false)
    val logLegBadFlow: StateFlow<Boolean> get() = logLegBadShown

    /**
     * Written only by setNeedShowFaceTipStatus and read only in removeTips; raising it does not
     * add the face tip by itself.
     */
    private val needShowFaceTip = MutableStateFlow(false)

    /**
     * Counts an entry only while its flow holds true, which addTips sets at the moment it stores
     * the entry.
     */
    fun hasTipsShowing(): Boolean {
        return tipsMap.filter { it.value.first.value }.isNotEmpty()
    }

    /**
     * Removes in list order, and each removal may re-add the face tip: with needShowFaceTip true,
     * clearing [EmojiNoFaceType, SlimBadType] removes the face tip and then brings it back while
     * removing SlimBadType.
     */
    fun clearTips(tipsTypes: List<EffectTipType>) = tipsTypes.forEach { removeTips(it) }

    fun removeBadTips() {
        // filter returns a new map, so removeTips can delete from tipsMap while this copy is being
        // iterated.
        val badTips = tipsMap.filter { k -> isBadTip(k.key) }
        BeautyLog.logInfo(
            TAG,
            "[removeBadTips] badTips:${badTips}"
        )
        badTips.forEach { k -> removeTips(k.key) }
    }

    fun setNeedShowFaceTipStatus(show: Boolean) {
        BeautyLog.logInfo(
            TAG,
            "[setNeedShowFaceTipStatus] show:$show"
        )
        // On a MutableStateFlow, tryEmit sets the value directly and returns true.
        needShowFaceTip.tryEmit(show)
    }

    /**
     * Yields true exactly when tipsMap has an entry for the type, whatever its flow currently
     * holds.
     */
    fun isTipsShowing(tipsType: EffectTipType): Boolean {
        return tipsMap.containsKey(tipsType) || (tipsMap[tipsType]?.first?.value ?: false)
    }

    private fun isBadTip(tipsType: EffectTipType): Boolean {
        return when (tipsType) {
            is EffectTipType.SlimBadType,
            is EffectTipType.LogLegBadType -> true
            else -> false
        }
    }

    /**
     * Exhaustive over the sealed interface, so a new tip type will not compile until it is mapped
     * here; the flow is the same field on every call, while the EffectTip is a new instance each
     * time.
     */
    private fun createTipsPair(tipsType: EffectTipType): Pair<MutableStateFlow<Boolean>, EffectTip> {
        return when (tipsType) {
            is EffectTipType.LogLegBadType -> logLegBadShown to EffectTip.LogLegBadTip()
            is EffectTipType.SlimBadType -> slimBadShown to EffectTip.SlimBadTip()
            is EffectTipType.MulPersonsType -> mulPersonsShown to EffectTip.MulPersonsTip()
            is EffectTipType.BodyParamsTooHighType -> bodyParamsTooHighShown to EffectTip.BodyParamsTooHighTip()
            is EffectTipType.EmojiNoFaceType -> emojiNoFaceShown to EffectTip.EmojiNoFaceTip()
            is EffectTipType.SlimFirstUseGuideType -> slimFirstUseGuideShown to EffectTip.SlimFirstUseGuideTip()
            is EffectTipType.LongLegFirstUseGuideType -> longLegFirstUseGuideShown to EffectTip.LongLegFirstUseGuideTip()
            is EffectTipType.ShrinkHeadFirstUseGuideType -> shrinkHeadFirstUseGuideShown to EffectTip.ShrinkHeadFirstUseGuideTip()
        }
    }

    fun removeTips(tipsType: EffectTipType) = synchronized(lock) {
        if (isTipsShowing(tipsType)) {
            // Rebuilt only to reach the type's flow field, which is the same object stored in the
            // map entry being removed.
            val effectTips = createTipsPair(tipsType)
            BeautyLog.logInfo(
                TAG,
                "[removeTips] tipsType:$tipsType, effectTips:${effectTips.second}"
            )
            effectTips.first.tryEmit(false)
            tipsMap.remove(tipsType)
            // Removing any tip other than the face tip lets a pending face tip take its place;
            // addTips takes the same lock again, which a JVM monitor permits on the same thread.
            if (tipsType !is EffectTipType.EmojiNoFaceType && needShowFaceTip.value) {
                BeautyLog.logInfo(
                    TAG,
                    "[removeTips] after remove tipsType:$tipsType, needShowFaceTip"
                )
                addTips(EffectTipType.EmojiNoFaceType)
            }
            // For these two names, a preference flag whose key ends with the param name is stored
            // as true once this tip is dismissed.
            if (tipsType is EffectTipType.BodyParamsTooHighType &&
                (tipsType.paramName == "SlimBodyIntensity" || tipsType.paramName == "LongLegIntensity")) {
                BeautyLog.logInfo(
                    TAG,
                    "[removeTips] paramName:${tipsType.paramName}, save already show too high tip"
                )
                SpUtils.getDefaultPreferences()
                    .edit()
                    .putBoolean("sp_key_body_param_too_high_pre_key_" + tipsType.paramName, true)
                    .apply()
            }
        } else {
            BeautyLog.logWarn(TAG, "[removeTips] mEffectTipsMap no contains tipsType:$tipsType, ignore!")
        }
    }

    fun addTips(tipsType: EffectTipType): Boolean = synchronized(lock) {
        return if (!isTipsShowing(tipsType)) {
            BeautyLog.logInfo(TAG, "[addTips] tipsType:$tipsType")
            // The intensity warning and the slim and long-leg guides are dropped when the panel
            // was opened from an outer source; other tip types carry on.
            if ((tipsType is EffectTipType.BodyParamsTooHighType ||
                        tipsType is EffectTipType.SlimFirstUseGuideType ||
                            tipsType is EffectTipType.LongLegFirstUseGuideType) &&
                PanelViewSourceHolder.getViewSource() == PanelViewSource.OuterSource) { //外部调用，不展示提示
                BeautyLog.logWarn(TAG, "[addTips] beauty panel view source outer, tipsType:$tipsType, ignore!")
                return@synchronized false
            }
            val effectTips = createTipsPair(tipsType)
            // Levels matter only for equality: adding LongLegFirstUseGuideType (60) while
            // SlimFirstUseGuideType (60) shows clears the slim guide, sets its flow false and
            // stores the new guide.
            val equalLevelTips = tipsMap.filter {
                    k -> k.value.second.level == effectTips.second.level
            }
            if (equalLevelTips.isNotEmpty()) {
                BeautyLog.logWarn(TAG, "[addTips] has equalLevelTips:$equalLevelTips")
                equalLevelTips.forEach { entry ->
                    entry.value.first.tryEmit(false)
                    tipsMap.remove(entry.key)
                }
            } else {
                // With a tip of another level showing, the new tip is refused, for example
                // SlimBadType (20) while MulPersonsType (30) shows; the shrink-head guide is
                // instead added alongside.
                if (hasTipsShowing() && tipsType !is EffectTipType.ShrinkHeadFirstUseGuideType) { //特殊处理小头引导
                    BeautyLog.logWarn(TAG, "[addTips] hasTipsShowing:$tipsMap, tipsType:$tipsType" + " ignore!")
                    return@synchronized false
                }
            }
            // Map entry and flow change together under lock, so other locked calls always see the
            // tip both stored and flagged true.
            tipsMap[tipsType] = effectTips
            effectTips.first.tryEmit(true)
            BeautyLog.logInfo(TAG,"[addTips] tipsType:$tipsType success")
            true
        } else {
            BeautyLog.logWarn(TAG, "[addTips] mEffectTipsMap already contains tipsType:$tipsType, ignore!")
            false
        }
    }

    companion object {
        private const val TAG = "EffectTipsRepository"
    }
}
