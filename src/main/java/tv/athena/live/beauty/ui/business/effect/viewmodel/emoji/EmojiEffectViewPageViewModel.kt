/*
 * Backs an emoji effect page by exposing the effect group list and the emoji repository's current
 * emoji and follow state as StateFlows. Two coroutines started in init keep the repository's
 * followed-effect list in step with the core group list. One runs on each new group list, and the
 * other runs on each reload signal using the latest list. The last chosen group bid lives in a
 * PanelDialogCacheUtils built over the component's effect cache store, so every emoji id accessor
 * reads what setEmojiId wrote. The suspend functions reset, resync or save effects through the
 * repository and the core effect repo.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.emoji

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import m.a.n.i.f.f.panelcache.PanelDialogCacheUtils
import app.beauty.live.BeautyDataSource as EffectSettings
import app.beauty.effect.BeautyEffectRepo
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

class EmojiEffectViewPageViewModel(
    private val beautyComponentContext: LiveBeautyContext,
    private val effectComponentViewModel: EffectComponentViewModel,
) : ViewModel() {
    /**
     * Built from emojiRepositoryFlow with memberFlowAsStateFlow over viewModelScope, reading each
     * repository's curEmojiHasFollow.
     */
    val cueEmojiHasFollow: StateFlow<Boolean?> = effectComponentViewModel.emojiRepositoryFlow.memberFlowAsStateFlow(viewModelScope) {
        curEmojiHasFollow
    }

    val cueEmojiEffect = effectComponentViewModel.emojiRepositoryFlow.memberFlowAsStateFlow(viewModelScope) {
        currentEmojiEffect
    }

    /**
     * Starts empty until the first group list arrives from availableGroupsFlow.
     */
    private val _emojiGroups: MutableStateFlow<List<EffectGroup>> = MutableStateFlow(ArrayList())
    val emojiGroups: StateFlow<List<EffectGroup>>
        get() = _emojiGroups
    private val emojiEffectHelper: PanelDialogCacheUtils = PanelDialogCacheUtils(effectComponentViewModel.effectCacheStore)
    private var selectedEmojiId: String? = null

    init {
        viewModelScope.launch {
            effectManager.availableGroupsFlow.collect { l ->
                BeautyLog.logInfo(
                    TAG,
                    "[emojiListDataFlow] core list.size:${l.size}"
                )
                // The follow list is pushed to the repository before the groups are emitted, so
                // observers of emojiGroups find the repository already updated.
                val followEffects = ArrayList<ServerEffect>()
                addFollowEffect(followEffects, l)
                getEmojiRepository()?.updateFollowEffectList(followEffects)
                _emojiGroups.tryEmit(l)
            }
        }

        viewModelScope.launch {
            effectComponentViewModel.reloadFlow.collect {
                // Reads the current group snapshot instead of waiting for a new one; only the
                // follow list is refreshed here, and emojiGroups is left unchanged.
                val coreValue = effectManager.availableGroupsFlow.value
                BeautyLog.logInfo(TAG, "[updateCollectListFlow] core list.size:${coreValue.size}")
                val followEffects = ArrayList<ServerEffect>()
                addFollowEffect(followEffects, coreValue)
                getEmojiRepository()?.updateFollowEffectList(followEffects)
            }
        }
    }

    fun getEmojiId(): String? {
        return emojiEffectHelper.lastChooseGroupBid
    }

    /**
     * The JvmName overrides keep the property's accessors from clashing on the JVM with the
     * explicit getEmojiId and setEmojiId functions, which have the same signatures.
     */
    @get:JvmName("emojiIdOf") @set:JvmName("emojiIdTo")
    var emojiId: String?
        get() = getEmojiId()
        set(value) = setEmojiId(value)

    // 最后选中的分组
    val curEffectGroupBid: String?
        get() = getEmojiId()

    /**
     * Writes both the local field and the cache helper, but every read goes through the helper.
     */
    fun setEmojiId(groupBid: String?) {
        selectedEmojiId = groupBid
        emojiEffectHelper.lastChooseGroupBid = groupBid
    }

    private fun getEffectConfig(): EffectSettings? {
        return beautyComponentContext.commonService.effectSettings

    }

    fun setFollowState(isFollowStatus: Boolean) {
        beautyComponentContext.commonService?.setEnabled(isFollowStatus)
    }

    private fun getEmojiRepository(): EmojiEffectRepository? {
        return effectComponentViewModel.emojiRepositoryFlow.value
    }

    /**
     * Looked up from the context on each access rather than cached.
     */
    private val effectManager: BeautyEffectRepo
        get() = beautyComponentContext.getCoreEffectDataApi()


    fun setEffectFollowed(isFollowed: Boolean) {
        beautyComponentContext.commonService.attachComponentManager(beautyComponentContext.componentManager, isFollowed)
    }

    suspend fun resetEmojiEffect() {
        BeautyLog.logInfo(TAG, "[resetEmojiEffect]")
        // The key is suffixed with liveTimestamp; when effect settings are null, the template
        // inserts the text "null" instead.
        SpUtils.getDefaultPreferences().edit().putString("sp_key_last_emoji_id_" + getEffectConfig()?.liveTimestamp, "").apply()
        getEmojiRepository()?.updateEmojiEffect(null)
        effectComponentViewModel.reloadData()
    }

    suspend fun refreshEffects() {
        effectManager.syncEffectGroups()
    }

    suspend fun saveEmojiEffects() {
        getEmojiRepository()?.changeFollowEffect()
    }


    /**
     * Collects the followed effects found in [groups] into [addEffectList],
     * ordered as the repository's follow id list.
     */
    private fun addFollowEffect(addEffectList: MutableList<ServerEffect>, groups: List<EffectGroup>?) {
        // Returns without adding anything when there is no repository or no follow id list.
        val repo = getEmojiRepository() ?: return
        val currentFollowEmojiIds = repo.followEffectIds ?: return
        val tmpEffectList: MutableList<ServerEffect> = ArrayList()
        groups?.forEach {
            it.emoticonsList.forEach { effect ->
                val cid = effect.id
                // Effect ids are compared with follow ids as strings.
                if (currentFollowEmojiIds.any { f -> f == cid.toString() }) {
                    BeautyLog.logInfo(TAG, "addFollowEffect effect=$effect ")
                    // The same effect id may appear in several groups; only the first occurrence
                    // is kept.
                    if (tmpEffectList.none { eff -> eff.id == cid }) {
                        tmpEffectList.add(effect)
                    }
                }
            }
        }

        // Reorders by the follow list. For example, follow ids ["7","3"] with groups holding 3
        // before 7 give [7, 3]. Ids with no matching effect are skipped, and removing each match
        // means a repeated follow id adds the effect only once.
        currentFollowEmojiIds.forEach { id ->
            val effect = tmpEffectList.find { e -> e.id.toString() == id }
            if (effect != null) {
                addEffectList.add(effect)
                tmpEffectList.remove(effect)
            }
        }
    }

    fun clearPromotionEffectCache() {
        BeautyLog.logInfo(TAG, "clearCacheEntryPromotionEffect")
        // A missing tips handler is only logged, so the call still returns normally.
        val data = beautyComponentContext.commonService.effectTipsHandler
        if (data != null) {
            data.clearCacheEntryPromotionEffect()
        } else {
            BeautyLog.logWarn(TAG, "clearCacheEntryPromotionEffect error")
        }
    }

    companion object {
        private const val TAG = "EmojiEffectViewModel"
    }

}
