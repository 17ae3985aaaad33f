package effect.repository

import app.beauty.effect.EffectSource
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * StateFlow members hold current values for observers, while suspend functions do loading, syncing
 * and cleanup and must be called from a coroutine.
 */
interface EffectRepository {

    /**
     * isReady is a plain value, not a flow, so it has to be polled rather than collected.
     */
    val isReady: Boolean

    val recommendEffectGroups: StateFlow<List<EffectGroup>>

    val redPointIds: List<String>

    val selectedServerEffects: StateFlow<List<ServerEffect>>

    val customServerEffects: StateFlow<List<ServerEffect>>

    val recentServerEffects: StateFlow<List<ServerEffect>>

    val localEffectGroups: StateFlow<List<EffectGroup>>

    val noticeGroupFlow: StateFlow<NoticeGroup>

    val serverEffectsFlow: StateFlow<List<ServerEffect>>

    /**
     * The pair is nullable, so collectors must handle the case where no pair is present.
     */
    val selectedEffectPair: StateFlow<Pair<ServerEffect, ServerEffect>?>

    fun getEffectSource(effectId: String): EffectSource

    fun setRedPoint(redPoint: RedPoint, click: Boolean)

    fun hasRedPoint(redPoint: RedPoint): Boolean

    /**
     * This takes an ArrayList rather than a List, so callers must pass that concrete type.
     */
    fun markEffectsViewed(effectIds: ArrayList<String>)

    fun clearRedPointCache()

    suspend fun loadEffectGroups(): List<EffectGroup>

    suspend fun loadLocalServerEffects(): List<ServerEffect>

    suspend fun fetchEffectGroupFlows(): StateFlow<List<EffectGroup>>

    suspend fun loadEffectGroupFlows(): StateFlow<List<EffectGroup>>

    suspend fun loadRemoteEffectGroups(): List<EffectGroup>

    suspend fun preloadEffects(): Unit

    suspend fun syncEffects(): Unit

    suspend fun resetEffects(): Unit

    suspend fun updateServerEffect(serverEffect: ServerEffect)

    suspend fun reloadEffectGroups(): Unit

    suspend fun updateSelectedEffects(): Unit

    val effectMd5Map: StateFlow<Map<String, String>>

    val filterEffectGroups: StateFlow<List<EffectGroup>>

    val hotEffectGroups: StateFlow<List<EffectGroup>>

    val newEffectGroups: StateFlow<List<EffectGroup>>

    val downloadedEffectGroups: StateFlow<List<EffectGroup>>

    val favoriteEffectGroups: StateFlow<List<EffectGroup>>

    val allEffectGroups: StateFlow<List<EffectGroup>>

    suspend fun loadServerEffects(): List<ServerEffect>

    suspend fun cleanExpiredEffects(): Unit

    /**
     * release is not suspend, so it can be called from teardown code that has no coroutine.
     */
    fun release()
}
