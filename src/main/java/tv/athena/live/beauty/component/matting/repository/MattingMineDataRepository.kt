/*
 * Keeps one user's own matting images and videos in memory, saves them to SharedPreferences under
 * a per-user key, and runs images through upload and content audit. On construction three
 * coroutines start with no order between them: one loads the cached history, drops missing files
 * and checks audit status, one collects audit notifications and one reads the audit switch. New
 * paths go through submitFile, which puts items at the front of the list, uploads and submits
 * images in parallel, removes those whose submission fails, then emits and saves the list. Every
 * list emission passes the same mutable mattingItems object, so collectors see later in-place
 * changes too.
 */
package tv.athena.live.beauty.component.matting.repository

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import app.matting.effect.ServerEffectWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.beauty.config.MessageListener
import app.beauty.matting.statistics.MattingStatisticsReporter
import app.matting.green.util.MediaFileUtils
import app.matting.effect.MineMattingItem
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.GsonUtil
import tv.athena.live.beauty.core.api.IImageUploadProvider
import tv.athena.live.beauty.core.data.ImageContentAuditRepo
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.beauty.ui.matting.model.MineItemState
import tv.athena.live.beauty.utils.ContinuationHolder

/**
 * 处理我的页面请求相关逻辑
 */
class MattingMineDataRepository(
    private val userId: Long,
    private val scope: CoroutineScope,
    private val imageContentAuditRepo: ImageContentAuditRepo,
    private val uploadProvider: IImageUploadProvider?,
    private val statisticsReporter: MattingStatisticsReporter?
) {
    /**
     * Shared by every coroutine of this class with no locking; new items go to index 0 and history
     * items are appended at the end.
     */
    private val mattingItems: ArrayList<MineMattingItem> = arrayListOf() // 我的抠图数据
    /**
     * With replay set to 2, a late collector still gets the last two emissions, which are both the
     * same mattingItems reference.
     */
    private val mattingListFlow: MutableSharedFlow<ArrayList<MineMattingItem>> =
        MutableSharedFlow(replay = 2)
    /**
     * Carries a single item whose state an audit notification changed in place, without
     * re-emitting the whole list.
     */
    private val itemUpdateFlow: MutableSharedFlow<MineMattingItem> = MutableSharedFlow(replay = 2)
    /**
     * Stays false until the switch query launched in init returns.
     */
    private val audioSwitchFlow = MutableStateFlow(false)
    /**
     * A StateFlow drops a value equal to the current one, so a second failure with the same id and
     * time pair is not seen again.
     */
    private val auditFailFlow = MutableStateFlow<Pair<Int, String?>?>(null) // 审核失败id => time
    private val privateSpf: SharedPreferences? by lazy {
        val context = BeautyInjects.getInstance().getContext()
        // This is null when no context is available, and every cache read and write is then
        // skipped.
        context?.getSharedPreferences("entShowLive_beauty_matting", Context.MODE_PRIVATE)
    }

    /**
     * A notification that arrives before loadHistory has filled mattingItems finds no match and is
     * dropped.
     */
    init {
        scope.launch { loadHistory() }
        scope.launch {
            imageContentAuditRepo.auditUnicastFlow.collect(UnicastCollector())
        }
        scope.launch {
            val audioSwitch = imageContentAuditRepo.queryAuditSwitch()
            BeautyLog.logInfo(TAG, "queryAudioSwitchStatus: $audioSwitch")
            audioSwitchFlow.tryEmit(audioSwitch)
        }
    }

    /**
     * Shallow copy: callers can't change the list's order or size, but the items inside are shared
     * and can still change.
     */
    fun getItems() : ArrayList<MineMattingItem> = ArrayList(mattingItems)

    /**
     * 调用上传图片并审核接口
     */
    suspend fun uploadImageAndRequestAudit(fileName: String): String? {
        // 1、上传图片到服务器
        val url = uploadImage(fileName)
        // 判断是否上传成功
        if (url.isNullOrEmpty()) {
            BeautyLog.logError(TAG, "uploadImageAndRequestAudit: ignore, upload fail")
            return null
        }

        // 2、请求审核接口
        val result = imageContentAuditRepo.submitImage(url)
        BeautyLog.logInfo(TAG, "uploadImageAndRequestAudit: result=$result")
        // The field is spelled serail here; callers treat a null or empty serial as a failed
        // submission.
        return result.data?.serail
    }

    /**
     * 读取历史数据，批量检查是否过期，批量检查审核结果
     */
    private suspend fun loadHistory() {
        // For example, userId 42 gives the key "matting_mine_42".
        val key = key(userId)
        // A missing preferences object or key both become an empty string, and a failed parse
        // falls back to an empty history.
        val localCache = privateSpf?.getString(key, "") ?: ""
        val data = GsonUtil.parseObject(localCache, HistoryLocalFileData::class.java) ?: HistoryLocalFileData()
        BeautyLog.logInfo(TAG, "loadHistory: key=$key, data=$data")
        // A stored value that was not empty but produced no items is cleared, so the next load
        // doesn't parse it again.
        if (data.items.isEmpty() && localCache.isNotEmpty()) {
            BeautyLog.logInfo(TAG, "loadHistory: key=$key, data=$data")
            privateSpf?.edit()?.putString(key, "")?.apply()
        }
        // 过滤掉文件不存在的本地数据
        data.items.removeAll {
            // Missing files are removed before building the query, so their serials are never sent
            // for audit.
            val notExist = !File(it.filePath).exists()
            if (notExist) {
                BeautyLog.logWarn(TAG, "loadHistory: remove not exist item: ${it.filePath}")
            }
            notExist
        }

        // 需要检查审核状态的图片数据
        val queryDataList = arrayListOf<String>()
        // Only images that have a serial are checked; videos are never audited.
        data.items.forEach {
            if (MediaFileUtils.isImageFile(it.filePath) && it.serail != null) {
                queryDataList.add(it.serail)
            }
        }
        BeautyLog.logInfo(TAG, "loadHistory: check queryAuditStatus, list=$queryDataList")
        val needRemoveList = arrayListOf<String>()
        val queryResultMap = hashMapOf<String, MineItemState>()
        // With nothing to check, no request is made and both the map and the removal list stay
        // empty.
        if (queryDataList.size > 0) {
            val queryResult = imageContentAuditRepo.queryAuditStatus(queryDataList)
            BeautyLog.logInfo(TAG, "loadHistory: queryAuditStatus, result=$queryResult")
            val code = queryResult.code
            val list = queryResult.data?.auditResults
            // A serial missing from the returned list gets no map entry and later ends up as NONE.
            if (code == 0 && list != null) {
                list.forEach {
                    val serial = it.serial
                    if (serial != null) {
                        when (it.status) {
                            // 1:审核中
                            1 -> queryResultMap[serial] = MineItemState.AUDITING
                            // 3:通过
                            3 -> queryResultMap[serial] = MineItemState.AUDITED
                            // 其他状态
                            else -> needRemoveList.add(serial)
                        }
                    }
                }
            } else {
                BeautyLog.logWarn(TAG, "loadHistory: queryAuditStatus: ignore, empty audit result")
                // When the query fails, every queried image is kept as AUDITED instead of being
                // dropped.
                queryDataList.forEach { queryResultMap[it] = MineItemState.AUDITED }
            }
        }
        buildEffectListFromHistory(data.items, needRemoveList, queryResultMap)
    }

    /**
     * 添加抠图数据
     */
    suspend fun addMattingData(vararg newItems: MineMattingItem) {
        // Duplicates are checked against items already in the list by serverEffect.url, not
        // against the other new items.
        val needAddList = arrayListOf<MineMattingItem>()
        newItems.forEach {
            if (!mattingItems.containsUrl(it)) {
                needAddList.add(it)
            }
        }
        // The new items keep their argument order at the front; existing [A] plus new [B, C] gives
        // [B, C, A].
        mattingItems.addAll(0, needAddList)
        BeautyLog.logInfo(TAG, "addMattingData: add=${newItems.size}, total=${mattingItems.size}, newItems=$needAddList")
        // Nothing is saved here; callers call flushHistoryData themselves when needed.
        if (needAddList.isNotEmpty()) {
            mattingListFlow.emit(mattingItems)
        }
    }

    /**
     * 删除抠图数据
     */
    suspend fun removeMattingData(removeItems: Array<out MineMattingItem>) {
        // list refers to mattingItems itself, so the removal changes the shared list that
        // collectors hold.
        val list = mattingItems
        BeautyLog.logInfo(TAG, "removeMattingData: items=${removeItems.joinToString()}, total=${list.size}")
        list.removeAll(removeItems.toList())
        mattingListFlow.emit(list)
        BeautyLog.logInfo(TAG, "removeMattingData: finish, curSize=${list.size}, newList=${list.describe()}")
        // Saves after emitting, so the cache no longer holds the removed items.
        flushHistoryData()
    }

    /**
     * The mutable flow itself is returned, so callers can also emit into it.
     */
    fun getMattingListFlow(): MutableSharedFlow<ArrayList<MineMattingItem>> = mattingListFlow

    fun getItemUpdateFlow(): MutableSharedFlow<MineMattingItem> = itemUpdateFlow

    fun getAudioSwitchFlow(): MutableStateFlow<Boolean> = audioSwitchFlow

    fun getAuditFailFlow(): MutableStateFlow<Pair<Int, String?>?> = auditFailFlow

    // The names the matting panels and the effect repository read the members above under.
    val mineItemsFlow: MutableSharedFlow<ArrayList<MineMattingItem>> get() = mattingListFlow
    val dataList: MutableSharedFlow<ArrayList<MineMattingItem>> get() = mattingListFlow
    val dataUpdateFlow: MutableSharedFlow<MineMattingItem> get() = itemUpdateFlow
    val auditSwitchStatus: MutableStateFlow<Boolean> get() = audioSwitchFlow
    /**
     * Each read builds a new copy through getItems.
     */
    val mineDataList: ArrayList<MineMattingItem> get() = getItems()
    /**
     * Passes the vararg array on to removeMattingData unchanged.
     */
    suspend fun deleteItems(vararg items: MineMattingItem) = removeMattingData(items)

    /** The followed backgrounds; the view page's model fills them through the effect repository, nothing emits here. */
    val followBgResListFlow = MutableSharedFlow<List<ServerEffectWrapper>>()

    /**
     * Used only for logging; item strings are joined with no separator.
     */
    private fun ArrayList<MineMattingItem>.describe(): String {
        val builder = StringBuilder()
        builder.append("list[")
        forEach {
            builder.append(it.toString())
        }
        return builder.append("]").toString()
    }

    /**
     * Returns at once; results reach callers only through the list, update and audit-fail flows.
     */
    fun submitFile(vararg filePaths: String) {
        BeautyLog.logInfo(TAG, "submitFile: ${filePaths.joinToString()} and scope isActive = ${scope.isActive}")
        scope.launch {
            BeautyLog.logInfo(TAG, "submitFile start submitFileAudit")
            submitFileAudit(*filePaths)
        }
    }

    private suspend fun submitFileAudit(vararg filePaths: String) {
        val startTime = System.currentTimeMillis()
        val addList = ArrayList<MineMattingItem>(filePaths.size)
        val pendingAuditItems = arrayListOf<MineMattingItem>()
        BeautyLog.logInfo(TAG, "submitFileAudit start")
        filePaths.forEach { file ->
            if (mattingItems.containsUrl(file)) {
                BeautyLog.logWarn(TAG, "submitFileAudit: ignore exist item, file=$file")
            } else {
                // Images start as UPLOADING and wait for upload; videos start as NONE and skip
                // upload and audit entirely.
                val isVideo = MediaFileUtils.isVideoFile(file)
                val item = createMattingItem(
                    local = file,
                    url = "",
                    state = if (isVideo) MineItemState.NONE else MineItemState.UPLOADING
                )
                addList.add(item)
                if (!MediaFileUtils.isVideoFile(file)) {
                    pendingAuditItems.add(item)
                } else {
                    // Videos are not uploaded here, so they are reported as uploaded as soon as
                    // they are added.
                    statisticsReporter?.reportResFileUploaded(item.serverEffect.id.toString(), "2")
                }
            }
        }
        // 先添加
        BeautyLog.logInfo(TAG, "submitFileAudit addMattingData start")
        // Items are shown before any network work, so the UI lists them in their starting state
        // while uploads run.
        addMattingData(*addList.toTypedArray())
        BeautyLog.logInfo(TAG, "submitFileAudit: addSize=${addList.size}, auditSize=${pendingAuditItems.size}, curSize=${mattingItems.size}")

        // 审核不通过的素材：从列表中移除
        val removeItems = ArrayList<MineMattingItem>()
        // 审核通过的素材
        val passItems = ArrayList<MineMattingItem>()

        // 上传待审核素材并提交审核，记录审核序列号
        val auditResults = pendingAuditItems.map { item ->
            scope.async {
                // serverEffect.url holds the local path, which containsUrl and toHistoryData also
                // read it as; awaitAll rethrows the first failure, and the steps below then don't
                // run.
                item to uploadImageAndRequestAudit(item.serverEffect.url)
            }
        }.awaitAll()
        // The stored serial is what handlePictureAuditUnicast later matches notifications against.
        auditResults.forEach { (item, serialNo) ->
            if (serialNo.isNullOrEmpty()) {
                BeautyLog.logWarn(TAG, "submitFileAudit: submit audit fail, item=$item")
                item.state = MineItemState.AUDITFAIL
                removeItems.add(item)
            } else {
                item.serverEffect.auditSerialNo = serialNo
                item.state = MineItemState.AUDITING
                passItems.add(item)
            }
        }

        BeautyLog.logInfo(
            TAG,
            "submitFileAudit: finish, cost=${System.currentTimeMillis() - startTime}, curSize=${mattingItems.size}, " +
                    "passSize=${passItems.size}, failSize=${removeItems.size}"
        )

        if (removeItems.isNotEmpty()) {
            mattingItems.removeAll(removeItems.toSet())
            // Only the first failed item is reported, even when several failed.
            auditFailFlow.tryEmit(Pair(removeItems[0].serverEffect.id, removeItems[0].serverEffect.topicName))
        }
        // Emitted even when nothing was removed, so the AUDITING states set above reach
        // collectors.
        mattingListFlow.emit(mattingItems)
        // Saving here stores the new serials, so a later loadHistory can query their status.
        flushHistoryData()
    }

    private suspend fun uploadImage(path: String): String? {
        val provider = uploadProvider
        if (provider == null) {
            // Without a provider no upload happens, and the caller treats the null as a failed
            // submission.
            BeautyLog.logError(TAG, "uploadImage: ignore")
            return null
        }
        // Stays suspended until UploadCallback resumes it with a URL; if no message arrives, only
        // cancellation ends the wait.
        return suspendCancellableCoroutine<String> { continuation ->
            val continuationHolder = ContinuationHolder(continuation)
            provider.uploadLocalImage(path, UploadCallback(continuationHolder))
        }
    }

    /**
     * Adapts the unicast flow so that each notification is handled in the collecting coroutine.
     */
    private inner class UnicastCollector : FlowCollector<Lpfm2ClientLiveinfo.PictureAuditUnicast?> {
        override suspend fun emit(value: Lpfm2ClientLiveinfo.PictureAuditUnicast?) {
            handlePictureAuditUnicast(value)
        }
    }

    /**
     * 处理图片审核结果通知
     * 处理逻辑：
     * 1、查找serial列表中是否有匹配的抠图记录
     * 2、移除失败的记录并更新本地缓存，然后更新UI
     * 3、成功的话，更新list中对应记录状态，并通知UI
     */
    private suspend fun handlePictureAuditUnicast(unicast: Lpfm2ClientLiveinfo.PictureAuditUnicast?) {
        BeautyLog.logInfo(TAG, "handlePictureAuditUnicast: $unicast")
        if (unicast == null) return
        if (unicast.serail.isNullOrEmpty()) return
        // Notifications for serials not in the current list are ignored.
        val matchItem = mattingItems.firstOrNull { it.serverEffect.auditSerialNo == unicast.serail  } ?: return
        BeautyLog.logInfo(TAG, "handlePictureAuditUnicast: serail=${unicast.serail}")
        if (unicast.status == 1 || unicast.status == 3) { // 3:审核通过 / 1:审核中
            matchItem.state = if (unicast.status == 3)
                MineItemState.AUDITED else MineItemState.AUDITING
            BeautyLog.logInfo(TAG, "handlePictureAuditUnicast: update item: $matchItem")
            // The changed state is not saved, because the history stores only id, path, serial and
            // time.
            itemUpdateFlow.emit(matchItem)
        } else { // 审核失败、未知
            matchItem.state = MineItemState.AUDITFAIL
            BeautyLog.logInfo(TAG, "handlePictureAuditUnicast: remove item: $matchItem")
            // removeMattingData emits the shorter list and saves it before the failure is
            // reported.
            removeMattingData(arrayOf(matchItem))
            auditFailFlow.tryEmit(Pair(matchItem.serverEffect.id, matchItem.serverEffect.topicName))
        }
    }

    private suspend fun buildEffectListFromHistory(
        historyList: ArrayList<HistoryLocalFileData.HistoryItem>,
        needRemoveList: ArrayList<String>,
        queryAuditStatusResultMap: HashMap<String, MineItemState>
    ) {
        BeautyLog.logInfo(TAG, "buildEffectListFromHistory: count=${historyList.size}, needRemoveCount=${needRemoveList.size}")
        // 我的抠图数据列表
        val matData = arrayListOf<MineMattingItem>()

        // Files are checked again, so one deleted while the audit query ran is also dropped.
        historyList.forEach {

            // 素材文件不存在
            if (!File(it.filePath).exists()) {
                BeautyLog.logInfo(TAG, "buildEffectListFromHistory: ignore [$it], file not exist: ${it.filePath}")
                return@forEach
            }
            // 图片没有审核序列号
            if (MediaFileUtils.isImageFile(it.filePath)) {
                // Images must have a serial to be kept; videos pass through without one.
                val serail = it.serail
                if (serail == null || serail.isEmpty()) {
                    BeautyLog.logInfo(TAG, "buildEffectListFromHistory: ignore [$it], serail null: ${it.filePath}")
                    return@forEach
                }
            }
            // 审核未通过的数据
            if (needRemoveList.contains(it.serail)) {
                // 审核失败，不加入list
                BeautyLog.logInfo(TAG, "buildEffectListFromHistory: ignore [$it], audit fail, state=${queryAuditStatusResultMap[it.serail]}")

                // Reports id and time; when several items fail, only the last pair stays in the
                // StateFlow.
                auditFailFlow.tryEmit(it.id to it.time)
                return@forEach
            }

            // 审核结果
            val auditedState = queryAuditStatusResultMap[it.serail] ?: MineItemState.NONE
            // The serial is passed as url so it is stored again as the item's audit serial; videos
            // and unmatched serials get NONE.
            matData.add(
                createMattingItem(
                    id = it.id,
                    local = it.filePath,
                    url = it.serail,
                    state = auditedState,
                    time = it.time
                )
            )
        }

        BeautyLog.logInfo(TAG, "buildEffectListFromHistory: finish, data=${matData.describe()}")
        // Appended after any items that submitFile has already put at the front.
        mattingItems.addAll(matData)
        mattingListFlow.emit(mattingItems)
        // 存在审核未通过的数据，刷新本地缓存
        if (needRemoveList.isNotEmpty()) {
            // Only audit removals trigger a save; entries dropped for missing files stay in the
            // cache until the next save.
            flushHistoryData()
        }
    }

    /**
     * The time string has the form month-day hour:minute, for example "03-07 14:05", and is kept
     * in topicName.
     */
    private fun createMattingItem(id: Int? = null, local: String, url: String? = "", state: MineItemState = MineItemState.NONE, time: String? = null): MineMattingItem {
        // API 24 and above take the locale from the format category; older versions use the
        // default-locale constructor.
        val format: SimpleDateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat("MM-dd HH:mm", Locale.getDefault(Locale.Category.FORMAT))
        } else SimpleDateFormat("MM-dd HH:mm")
        // An id restored from history is kept, so an item's id stays the same across loads.
        val effectId = id ?: generateEffectId(local)
        return MineMattingItem(
            name = "matting_my_local",
            serverEffect = ServerEffect(
                effectId,
                0,
                "",
                "",
                local,
                "",
                url,
                File(local).name,
                "",
                "",
                "",
                "",
                0,
                "",
                time ?: format.format(Date()),
                expandJson = if (MediaFileUtils.isVideoFile(local)) "{\"isVideo\":true}" else ""
            ),
            resType = if (MediaFileUtils.isVideoFile(local)) MattingResType.VIDEO_RES else MattingResType.IMAGE_RES,
            state = state
        )
    }

    /**
     * Rewrites the whole list under the user's key; a null JSON result leaves the old cache
     * unchanged.
     */
    fun flushHistoryData() {
        val data = mattingItems.toHistoryData()
        GsonUtil.toJson(data)?.apply {
            BeautyLog.logInfo(TAG, "flushHistoryData: cache=$this")
            privateSpf?.edit()?.putString(key(userId), this)?.apply()
        } ?: run {
            BeautyLog.logError(TAG, "flushHistoryData: ignore, json is null! $data")
            return
        }
    }

    /**
     * serverEffect.url becomes filePath, auditSerialNo becomes serail and topicName becomes time;
     * this is the reverse of how history entries are rebuilt.
     */
    private fun ArrayList<MineMattingItem>.toHistoryData(): HistoryLocalFileData {
        val data = HistoryLocalFileData()
        forEach {
            data.items.add(HistoryLocalFileData.HistoryItem(
                id = it.serverEffect.id,
                filePath = it.serverEffect.url,
                serail = it.serverEffect.auditSerialNo,
                time = it.serverEffect.topicName
            ))
        }
        return data
    }

    /**
     * 根据文件路径生成负数id
     */
    private fun generateEffectId(local: String): Int {
        // floorMod gives 0 to Int.MAX_VALUE - 1, so the id is never positive: a hashCode of 10
        // gives -10, a hashCode of -5 gives -2147483642, and the same path always gives the same
        // id.
        var id = -Math.floorMod(local.hashCode(), Int.MAX_VALUE)
        BeautyLog.logInfo(TAG, "generateEffectId: $id, target=$local")
        return id
    }

    /**
     * A linear scan by serverEffect.url, which holds the local file path.
     */
    private fun ArrayList<MineMattingItem>.containsUrl(item: MineMattingItem): Boolean {
        forEach {
            if (it.serverEffect.url == item.serverEffect.url) return true
        }
        return false
    }

    /**
     * Compares a raw path with each item's serverEffect.url, as used before new items are created.
     */
    private fun ArrayList<MineMattingItem>.containsUrl(file: String): Boolean {
        forEach {
            if (it.serverEffect.url == file) return true
        }
        return false
    }

    private class UploadCallback(private val holder: ContinuationHolder<String>): MessageListener() {
        override fun onMessage(url: String) {
            BeautyLog.logInfo(TAG, "uploadImage: onComplete, url=$url")
            // When the holder's continuation is null, nothing is resumed and uploadImage keeps
            // waiting.
            holder.continuation?.resume(url)
        }
    }

    @Keep
    class HistoryLocalFileData {
        val items: ArrayList<HistoryItem> = arrayListOf()

        val size get() = items.size

        @Keep
        data class HistoryItem(
            val id: Int,
            val filePath: String,
            val serail: String?,
            val time: String?,
        )

        override fun toString(): String {
            return "HistoryLocalFileData(size=$size, items=$items)"
        }
    }

    companion object MineKeyFactory {
        private const val TAG = "MattingMineDataRepository"

        /**
         * Both loadHistory and flushHistoryData use this key, so different users keep separate
         * histories.
         */
        fun key(userId: Long) = "matting_mine_$userId"
    }
}
