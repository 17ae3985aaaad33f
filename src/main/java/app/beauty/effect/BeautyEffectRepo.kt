package app.beauty.effect

import app.beauty.model.FocusBlackConfig
import app.beauty.model.StickerConfig
import m.a.n.i.g.publess.BeautyLocalDefaultData
import app.beauty.result.UserConfig
import kotlinx.coroutines.flow.StateFlow
import tv.athena.live.beauty.core.api.bean.BeautyRankEffectConfig
import tv.athena.live.beauty.core.api.bean.CameraFocusConfig
import tv.athena.live.beauty.core.api.bean.GreenMattingConfig
import tv.athena.live.beauty.core.api.bean.PerfConfig
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.core.data.ImageContentAuditRepo
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.NoticeGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * 美颜仓库接口，负责特效相关的数据和状态管理
 *
 * 特性：
 * 1. 统一管理特效数据
 * 2. 提供响应式状态流
 * 3. 封装特效相关操作
 */
interface BeautyEffectRepo {
    // ==================== 只读状态 ====================

    /** 特效数据改变流 */
    val effectFlow: StateFlow<Boolean>

    /** 服务器特效数据流 */
    val serverEffectsFlow: StateFlow<List<ServerEffect>>

    /**
     * Selected server effects as a read-only flow; a new collector gets the current list at once.
     */
    val selectedServerEffectsFlow: StateFlow<List<ServerEffect>>

    val downloadedServerEffectsFlow: StateFlow<List<ServerEffect>>

    val localServerEffectsFlow: StateFlow<List<ServerEffect>>

    /**
     * Applied effects are kept in a flow apart from the selected ones, so the two lists are
     * collected separately.
     */
    val appliedServerEffectsFlow: StateFlow<List<ServerEffect>>

    /** 特效组流 */
    val effectGroupsFlow: StateFlow<List<EffectGroup>>

    /** 资源ID流 */
    val resourceIdsFlow: StateFlow<List<String>>

    /** 是否有特效 */
    val hasEffect: Boolean

    /**
     * Suspends before handing back the flow, so it must be called from a coroutine. The StateFlow
     * it returns always holds a StickerConfig.
     */
    suspend fun getStreamEventFlow(): StateFlow<StickerConfig>

    /** 是否准备完毕 */
    val isPrepared: Boolean

    suspend fun getRankConfigFlow(): StateFlow<BeautyRankEffectConfig>

    val activeEffectIdsStateFlow: StateFlow<List<String>>

    /** 获取相机lens配置 */
    suspend fun getCameraFocusConfig(): CameraFocusConfig

    suspend fun getStreamStateFlow(): StateFlow<FocusBlackConfig>

    /** 当前活跃特效名称流 */
    val activeEffectNameStateFlow: StateFlow<String>

    /** 选中特效流 */
    val selectedEffectFlow: StateFlow<ServerEffect>

    /** 焦点特效流 */
    val focusedEffectFlow: StateFlow<ServerEffect>

    /**
     * Both effects arrive in one value, so collectors never see one updated without the other.
     */
    val selectedPairFlow: StateFlow<Pair<ServerEffect, ServerEffect>>

    val selectedServerEffectFlow: StateFlow<ServerEffect>

    /** 绿幕抠图配置流 */
    val greenMattingConfigFlow: StateFlow<GreenMattingConfig>

    val noticeGroupFlow: StateFlow<NoticeGroup>

    val effectConfigMapFlow: StateFlow<Map<String, String>>

    val effectExtraMapFlow: StateFlow<Map<String, String>>

    val perfConfigFlow: StateFlow<PerfConfig>

    val imageContentAuditRepo: ImageContentAuditRepo

    val effectIdList: List<String>

    val cachedDataVersion: String

    /**
     * The only writable property here; any holder of the interface can replace the local default
     * data.
     */
    var localDefaultData: BeautyLocalDefaultData

    /**
     * May be null; check it before passing it to checkContent, which needs a non-null config.
     */
    val userConfig: UserConfig?

    // ==================== 查询方法 ====================

    /** 检查是否可用 */
    suspend fun available(): Boolean

    /** 检查是否有更新 */
    suspend fun hasUpdate(): Boolean

    /** 获取数据版本 */
    suspend fun getDataVersion(): String

    /** 检查内容 */
    suspend fun checkContent(config: UserConfig): Boolean

    /** 内容检查的缓存结果，没有时为 null */
    fun getCachedContentCheck(config: UserConfig): Boolean?

    suspend fun awaitReady(timeoutMillis: Long): Boolean

    /**
     * Shown state is kept per RedPoint and read back with the same key given to setRedPointShown.
     */
    fun isRedPointShown(redPoint: RedPoint): Boolean

    fun setRedPointShown(redPoint: RedPoint, shown: Boolean)

    fun query(query: EffectQuery): EffectQueryResult

    // ==================== 状态查询 ====================

    /** 是否正在下载 */
    val isDownloading: Boolean

    /** 是否已准备好 */
    val isReady: Boolean

    /** 是否已加载 */
    val isLoaded: Boolean

    /** 推荐特效组流 */
    val recommendEffectFlow: StateFlow<List<EffectGroup>>

    /** 热推特效组流 */
    val hotEffectGroupsFlow: StateFlow<List<EffectGroup>>

    /** 收藏特效组流 */
    val collectEffectGroupsFlow: StateFlow<List<EffectGroup>>

    /** 已下载特效组流 */
    val downloadedEffectGroupsFlow: StateFlow<List<EffectGroup>>

    val localEffectGroupsFlow: StateFlow<List<EffectGroup>>

    val allEffectGroupsFlow: StateFlow<List<EffectGroup>>

    // ==================== 数据管理 ====================

    /** 清理资源 */
    suspend fun cleanup()

    /** 刷新 */
    suspend fun refresh()

    /** 重载全部 */
    suspend fun reloadAll()

    /** 重置 */
    suspend fun reset()

    /** 暂停下载 */
    suspend fun pauseDownload()

    /** 停止下载 */
    suspend fun stopDownload()

    suspend fun preload()

    /**
     * Takes an ArrayList, not a List, so callers must pass that concrete type.
     */
    suspend fun downloadEffects(effectIds: ArrayList<String>)

    /**
     * Not suspending, unlike cleanup, so it can be called outside a coroutine.
     */
    fun release()

    suspend fun loadServerEffects(): List<ServerEffect>

    /**
     * Cached counterpart of loadServerEffects; both return a plain list rather than a flow.
     */
    suspend fun getCachedServerEffects(): List<ServerEffect>

    suspend fun loadAllEffectGroups(): List<EffectGroup>

    suspend fun getCachedEffectGroups(): List<EffectGroup>

    suspend fun loadRecommendEffectGroups(): List<EffectGroup>

    suspend fun loadHotEffectGroups(): List<EffectGroup>

    suspend fun loadCollectEffectGroups(): List<EffectGroup>

    suspend fun loadDownloadedEffectGroups(): List<EffectGroup>

    suspend fun loadLocalEffectGroups(): List<EffectGroup>
}
