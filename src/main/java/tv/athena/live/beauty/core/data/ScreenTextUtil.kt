/*
 * Wraps the screen text API for sticker text. It registers two server push listeners, sends
 * availability checks and text updates, and turns each callback-based request into a suspend call
 * that returns Result2. Pushed room broadcasts are published on screenTextBroadcastFlow, and audit
 * pushes of auditType 1 are published on screenTextState. setScreenTextV2 keeps a per-sticker
 * history and sends the whole history on every call, so an add, update or removal reaches the
 * server as a full set. reset registers the listeners, and clear3 (also reached through clear and
 * release) unregisters them and empties the history.
 */
package tv.athena.live.beauty.core.data

import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import m.a.n.i.g.effect.CoreMaterialAuditResult
import app.beauty.result.Result2
import app.beauty.util.BeautyLog
import app.request.callback.UnpackCallback
import tv.athena.live.api.IScreenTextApi
import tv.athena.live.beauty.core.tempdata.sticker.StickerAudioResult
import tv.athena.live.request.callback.SuccessBody

/**
 * Holds the sticker texts sent through setScreenTextV2 so that each call can resend the full set.
 * Every suspending request here resumes from its callback, or at once with a Failure when there
 * is no screen text API.
 */
class ScreenTextUtil(private val screenTextApi: IScreenTextApi?) {

    /**
     * Registration handles returned by the API. They are kept so the unregister methods can remove
     * the listeners, and they are set back to null afterwards.
     */
    private var screenTextBroadcastId: String? = null
    private var auditUnicastId: String? = null

    /**
     * A StateFlow always holds a value, so collectors get this initial result at once, before any
     * audit push arrives.
     */
    val screenTextState = MutableStateFlow(CoreMaterialAuditResult("-1", 2))

    /**
     * Keyed by sticker id. Each value holds the last text and data sent for that sticker and is
     * resent with every later setScreenTextV2 call.
     */
    private val screenTextSetHistory by lazy { HashMap<String, ScreenTextWrapper>() }

    /**
     * Starts at null. As a StateFlow it keeps only the latest broadcast, and an equal value
     * emitted again is not delivered twice.
     */
    val screenTextBroadcastFlow: MutableStateFlow<Lpfm2ClientScreentext.ScreenTextBroadcast?> =
        MutableStateFlow(null)

    /**
     * 注册字幕sdk广播
     */
    fun registerAudienceStickerBroadcast() {
        BeautyLog.logInfo(TAG, "registerAudienceStickerBroadcast")
        // With no API the id stays null, so the later unregister does nothing.
        screenTextBroadcastId =
            screenTextApi?.registerScreenTextBroadcast(object :
                UnpackCallback<Lpfm2ClientScreentext.ScreenTextBroadcast> {
                override fun onSuccess(successBody: SuccessBody<Lpfm2ClientScreentext.ScreenTextBroadcast>) {
                    BeautyLog.logInfo(
                        TAG,
                        "registerAudienceStickerBroadcast: onAudienceStickerBroadcast: ${successBody.rsp}"
                    )
                    // tryEmit on a MutableStateFlow never fails; it replaces the current value.
                    // rsp may be null, which sets the flow back to null.
                    screenTextBroadcastFlow.tryEmit(successBody.rsp)
                }
            })
    }

    fun registerAuditUnicast() {
        BeautyLog.logInfo(TAG, "registerAuditUnicast")
        auditUnicastId = screenTextApi?.registerAuditUnicast(object :
            UnpackCallback<Lpfm2ClientScreentext.AuditUnitcast> {
            override fun onSuccess(successBody: SuccessBody<Lpfm2ClientScreentext.AuditUnitcast>) {
                successBody.rsp?.let {
                    val screenTextStickerState = screenTextState
                    BeautyLog.logInfo(
                        TAG,
                        "registerAuditUnicast: onBroadcast id = ${it.screenTextMsg.id}; " +
                                "auditType = ${it.auditType} message = ${it.message}"
                    )
                    // Pushes with any other auditType are only logged. A matching push republishes
                    // the message id with 2, the same second value as the initial state.
                    if (it.auditType == 1) {
                        screenTextStickerState.tryEmit(
                            CoreMaterialAuditResult(
                                it.screenTextMsg.id,
                                2
                            )
                        )
                    }
                }
            }

        })
    }

    /**
     * 取消注册字幕sdk广播
     */
    private fun unregisterAudienceStickerBroadcast() {
        screenTextBroadcastId?.let {
            screenTextApi?.unRegisterScreenTextBroadcast(it)
        }
        screenTextBroadcastId = null
    }

    /**
     * 取消注册审核单播
     */
    private fun unregisterAuditUnicast() {
        auditUnicastId?.let {
            screenTextApi?.unRegisterAuditUnicast(it)
        }
        auditUnicastId = null
    }

    /**
     * @param type 当前未使用
     */
    suspend fun checkAvailable(type: Int): Result2<StickerAudioResult> = checkAvailable()

    /**
     * The public overload's type argument is dropped. The request always uses screenTextType 1 and
     * the current time as its timestamp.
     */
    private suspend fun checkAvailable() = suspendCancellableCoroutine<Result2<StickerAudioResult>> { continuation ->
        val req = Lpfm2ClientScreentext.CheckAvailableReq()
        req.baseReq = Lpfm2ClientScreentext.ScreenTextBaseReq().also { baseReq ->
            baseReq.timestamp = System.currentTimeMillis().toString()
        }
        req.screenTextType = 1
        // CheckAvailableCallback resumes the continuation. Without an API, the continuation
        // resumes at once with Failure.
        if (screenTextApi == null) continuation.resume(Result2.Failure(-1, "screenTextApi == null")) else screenTextApi.checkAvailable(req)?.enqueue(CheckAvailableCallback(continuation))
    }

    /**
     * @param type 当前未使用
     */
    suspend fun setScreenTextV2(type: Int, text: String, id: String, data: String?): Result2<StickerAudioResult> =
        setScreenTextV2(text, id, data)

    /**
     * 设置字幕 V2: 附带贴纸id
     * @param text 文字内容
     * @param id 贴纸id
     * @param data 附加数据，与 text 任一为空时移除该贴纸的字幕
     */
    private suspend fun setScreenTextV2(text: String?, id: String, data: String?) =
        suspendCancellableCoroutine<Result2<StickerAudioResult>> { continuation ->
            val list = mutableListOf<ScreenTextWrapper>()
            // Adding or updating needs both text and data to be non-empty; otherwise the call
            // removes the sticker. For example, data null with id "s1" drops "s1" and sends the
            // rest.
            if (!data.isNullOrEmpty() && !text.isNullOrEmpty()) {
                // Removing the entry first and appending it at the end puts this sticker last in
                // list, after the other entries in HashMap order. An existing wrapper is reused
                // and overwritten.
                val item = screenTextSetHistory.remove(id) ?: ScreenTextWrapper(text, id, data)
                item.also {
                    it.materialId = id
                    it.materialContent = text
                    it.json = data
                }
                list.addAll(screenTextSetHistory.values)
                list.add(item)

                BeautyLog.logInfo(TAG, "setScreenTextV2: addOrUpdate sticker: $id, $text")
                // The entry is put back only after list is built, so the map size now equals the
                // list size. With history {a, b} and new id c, list is [a, b, c] (a and b in map
                // order) and the size is 3.
                screenTextSetHistory[id] = item
            } else {
                BeautyLog.logInfo(TAG, "setScreenTextV2: remove sticker: $id, $text")
                screenTextSetHistory.remove(id)
                list.addAll(screenTextSetHistory.values)
            }
            val req = Lpfm2ClientScreentext.SetScreenTextReq()
            req.screenTextType = 1
            // Sized from the history, which at this point matches list in both branches. Removing
            // an id that is absent leaves the history unchanged, so the full set is sent again.
            req.screenTexts =
                Array(screenTextSetHistory.size) { idx ->
                    Lpfm2ClientScreentext.ScreenText().apply {
                        val cur = list[idx]
                        this.id = cur.materialId
                        this.text = cur.materialContent
                        this.data = cur.json
                        // Every entry gets the send time, so older stickers are resent with a
                        // fresh timestamp.
                        this.timestamp = System.currentTimeMillis().toString()
                        BeautyLog.logInfo(TAG, "setScreenTextV2: item=${cur}")
                    }
                }
            BeautyLog.logInfo(TAG, "setScreenTextV2: req = $req")
            if (screenTextApi == null) continuation.resume(Result2.Failure(-1, "screenTextApi == null")) else screenTextApi.setScreenText(req, SetScreenTextV2Callback(continuation))
        }

    /**
     * @param type 当前未使用
     */
    suspend fun setScreenText(type: Int, text: String, id: String): Result2<StickerAudioResult> =
        setScreenText(text, id)

    /**
     * Sends a single text with no data and leaves screenTextSetHistory untouched, so it does not
     * change what setScreenTextV2 sends next.
     */
    private suspend fun setScreenText(text: String, id: String) =
        suspendCancellableCoroutine<Result2<StickerAudioResult>> { continuation ->
            val req = Lpfm2ClientScreentext.SetScreenTextReq()
            req.screenTextType = 1
            req.screenTexts = arrayOf(
                Lpfm2ClientScreentext.ScreenText().also {
                    it.id = id
                    it.text = text
                    it.timestamp = System.currentTimeMillis().toString()
                }
            )
            BeautyLog.logInfo(TAG, "setScreenText: req=$req")
            if (screenTextApi == null) continuation.resume(Result2.Failure(-1, "screenTextApi == null")) else screenTextApi.setScreenText(req, SetScreenTextCallback(continuation))
        }

    /**
     * Only unregisters the listeners and empties the history; the last values in both flows stay
     * as they are.
     */
    fun clear3() {
        BeautyLog.logInfo(TAG, "[clear]")
        unregisterAuditUnicast()
        unregisterAudienceStickerBroadcast()
        screenTextSetHistory.clear()
    }

    fun getScreenTextStateFlow(): Flow<CoreMaterialAuditResult> {
        return this.screenTextState
    }

    data class ScreenTextWrapper(
        var materialContent: String,
        var materialId: String,
        var json: String?
    )

    /**
     * Forgets the sticker locally without sending a request. The server keeps it until the next
     * setScreenTextV2 call sends the set without it.
     */
    fun makeSureScreenTextEmpty(materialId: String) {
        BeautyLog.logInfo(TAG, "makeSureScreenTextEmpty: ${materialId}")
        screenTextSetHistory.remove(materialId)
    }

    // The names the sticker repositories call the members above by.
    fun getMaterialAuditFlow(): Flow<CoreMaterialAuditResult> = getScreenTextStateFlow()

    suspend fun auditMaterial(materialType: Int) = checkAvailable(materialType)

    suspend fun auditMaterialReq(materialType: Int, content: String, id: String) = setScreenText(materialType, content, id)

    suspend fun auditMaterialReqV2(materialType: Int, content: String, id: String, data: String?) =
        setScreenTextV2(materialType, content, id, data)

    fun markMaterialIllegal(materialId: String) = makeSureScreenTextEmpty(materialId)

    fun clear() = clear3()

    /** Listens again for audit results and for the stickers broadcast to the room. */
    fun reset() {
        // clear3 sets both ids to null, so calling reset after clear registers fresh listeners and
        // stores their new ids.
        registerAuditUnicast()
        registerAudienceStickerBroadcast()
    }

    fun release() = clear3()

    companion object {
        private const val TAG = "ScreenTextUtil"
    }
}
