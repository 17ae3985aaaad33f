/*
 * Keeps a live room's view of the program mix and program status: it looks up the program owner
 * and state over HTTP, listens for pushed mix and status changes, and publishes mixes through
 * LiveData. resetPgm clears the owner and registers the push listener once. startRequest then
 * either runs the full owner, status and mix lookup, or only refetches the mix. Every mix, fetched
 * or pushed, goes through checkAndPublishMixInfo. It publishes the mix at once when all its video
 * sources are known ids, and otherwise fetches the source list first. Network calls retry every
 * second until they return data.
 */
package com.yy.mshowpro.live.room.pgm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.annotation.DependencyHolder
import app.http.RetrofitFactory
import app.pgm.mix.MixStatusListener
import app.pgm.mix.ProgramApi
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.Audio
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.AudioTarget
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.MixInfo
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.ProgramStatusChangeNotify
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.Rectangle
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.Transition
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.Video
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.VideoTarget
import com.yy.mshowpro.app.auth.Account
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.pgm.ProgramStatus.PC_ACTIVE
import com.yy.mshowpro.live.room.pgm.ProgramStatus.PC_IDLE
import com.yy.mshowpro.live.room.pgm.ProgramStatus.PC_PENDING
import com.yy.mshowpro.live.room.pgm.ProgramStatus.PC_STOP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.klog.api.KLog
import tv.athena.util.NetworkUtils
import java.util.Collections

/**
 * 直播间导播相关
 * 实时监听MixInfo数据
 */
class PgmDelegateRepository(private val scope: CoroutineScope) {

    // 导播中枢发送的MixInfo数据
    val mixInfoLiveData = MutableLiveData<MixInfo>()

    // 最近一次待发布的MixInfo
    @Volatile
    private var latestMixInfo: MixInfo? = null

    /**
     * Guards registerCallbacks so the push listener is added only once for the life of this
     * object; resetPgm does not clear it.
     */
    private var callbacksRegistered = false

    //导播中枢状态变化监听
    private val programStatusLiveData = MutableLiveData(PC_STOP)
    /**
     * Exposes the mutable LiveData itself, starting at PC_STOP. initRequestPgmTask and the push
     * listener post to it, and requestRecentMixerInfo reads it to skip fetching while stopped.
     */
    val programStatus get() = programStatusLiveData

    // 当前导播uid
    var currentProgramUid: String? = null

    // 需要忽略的主播
    private val ignoreUidSet: MutableSet<String> =
        Collections.synchronizedSet(mutableSetOf(Account.uid.toString())) // 初始化就要忽略自己

    // 预设存在的推流用户id
    val presetUidSet: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>().apply {
        (11000001..11000012).forEach { add(it.toString()) }
    })

    // pgm server
    private val pgmService: ProgramApi =
        RetrofitFactory.createRetrofitWithToken(DependencyHolder.instance.configProvider.token ?: "")
            .create(ProgramApi::class.java)

    /**
     * Delivers pushed mix and program status events to the listener attached in registerCallbacks.
     */
    private val mixInfoRepository = LiveProgramMixInfoRepository()

    /** The program's mix as published to the room. */
    val mixerData: LiveData<MixInfo>
        get() = mixInfoLiveData

    /**
     * Starts over for a newly entered room: the program owner is looked up again and the
     * program's mix and status pushes are listened to.
     */
    fun resetPgm() {
        // Forgetting the owner makes the next startRequest, and the next pushed mix, run the full
        // lookup in initRequestPgmTask again.
        currentProgramUid = null
        // Has no effect after the first call, because of callbacksRegistered.
        registerCallbacks()
    }


    /**
     * 开始请求操作
     */
    fun startRequest() {
        KLog.i(TAG, "startRequest: currentProgramUid=${currentProgramUid}")
        // A null owner means the state was not yet fetched for this room. In that case the owner,
        // the status and then the mix are fetched in that order. Once the owner is known, only the
        // mix is refetched.
        if (currentProgramUid == null) {
            initRequestPgmTask()
        } else {
            requestRecentMixerInfo()
        }
    }

    /**
     * 进房间第一次请求任务
     * 进房间请求任务->导播是谁？->导播目前的状态是什么
     */
    private fun initRequestPgmTask() {
        scope.launch(Dispatchers.Default) {
            // Suspends until a non-null state arrives, so nothing below runs without it.
            val pgmState = retryUntilSuccess { requestProgramState() }
            KLog.i(TAG, "requestProgramState: $pgmState")

            // 获取pgm pc uid
            pgmState.owner?.user_id?.let {
                // The owner's uid counts as known, so mixes showing only the owner and this
                // account do not trigger a source-list fetch. If the state has no owner,
                // currentProgramUid stays null and the next startRequest or pushed mix repeats
                // this lookup.
                currentProgramUid = it
                presetUidSet.add(it)
                ignoreUidSet.add(it)
                KLog.i(TAG, "mshow pc uid=$it")
            }
            // Any state string other than the three listed maps to PC_STOP, but only exactly stop
            // ends the task before the mix is fetched.
            programStatus.postValue(
                when (pgmState.state_get) {
                    "idle" -> PC_IDLE
                    "pending" -> PC_PENDING
                    "active" -> PC_ACTIVE
                    else -> PC_STOP
                }
            )
            // 导播未开始则 return
            if (pgmState.state_get == "stop") return@launch
            // 去请求一次导播的数据
            retryUntilSuccess { requestMixerInfoAfterJoinRoom() }?.let {
                KLog.i(TAG, "initRequestPgmTask-requestMixerInfoAfterJoinRoom success")

                // The REST mix is reshaped into the pushed MixInfo form so both paths share
                // checkAndPublishMixInfo.
                checkAndPublishMixInfo(convertMixerData(it))
            }
        }
    }


    /**
     * 中枢数据监听
     */
    fun registerCallbacks() {
        if (callbacksRegistered) return
        callbacksRegistered = true
        mixInfoRepository.register(object : MixStatusListener {
            override fun onMixInfo(mixInfo: MixInfo) {
                onMixInfoReceived(mixInfo)
            }

            // Maps the pushed numeric status: 0 is idle, 1 pending, 2 active, and any other value
            // stop.
            override fun onProgramStatusChange(programStatus: ProgramStatusChangeNotify) {
                val status = when (programStatus.status) {
                    0 -> PC_IDLE
                    1 -> PC_PENDING
                    2 -> PC_ACTIVE
                    else -> PC_STOP
                }
                this@PgmDelegateRepository.programStatus.postValue(status)
                if (status == PC_STOP) {
                    // On stop the published mix is replaced with an empty MixInfo. This assigns
                    // value directly rather than posting, so active observers receive it before
                    // this method returns.
                    mixInfoLiveData.value = MixInfo()
                }
                KLog.i(TAG, "programStatus=$status")
            }
        })
    }

    /**
     * 获取当前模块最近的MixInfo数据
     */
    fun requestRecentMixerInfo() {
        // Refetches only the mix, and not at all while the status reads PC_STOP; the fetch retries
        // until it succeeds.
        scope.launch(Dispatchers.Default) {
            KLog.i(TAG, "requestRecentMixerInfo pcProgramStatus=${programStatus.value}")
            // 导播未开始则 return
            if (programStatus.value == PC_STOP) return@launch
            // 去请求一次导播的数据
            retryUntilSuccess { requestMixerInfoAfterJoinRoom() }?.let { mixerData ->
                KLog.i(TAG, "requestRecentMixerInfo-requestMixerInfoAfterJoinRoom success")

                checkAndPublishMixInfo(convertMixerData(mixerData))
            }
        }
    }

    /**
     * 请求当前房间导播源的列表数据
     */
    private fun requestSourceList(mixerInfo: MixInfo) {
        scope.launch(Dispatchers.Default) {
            // Returning Unit ends the retry; returning null retries after a second. A successful
            // call whose data is null also returns Unit, so it ends the retry without publishing.
            retryUntilSuccess {
                val sourceRes = runCatching {
                    pgmService.getSourceList(LiveRoomViewModel.programInfo().programId)?.data
                }
                if (sourceRes.isSuccess) {
                    sourceRes.getOrNull()?.let { sourceList ->
                        sourceList.forEach {
                            // Only rtmp and rtmp-anchor sources join presetUidSet, while every
                            // source's user_id joins ignoreUidSet, since the if covers only the
                            // next line.
                            if (it.type == "rtmp" || it.type == "rtmp-anchor")
                                presetUidSet.add(it.user_id)
                            ignoreUidSet.add(it.user_id)
                        }
                        // Identity check: if a newer mix reached checkAndPublishMixInfo while this
                        // list was loading, this older mix is dropped rather than published over
                        // it.
                        if (latestMixInfo === mixerInfo) mixInfoLiveData.postValue(mixerInfo)
                    }
                    KLog.i(TAG, "ignoreUidSet:$presetUidSet")
                    Unit
                } else {
                    // 失败时返回 null 以便重试
                    null
                }
            }
        }
    }

    /**
     * 一次获取当前直播间的pc状态
     */
    private suspend fun requestProgramState() = runCatching {
        // Any thrown error becomes null, which retryUntilSuccess treats as a failed attempt.
        pgmService.getProgramState(LiveRoomViewModel.programInfo().programId)?.data
    }.getOrNull()

    /**
     * 一次获取当前直播间的pc mix info
     */
    private suspend fun requestMixerInfoAfterJoinRoom(): MixerData? {
        return runCatching {
            pgmService.getMixerParams(LiveRoomViewModel.programInfo().programId)?.data
        }.getOrNull()
    }

    /**
     * 重试机制
     * 保证可获取到数据
     */
    private suspend fun <T: Any> retryUntilSuccess(block: suspend () -> T?): T {
        // The first attempt runs immediately, whatever the network state. Later attempts run once
        // a second, and only while NetworkUtils reports a network. For example, calls failing at 0
        // s and 1 s and succeeding at 2 s return after about two seconds. There is no attempt
        // limit: the loop ends only on a non-null result or when the coroutine is cancelled.
        var result: T? = block()
        if (result != null) return result
        delay(1000)
        while (true) {
            val isAvailable = NetworkUtils.isNetworkAvailable(DependencyHolder.instance.application.applicationContext)
            if (isAvailable) {
                result = block()
                if (result != null) return result
            }
            delay(1000)
        }
    }

    /**
     * 数据转换  第一次请求接口返回的数据需要转换成刚连接的数据一种形式
     */
    private fun convertMixerData(mixerData: MixerData) =
        MixInfo().apply {
            audio = Audio().apply {
                masterVolume = mixerData.audio?.master_volume ?: 0
                // The size is 0 when audio or its targets are null, so the lambda and its !! run
                // only when both exist.
                target = Array(mixerData.audio?.target?.size ?: 0) { index ->
                    val sourceTarget = mixerData.audio!!.target!!
                    AudioTarget().apply {
                        volume = sourceTarget[index].volume
                        mixLeftRight = sourceTarget[index].mix_left_right
                        // A missing source becomes 0L.
                        source = sourceTarget[index].source ?: 0L
                    }
                }
            }
            video = Video().apply {
                // Missing fields fall back to defaults: resolution 1280x720, an empty transition
                // name and zero duration.
                resolution = mixerData.video?.resolution ?: "1280x720"
                transition = Transition().apply {
                    name = mixerData.video?.transition?.name ?: ""
                    duration = mixerData.video?.transition?.duration ?: 0L
                }
                // When the REST mix has no video targets, target keeps the MixInfo default.
                mixerData.video?.target?.let {
                    target = Array(it.size) { index ->
                        VideoTarget().apply {
                            val item = it[index]
                            source = item.source
                            alpha = item.alpha
                            colorkey = item.colorkey
                            width = item.width
                            height = item.height
                            layer = item.layer
                            left = item.left
                            top = item.top
                            rotate = item.rotate
                            rotateX = item.rotate_x
                            rotateY = item.rotate_y
                            stretch = item.stretch
                            timestamp = item.timestamp
                            // The crop rectangle is copied only when present.
                            item.rectangle?.let { sourceRectangle ->
                                rectangle = Rectangle().apply {
                                    this.left = sourceRectangle.left
                                    this.top = sourceRectangle.top
                                    this.width = sourceRectangle.width
                                    this.height = sourceRectangle.height
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * 收到Mix数据回调
     */
    private fun onMixInfoReceived(mixInfo: MixInfo) {
        // While the owner is unknown, the pushed mix itself is not published. Instead,
        // initRequestPgmTask fetches the owner, status and mix over HTTP, and each such push
        // starts its own lookup.
        kotlin.run {
            // 当前房间未进入过导播过直播模式，则请求接口查询是否在导播直播
            if (currentProgramUid == null) initRequestPgmTask()
            else checkAndPublishMixInfo(mixInfo)
        }
    }

    /**
     * 这一步由于客户端不知道mix是否是我的导播，就要去获取导播列表，里面没有的时候才会去请求
     */
    private fun checkAndPublishMixInfo(mixInfo: MixInfo) {
        // Recorded first so that a source-list fetch started for an older mix can tell it has been
        // superseded.
        latestMixInfo = mixInfo
        var isNeedRequestData = false
        // The flag ends true if any video target's source is missing from ignoreUidSet;
        // return@forEach only moves on to the next target. For example, with ignoreUidSet holding
        // this account and the owner, targets from the owner and from an unlisted uid set the
        // flag. A mix with no video or no targets is posted at once.
        mixInfo.video?.target?.forEach { target ->
            if (!ignoreUidSet.contains(target.source.toString())) {
                isNeedRequestData = true
                return@forEach
            }
        }
        KLog.i(TAG, "checkIsNeedRequestSourceList isNeedRequestData=$isNeedRequestData")

        // Either way the mix reaches mixInfoLiveData through postValue, so this may be called from
        // background coroutines.
        if (isNeedRequestData) requestSourceList(mixInfo)
        else mixInfoLiveData.postValue(mixInfo)
    }

    companion object {
        /**
         * Log tag used by every KLog call in this class.
         */
        private const val TAG = "PGM"
    }

}
