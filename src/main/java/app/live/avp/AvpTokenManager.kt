/*
 * Keeps the engine's token current. It builds a JSON token from the business auth token, the uid
 * and accumulated extra fields, and passes it to the ThunderManager engine. A 30-minute job on
 * timerPulse repeats the update, and creating that job also updates at once. init, updateTokenNow,
 * updateWithExtra and some SDK auth codes all go through startHeartbeats. The thunder listener
 * calls init when a room join reports a numeric uid. deInit clears state, unregisters the listener
 * and flushes the queue holding the job's stop action.
 */
package app.live.avp

import android.text.TextUtils
import android.util.Log
import app.env2.getBusinessName
import app.env2.getBusinessVersion
import app.log4.LogFacade
import app.monitor.CheckThunderAppIdUtil
import app.monitor.CleanupQueue
import app.timer.JobLogInfo
import app.timer.PeriodicTrigger
import tv.athena.live.streambase.api.AuthTokenCallBack
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.thunderapi.AthThunderEventHandler

class AvpTokenManager {

    // 心跳定时任务
    private var heartbeatJob: PeriodicJob? = null

    // 每30分钟触发一次
    private val timerPulse: PeriodicTrigger = PeriodicTrigger(
        "TimerPulse-Default",
        1800000L
    )
    /**
     * Receives the stopHeartbeats action from startHeartbeats; flush3 is called on it before each
     * restart and in deInit.
     */
    private val taskQueue: CleanupQueue = CleanupQueue(TAG)

    // <editor-fold defaultstate="collapsed" desc="业务Token,保证token的有效性">
    private var authTokenCallBack: AuthTokenCallBack? = null
    private var authToken: String? = null
    private var retryCount = 0
    private var uid: Long = 0
    /**
     * Extra top-level token fields. Merging keeps a repeated key's latest value, putBusinessInfo
     * adds busi_extend, and only deInit clears the map.
     */
    private val extraParams: MutableMap<String, Any?> = HashMap<String, Any?>()

    /**
     * 获取JsonString版的Token
     *
     * @return JsonString版的Token
     */
    var tokenJson: String? = null
        private set

    fun getAuthTokenCallBack(): AuthTokenCallBack? {
        return authTokenCallBack
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="初始化">
    /**
     * 初始化Token对象
     */
    fun init(uid: Long) {
        LogFacade.infof(TAG, "init: uid=$uid", uid)
        this.uid = uid
        ThunderManager.getInstance().registerThunderEventListener(thunderListener)
        startHeartbeats()
    }

    fun updateUid(uid: Long) {
        LogFacade.info(TAG, "updateUid $uid")
        this.uid = uid
    }

    fun deInit() {
        LogFacade.info(TAG, "deInit")
        this.authToken = null
        this.tokenJson = null
        this.uid = 0
        this.retryCount = 0
        this.extraParams.clear()
        ThunderManager.getInstance().unregisterThunderEventListener(thunderListener)
        taskQueue.flush3(null)
    }

    /**
     * 设置业务鉴权Token
     *
     * @param callBack 业务层设置的鉴权监听器
     */
    fun setAuthTokenCallBack(callBack: AuthTokenCallBack) {
        LogFacade.info(TAG, "setAuthTokenCallback: $callBack")
        authTokenCallBack = callBack
    }

    /**
     * 业务侧主动触发Token更新，直接更新一次
     *
     * @see updateWithExtra
     */
    fun updateTokenNow() {
        LogFacade.info(TAG, "updateAvpTokenImmediately")
        startHeartbeats()
    }


    /**
     * 设置token的扩展信息，写入jsonStringToken中
     * 备注：同名字段会覆盖原先的值
     *
     * @param extraParams 需要额外添加的token信息
     */
    fun updateWithExtra(extraParams: Map<String, Any>?) {
        LogFacade.infof(TAG, "updateAvpTokenWithExtra: extra:%s", extraParams)
        // Earlier keys stay unless replaced here; the restart then sends the merged fields.
        this.extraParams.putAll(extraParams!!)
        startHeartbeats()
    }


    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="发起Token更新">
    private fun updateToken() {
        // The web token is fetched on every update. When it is null, the update still proceeds and
        // putOpt leaves "auth" out of "base".
        authToken = if (authTokenCallBack != null) authTokenCallBack!!.getAuthWebToken() else null
        if (authToken == null) {
            LogFacade.error(TAG, "updateAvpTokenInner authToken == null")
        }
        putBusinessInfo()
        val jsonObjectStr: String? = AvpTokenJsonMaker.makeTokenJson(
            uid,
            authToken, extraParams
        )
        // This is null only when makeTokenJson failed; tokenJson then keeps its previous value and
        // nothing is sent.
        if (jsonObjectStr == null) {
            LogFacade.error(TAG, "updateAvpTokenInner jsonObjectStr is null")
            return
        }
        // Stored before the appId check, so tokenJson holds the newest token even when it is not
        // sent.
        tokenJson = jsonObjectStr
        var checkResult: Int? = null
        if (!CheckThunderAppIdUtil.isThunderAppIdLegal()) {
            LogFacade.error(TAG, "updateAvpTokenInner but appId is not Legality")
            return
        }
        val engineApi = ThunderManager.getInstance().getEngineApi()
        // With no engine, checkResult stays null and the log shows null.
        if (engineApi != null) {
            checkResult = engineApi.updateToken(jsonObjectStr.toByteArray())
        }
        LogFacade.info(
            TAG,
            "updateAvpTokenInner, updateTokenValue : " + checkResult + " ; retryCount: " + retryCount
        )
    }

    /**
     * When a job exists, the second check creates a new job and sends a token only if flush3 ran
     * the queued stopHeartbeats and nulled heartbeatJob.
     */
    private fun startHeartbeats() {
        if (heartbeatJob != null) {
            taskQueue.flush3(null)
        }

        if (heartbeatJob == null) {
            // 1800000 ms is 30 minutes, the same as timerPulse's period. Each firing calls
            // updateToken and reports success regardless of its outcome.
            val job = PeriodicJob(
                1800000L,
                true,
                { -> true },
                PeriodicJob.FireCallback { whichJob: PeriodicJob, result: PeriodicJob.ResultCallback ->
                    updateToken()
                    result.onResult(whichJob, true)
                },
                JobLogInfo(true, "Publisher")
            )
            heartbeatJob = job
            LogFacade.info(TAG, "performHeartbeats addJob trigger:$heartbeatJob")
            timerPulse.addJob(job)
            timerPulse.start()
            // Sends the first token now instead of waiting 30 minutes for the first firing.
            updateToken()

            taskQueue.push("stopTokenHeartBeat", Runnable { ->
                stopHeartbeats()
            })
        }
    }

    private fun stopHeartbeats() {
        heartbeatJob?.run {
            timerPulse.removeJob(heartbeatJob!!)
            heartbeatJob = null
        }
        // timerPulse carries only this job in this class, so it is stopped once the job is gone.
        if (timerPulse.isRunning()) {
            LogFacade.info(TAG, "trigger stop")
            timerPulse.stop2()
        }
    }

    //填充bn bv 业务名 业务版本
    private fun putBusinessInfo() {
        // Runs only while busi_extend is absent. Once it is present, whether set here or by a
        // caller, bn and bv stay as they are until deInit. Example: name "live" and version null
        // give {bn=live}; if both are null nothing is added and the next update tries again.
        val busiExtendTag = "busi_extend"
        if (extraParams.containsKey(busiExtendTag)) {
            return
        }
        LogFacade.info(TAG, "putBnBvIfNeeded called")

        val busiExtend = mutableMapOf<String, String>()

        val bName = getBusinessName()
        if (bName != null) {
            busiExtend["bn"] = bName
        }

        val bv = getBusinessVersion()
        if (bv != null) {
            busiExtend["bv"] = bv
        }

        if (busiExtend.isNotEmpty()) {
            // mutableMapOf gives a LinkedHashMap, which AvpTokenJsonMaker's HashMap check turns
            // into a nested JSON object.
            extraParams[busiExtendTag] = busiExtend
        }
    }


    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="SDK鉴权">
    private val thunderListener: AbscThunderEventListener = object : AbscThunderEventListener() {
        override fun onSdkAuthResult(res: Int) {
            super.onSdkAuthResult(res)
            handleSdkAuthResult(res)
        }


        override fun onTokenWillExpire(token: ByteArray) {
            super.onTokenWillExpire(token)
            LogFacade.info(TAG, "onTokenWillExpire : " + token)
        }

        override fun onJoinRoomSuccess(channelName: String?, uid: String?, elapsed: Int) {
            super.onJoinRoomSuccess(channelName, uid, elapsed)
            if (TextUtils.isEmpty(uid)) {
                LogFacade.info(TAG, "onJoinRoomSuccess : " + uid)
                return
            }
            try {
                // A uid that is not a valid Long makes toLong throw; the exception is logged and
                // init is skipped.
                init(uid!!.toLong())
            } catch (e: Exception) {
                LogFacade.error(TAG, "onJoinRoomSuccess : " + Log.getStackTraceString(e))
            }
        }

        override fun onLeaveRoom(leaveRoomInfo: AthThunderEventHandler.LeaveRoomInfo?) {
            super.onLeaveRoom(leaveRoomInfo)
        }

        override fun onBizAuthResult(result: Boolean, authCode: Int) {
            super.onBizAuthResult(result, authCode)
            LogFacade.info(TAG, "onBizAuthResult : $result,  $authCode")
        }
    }

    /**
     * Codes 10002, 10005 and 10007 restart the job, which sends a fresh token now. 0 resets
     * retryCount, and any other code is only logged.
     */
    private fun handleSdkAuthResult(res: Int) {
        when (res) {
            // 需要重新更新token的鉴权错误码
            10002,
            10005,
            10007 -> {

                LogFacade.errorf(
                    TAG,
                    "handleLiveSystemSdkAuthRes called with: msg: %s, will update token",
                    res
                )
                startHeartbeats()
            }
            0 -> {
                LogFacade.infof(TAG, "handleLiveSystemSdkAuthRes auth success, msg: %s", res)
                retryCount = 0
            }
            else -> {
                LogFacade.infof(
                    TAG,
                    "handleLiveSystemSdkAuthRes called with: msg: %s, do nothing",
                    res
                )
            }
        }
    }

    companion object {
        private const val TAG = "AvpTokenManager"
    }
}
