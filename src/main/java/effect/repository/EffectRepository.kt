/*
 * Declares the contract of the effect data store. Each effect category is published as a nullable
 * StateFlow and refreshed through suspend fetch or getAndUpdate calls. Red-point state is read and
 * written through hasRedPoint, setRedPoint, markEffectsViewed and clearRedPointCache. Below the
 * abstract members, default members offer other names for the same data. Each of them forwards to
 * a single abstract member, so implementations override only the primary forms and both names stay
 * in step.
 */
package effect.repository

import app.beauty.effect.EffectSource
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

interface EffectRepository {

    /** The type names the next fetch requests. */
    val redPointIds: List<String>

    /**
     * Nullable like the other flows; queryNoticeResource is the suspend call declared for notice
     * data.
     */
    val noticeGroupFlow: StateFlow<NoticeGroup?>

    /** Downloaded whole-body effect files: "id_name_md5" -> path. */
    fun getEffectMd5Map(): StateFlow<Map<String, String>?>

    /** Virtual background groups (matting). */
    fun getHotEffectGroups(): StateFlow<List<EffectGroup>?>

    val detailFaceEffectListFlow: StateFlow<List<EffectGroup>?>

    val newBeautyDetailFaceEffectListFlow: StateFlow<List<EffectGroup>?>

    val simpleFaceEffectListFlow: StateFlow<List<ServerEffect>?>

    val serverEffectFlow2: StateFlow<List<ServerEffect>?>

    val filterEffectGroups: StateFlow<List<EffectGroup>?>

    val stickerGroups: StateFlow<List<EffectGroup>?>

    val gestureGroups: StateFlow<List<EffectGroup>?>

    val emojiListFlow: StateFlow<List<EffectGroup>?>

    val filterEffects: StateFlow<List<ServerEffect>?>

    val makeupEffects: StateFlow<List<ServerEffect>?>

    val makeupGroups: StateFlow<List<EffectGroup>?>

    val intelligentShapePairFlow: StateFlow<Pair<ServerEffect?, ServerEffect?>?>

    /** Whole-body effects of the current and of the new beauty lists. */
    val defaultServerEffects: StateFlow<List<ServerEffect>?>

    /**
     * Exposed as a function; the recentServerEffects and newBodyEffectListFlow properties both
     * read through it.
     */
    fun getRecentServerEffects(): StateFlow<List<ServerEffect>?>

    /**
     * Takes the type name as a plain String and answers with one of the EffectSource singletons.
     */
    fun getEffectSource(type: String): EffectSource

    fun isReady(): Boolean

    /**
     * setRedPoint and hasRedPoint are the targets of saveRedPointStatus and getRedPointStatus
     * below, so overriding these covers both name sets.
     */
    fun setRedPoint(redPoint: RedPoint, isCheck: Boolean)

    fun hasRedPoint(redPoint: RedPoint): Boolean

    fun markEffectsViewed(types: ArrayList<String>)

    fun clearRedPointCache()

    fun release()

    suspend fun fetchData()

    suspend fun fetchFilterData()

    suspend fun fetchGestureData()

    suspend fun fetchSkinData()

    suspend fun fetchDecalData()

    suspend fun queryNoticeResource()

    suspend fun downloadBodyEffect(effect: ServerEffect)

    /**
     * Unlike the face-list getAndUpdate calls, this one hands back the flow itself rather than a
     * list snapshot, so callers keep observing later emissions.
     */
    suspend fun getAndUpdateEmojiListFlow(): StateFlow<List<EffectGroup>?>

    /**
     * Returns a one-time list, which is possibly null, instead of a flow.
     */
    suspend fun getAndUpdateDetailFaceEffectList(): List<EffectGroup>?

    suspend fun getAndUpdateSimpleFaceEffectList(): List<ServerEffect>?

    suspend fun getAndUpdateNewBeautyDetailFaceEffectList(): List<EffectGroup>?

    suspend fun getAndUpdateNewBeautySimpleFaceEffectList(): List<ServerEffect>?

    suspend fun getAndUpdateMattingListFlow(): StateFlow<List<EffectGroup>?>

    // The names CoreDataImpl and DefaultConfigManager read them under.

    fun getLocalEffectGroups(): StateFlow<List<EffectGroup>?> = makeupGroups
    /**
     * The default forwards to downloadBodyEffect, so updating a body effect here means downloading
     * it and nothing more.
     */
    suspend fun updateServerEffect(serverEffect: ServerEffect) = downloadBodyEffect(serverEffect)

    /**
     * Exposes serverEffectFlow2 under the new beauty simple face name; both names emit the same
     * values.
     */
    val newBeautySimpleFaceEffectListFlow: StateFlow<List<ServerEffect>?> get() = serverEffectFlow2
    val filterEffectListFlow: StateFlow<List<EffectGroup>?> get() = filterEffectGroups
    val stickerEffectListFlow: StateFlow<List<EffectGroup>?> get() = stickerGroups
    val gestureEffectListFlow: StateFlow<List<EffectGroup>?> get() = gestureGroups
    val emojiEffectListFlow: StateFlow<List<EffectGroup>?> get() = emojiListFlow
    /**
     * Calls getHotEffectGroups on every read, so whatever that function returns per call is what
     * this property yields.
     */
    val mattingEffectListFlow: StateFlow<List<EffectGroup>?> get() = getHotEffectGroups()
    val bodyEffectListFlow: StateFlow<List<ServerEffect>?> get() = defaultServerEffects
    val newBodyEffectListFlow: StateFlow<List<ServerEffect>?> get() = getRecentServerEffects()
    val effectMapFlow: StateFlow<Map<String, String>?> get() = getEffectMd5Map()
    /**
     * getSelectedEffectPair resolves to intelligentShapePairFlow, the pair of current intelligent
     * shape effects.
     */
    fun getSelectedEffectPair(): StateFlow<Pair<ServerEffect?, ServerEffect?>?> = intelligentShapePairFlow
    fun getRedPointStatus(redPoint: RedPoint): Boolean = hasRedPoint(redPoint)
    fun saveRedPointStatus(redPoint: RedPoint, status: Boolean) = setRedPoint(redPoint, status)
    fun updateEffectIdList(list: ArrayList<String>) = markEffectsViewed(list)
    /**
     * syncData and cleanExpiredEffects both run the full fetchData, so by default a cleanup does
     * exactly what a normal fetch does.
     */
    suspend fun syncData() = fetchData()
    suspend fun cleanExpiredEffects() = fetchData()
    /**
     * By default preloadEffects fetches only skin data, not the other categories.
     */
    suspend fun preloadEffects() = fetchSkinData()
    suspend fun fetchFilterEffectList() = fetchFilterData()
    /**
     * The sticker fetch maps to fetchDecalData, and gesture fetches map to fetchGestureData.
     */
    suspend fun fetchStickerEffectList() = fetchDecalData()
    suspend fun fetchGestureEffectList() = fetchGestureData()
    /**
     * The emoji and matting fetches return StateFlows, while the four face fetches return list
     * snapshots, matching their targets.
     */
    suspend fun fetchEmojiEffectList() = getAndUpdateEmojiListFlow()
    suspend fun fetchMattingEffectList() = getAndUpdateMattingListFlow()
    suspend fun fetchDetailFaceEffectList() = getAndUpdateDetailFaceEffectList()
    suspend fun fetchSimpleFaceEffectList() = getAndUpdateSimpleFaceEffectList()
    suspend fun fetchNewBeautyDetailFaceEffectList() = getAndUpdateNewBeautyDetailFaceEffectList()
    suspend fun fetchNewBeautySimpleFaceEffectList() = getAndUpdateNewBeautySimpleFaceEffectList()
}

// The property forms callers read; the implementations override the functions above.

val EffectRepository.recentServerEffects: StateFlow<List<ServerEffect>?> get() = getRecentServerEffects()
/**
 * Extension properties resolve statically and cannot be overridden. They always go through the
 * member functions, which implementations can override.
 */
val EffectRepository.localEffectGroups: StateFlow<List<EffectGroup>?> get() = getLocalEffectGroups()
/**
 * Reads through getSelectedEffectPair, so an override of either that function or
 * intelligentShapePairFlow's default path changes what callers see.
 */
val EffectRepository.selectedEffectPair: StateFlow<Pair<ServerEffect?, ServerEffect?>?> get() = getSelectedEffectPair()
