/*
 * Reports the outcome of stream signalling requests. recordTimeByOpId stamps when an opId was sent
 * and counts repeats per response class. reportSuccess or reportFailed then turn that state into
 * reportReturnCode calls on the util returned by getSMWellatoReportUtil(channelId).
 * getReportParams maps each response class to a uri built from appId, and the stream query, stream
 * update and gear line query classes get extra reports keyed on the repeat count. onJoinSuccess
 * and onLeave wipe this state, so counts and the once-per-join line address report start over for
 * each channel session.
 */
package app.wellato

import android.util.SparseArray
import app.config2.BaseChannel
import app.config2.ChannelInfo2
import app.log4.LogFacade
import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.hiidoreport.getSMWellatoReportUtil
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder.GetStreamConfigResp
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder.StartStreamResp
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder.StopStreamResp
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder.StreamHeartBeatResp
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder.ChannelStreamsQueryResponse
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder.ChannelStreamsUpdateResponse
import tv.athena.live.streambase.protocol.nano.StreamPcdnMgr.GetPCDNLineInfoResp
import tv.athena.live.streambase.services.base.LaunchFailure

/**
 * 服务器请求信令上报相关信息
 * 5436部分信令打点
 */
class ServerReportUtil : BaseChannel(), CdnReportable {

    companion object

    /**
     * 请求 opId 对应的时间戳
     */
    private val opStartTimes = SparseArray<Long>()

    /**
     * Key: 请求的类型名字（全称）
     * Value: 该信令请求类型当前重试多少次了
     */
    private val retryTimesByType = HashMap<String, Long>()

    // 服务器打点相关 appId
    private var appId: String = "" + (Env.instance.wellatoConfig?.ent ?: 0)

    /**
     * Each uri is the appId prefix plus a fixed path. With no wellato config the prefix is "0",
     * giving "0/android/GetStreamConfig". updateAppId rebuilds every one, so a new uri must be
     * added in both places.
     */
    private var getStreamConfigUri: String = "$appId/android/GetStreamConfig"

    private var startStreamUri: String = "$appId/android/StartStream"

    private var stopStreamUri: String = "$appId/android/StopStream"

    private var streamHeartBeatUri: String = "$appId/android/StreamHeartBeatReq"

    private var channelStreamsQueryUri: String = "$appId/android/ChannelStreamsQuery"

    private var channelStreamsUpdateUri: String = "$appId/android/ChannelStreamsUpdate"

    private var channelGearLineInfoQueryUri: String = "$appId/android/ChannelGearLineInfoQuery"

    private var channelCdnPlayInfoReportUri: String = "$appId/android/ChannelCdnPlayInfoReport"

    private var getPcdnLineInfoUri: String = "$appId/android/GetPCDNLineInfoReq"

    private var joinChanFetchStreamsUri: String = "$appId/android/JoinChanFetchStreams"

    private var broadcastFetchStreamsUri = "$appId/android/BroadcastFetchStreams"

    private var joinChanFetchLineAddrUri = "$appId/android/JoinChanFetchLineaddr"

    private var broadcastFetchLineAddrUri = "$appId/android/BroadcastFetchLineaddr"

    private var userClickFetchLineAddrUri = "$appId/android/UserClickFetchLineaddr"

    private var joinChanFirstFrameUri = "$appId/android/JoinChanFetchLineFristFrame"

    /**
     * 入频道后线路地址是否已经上报过
     */
    private var lineAddrReported = false
    /**
     * 本次拉流是否收到备线地址
     */
    private var hasReceiveBackUpLine = false

    /**
     * 用户是否手动选择线路
     */
    private var isUserSelectStreamLine = false

    override fun origTag(): String {
        return "SMServerReportUtil"
    }

    /**
     * Rebuilds appId and every uri from the new id. The parameter shadows the field, so the uris
     * use the argument: 1234 gives "1234/android/StartStream".
     */
    fun updateAppId(appId: Int) {
        LogFacade.info(tag(), "onAppIdUpdate: $appId <- ${this.appId}")
        this.appId = "$appId"

        getStreamConfigUri = "$appId/android/GetStreamConfig"

        startStreamUri = "$appId/android/StartStream"

        stopStreamUri = "$appId/android/StopStream"

        streamHeartBeatUri = "$appId/android/StreamHeartBeatReq"

        channelStreamsQueryUri = "$appId/android/ChannelStreamsQuery"

        channelStreamsUpdateUri = "$appId/android/ChannelStreamsUpdate"

        channelGearLineInfoQueryUri = "$appId/android/ChannelGearLineInfoQuery"

        channelCdnPlayInfoReportUri = "$appId/android/ChannelCdnPlayInfoReport"

        getPcdnLineInfoUri = "$appId/android/GetPCDNLineInfoReq"

        joinChanFetchStreamsUri = "$appId/android/JoinChanFetchStreams"

        broadcastFetchStreamsUri = "$appId/android/BroadcastFetchStreams"

        joinChanFetchLineAddrUri = "$appId/android/JoinChanFetchLineaddr"

        broadcastFetchLineAddrUri = "$appId/android/BroadcastFetchLineaddr"

        userClickFetchLineAddrUri = "$appId/android/UserClickFetchLineaddr"

        joinChanFirstFrameUri = "$appId/android/JoinChanFetchLineFristFrame"
    }

    /**
     * onJoinSuccess成功时调用
     *
     */
    fun onJoinSuccess(channelInfo: ChannelInfo2?) {
        // 重置所有内部状态
        LogFacade.info(tag(), "onJoinSuccess($channelInfo)")
        // Clears the once-per-join flag and both maps. A new channel's first line address result
        // then goes to the join uri again, and repeat counts restart at 0.
        lineAddrReported = false
        hasReceiveBackUpLine = false
        isUserSelectStreamLine = false
        opStartTimes.clear()
        retryTimesByType.clear()
    }

    /**
     * onLeave时重置所有内部状态
     */
    fun onLeave() {
        // Same reset as onJoinSuccess, so no stamp, count or flag from the channel just left
        // carries into the next join.
        LogFacade.info(tag(), "onLeave()")
        lineAddrReported = false
        hasReceiveBackUpLine = false
        isUserSelectStreamLine = false
        opStartTimes.clear()
        retryTimesByType.clear()
    }

    /**
     * 记录请求 opId 的开始时间和该类型的重试次数
     */
    fun <T : MessageNano> recordTimeByOpId(opId: Int, type: Class<T>) {
        // Must run before the matching reportSuccess, which needs the stamp for the cost time and
        // the class count for the stream and line reports. Exceptions are logged and swallowed, so
        // a bookkeeping error does not reach the caller.
        try {
            synchronized(this) {
                opStartTimes.put(opId, System.currentTimeMillis())
                // The first request of a class stores 0, and each further request before a success
                // or failure adds 1. For example, the third try of
                // ChannelGearLineInfoQueryResponse holds 2.
                if (!retryTimesByType.containsKey(type.name)) {
                    retryTimesByType[type.name] = 0
                    LogFacade.info(tag(), "recordTimeByOpId type name : ${type.name} -- 0")
                } else {
                    retryTimesByType[type.name] = retryTimesByType[type.name]?.plus(1L) ?: 0L
                    LogFacade.info(tag(), "recordTimeByOpId type name : ${type.name} -- ${retryTimesByType[type.name]}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogFacade.error(tag(), "recordTimeByOpId exception")
        }
    }

    /**
     * 请求结果上报
     */
    fun <T : MessageNano> reportSuccess(opId: Int, t: T) {
        try {
            synchronized(this) {
                // The four reporters run before the removals below. The last three skip unless the
                // class still has a count, and the cost times need the opId stamp.
                reportSingleRequest(t, opId)
                reportStreamQuerySuccess(opId, t.javaClass)
                reportStreamUpdateSuccess(opId, t.javaClass)
                reportFetchLineAddrSuccess(opId, t.javaClass)

                // 这是上报成功移除重试次数
                retryTimesByType.remove(t.javaClass.name)
                // Dropping the stamp limits opStartTimes to opIds that have not yet succeeded.
                opStartTimes.remove(opId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogFacade.error(tag(), "reportSuccess exception")
        }
    }

    /**
     * 请求结果上报
     */
    fun <T : MessageNano> reportFailed(failure: LaunchFailure, type: Class<T>) {
        try {
            synchronized(this) {
                // A failure carries only the class, not an opId, so every failure report sends a
                // cost of 0. The opId's stamp stays until join or leave clears the map.
                reportRequestTimeout(failure, type)
                reportStreamQueryFailed(type)
                reportStreamUpdateFailed(type)
                reportFetchLineAddrFailed(type)

                // With the count removed, the next request of this class starts again at 0.
                retryTimesByType.remove(type.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogFacade.error(tag(), "reportFailed exception")
        }
    }

    /***
     * 上报单个请求的返回码和耗时
     */
    private fun <T : MessageNano> reportSingleRequest(msg: T, opId: Int) {
        val reportParams = getReportParams(msg, msg.javaClass)
        val uriCode = reportParams["uriCode"]
        var retCode = reportParams["report_ret_code"]
        // The return code comes from the response's own ret or result field. A value of 0 or a
        // missing value becomes "0", and anything else is prefixed, so ret 5 becomes "90000005".
        retCode = if (retCode != null && retCode != "0") "9000000$retCode" else "0"

        // If no stamp was recorded for this opId, the cost stays 0.
        var costTime = 0L
        if (opStartTimes[opId] != null) {
            costTime = System.currentTimeMillis() - opStartTimes[opId]
        }

        // A class not mapped in getReportParams has no uriCode and produces no report.
        uriCode ?: return
        LogFacade.info(tag(), "reportSingeRequest [ uriCode: $uriCode ] [ reportRetCode : $retCode] [ costTime : $costTime]")
        getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, uriCode, costTime, retCode)
    }

    /**
     * 根据响应类型获取上报用的 uriCode 和返回码
     */
    private fun <T : MessageNano> getReportParams(msg: T?, clazz: Class<T>): MutableMap<String, String> {
        // Matches the class by exact equality, so any other class falls into the empty else branch
        // and yields an empty map. With msg null, as from reportRequestTimeout, only uriCode is
        // set. Start, stop, config and heartbeat responses read ret, while the channel and PCDN
        // responses read result.
        val params = HashMap<String, String>()
        when {
            clazz == GetStreamConfigResp::class.java -> {
                params["uriCode"] = getStreamConfigUri
                (msg as? GetStreamConfigResp)?.let { params["report_ret_code"] = it.ret.toString() }
            }
            clazz == StartStreamResp::class.java -> {
                params["uriCode"] = startStreamUri
                (msg as? StartStreamResp)?.let { params["report_ret_code"] = it.ret.toString() }
            }
            clazz == StopStreamResp::class.java -> {
                params["uriCode"] = stopStreamUri
                (msg as? StopStreamResp)?.let { params["report_ret_code"] = it.ret.toString() }
            }
            clazz == StreamHeartBeatResp::class.java -> {
                params["uriCode"] = streamHeartBeatUri
                (msg as? StreamHeartBeatResp)?.let { params["report_ret_code"] = it.ret.toString() }
            }
            clazz == ChannelStreamsQueryResponse::class.java -> {
                params["uriCode"] = channelStreamsQueryUri
                (msg as? ChannelStreamsQueryResponse)?.let { params["report_ret_code"] = it.result.toString() }
            }
            clazz == ChannelStreamsUpdateResponse::class.java -> {
                params["uriCode"] = channelStreamsUpdateUri
                (msg as? ChannelStreamsUpdateResponse)?.let { params["report_ret_code"] = it.result.toString() }
            }
            clazz == ChannelGearLineInfoQueryResponse::class.java -> {
                params["uriCode"] = channelGearLineInfoQueryUri
                (msg as? ChannelGearLineInfoQueryResponse)?.let { params["report_ret_code"] = it.result.toString() }
            }
            clazz == ChannelCdnPlayInfoReportResponse::class.java -> {
                params["uriCode"] = channelCdnPlayInfoReportUri
                (msg as? ChannelCdnPlayInfoReportResponse)?.let { params["report_ret_code"] = it.result.toString() }
            }
            clazz == GetPCDNLineInfoResp::class.java -> {
                params["uriCode"] = getPcdnLineInfoUri
                (msg as? GetPCDNLineInfoResp)?.let { params["report_ret_code"] = it.result.toString() }
            }
            else -> {
            }
        }
        return params
    }

    /**
     * 5436上报拉取流失败
     */
    private fun <T : MessageNano> reportStreamQueryFailed(type: Class<T>) {
        // Fires only while the class still has a count, meaning recordTimeByOpId ran since the
        // last success or failure. It sends "-1" with cost 0 to the join fetch streams uri.
        if (type == ChannelStreamsQueryResponse::class.java) {
            if (retryTimesByType.containsKey(type.name)) {
                val retCode = (retryTimesByType[type.name] ?: 0L).toString()
                LogFacade.info(tag(), "reportStreamQueryRequestFailed [ uriCode: $joinChanFetchStreamsUri ] [ reportRetCode : $retCode] ")
                getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, joinChanFetchStreamsUri, 0, "-1")
            }
        }
    }

    /**
     * 5436上报流更新失败
     */
    private fun <T : MessageNano> reportStreamUpdateFailed(type: Class<T>) {
        // When an update request of this class is still counted, sends "-1" with cost 0 to the
        // broadcast fetch streams uri.
        if (type == ChannelStreamsUpdateResponse::class.java) {
            if (retryTimesByType.containsKey(type.name)) {
                LogFacade.info(tag(), "reportStreamUpdateRequestFailed [ uriCode: $joinChanFetchStreamsUri ] [ reportRetCode : -1 ")
                getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, broadcastFetchStreamsUri, 0, "-1")
            }
        }
    }

    /**
     * 5436上报线路地址失败（后续收到备线也上报失败）
     */
    private fun <T : MessageNano> reportFetchLineAddrFailed(type: Class<T>) {
        if (type == ChannelGearLineInfoQueryResponse::class.java) {
            if (retryTimesByType.containsKey(type.name)) {
                val retryTimes = retryTimesByType[type.name]
                LogFacade.info(tag(), "reportFetchLineAddrFailed retryTimes : $retryTimes")
                // Only the first line address result after a join goes to the join uri. It sends
                // "-1", plus a second report of "2" if a backup line arrived, and then the flag
                // blocks any later join report.
                if (!lineAddrReported) {
                    getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, joinChanFetchLineAddrUri, 0, "-1")
                    if (hasReceiveBackUpLine) {
                        LogFacade.info(tag(), "reportFetchLineAddrFailed hasReceiveBackUpLine [ uriCode: $joinChanFetchLineAddrUri ] [ reportRetCode : 2] ")
                        getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, joinChanFetchLineAddrUri, 0, "2")
                    }
                    lineAddrReported = true
                }

                when {
                    // Apart from the join report, every counted failure sends exactly one more
                    // report. A user-picked line sends "-1" to the user click uri. A backup line
                    // on the third try (count 2) sends "2" to the broadcast uri, and every other
                    // case sends "-1" there.
                    isUserSelectStreamLine -> {
                        LogFacade.info(tag(), "reportFetchLineAddrFailed isUserSelectStreamLine [ uriCode: $joinChanFetchLineAddrUri ] [ reportRetCode : -1] ")
                        getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, userClickFetchLineAddrUri, 0, "-1")
                    }
                    hasReceiveBackUpLine && retryTimes != null && 2L == retryTimes -> {
                        getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, broadcastFetchLineAddrUri, 0, "2")
                    }
                    else -> {
                        getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, broadcastFetchLineAddrUri, 0, "-1")
                    }
                }
            }
        }
    }

    /**
     * 5436上报拉取流成功
     */
    private fun <T : MessageNano> reportStreamQuerySuccess(opId: Int, type: Class<T>) {
        if (type == ChannelStreamsQueryResponse::class.java) {
            if (retryTimesByType.containsKey(type.name)) {
                val responseTime = System.currentTimeMillis()
                val costTime = responseTime - (opStartTimes[opId])
                // Sends the repeat count as the return code, so success on the first try gives "0"
                // and on the second gives "1". The cost is the time since the opId's stamp.
                val retCode = (retryTimesByType[type.name] ?: 0).toString()

                LogFacade.info(tag(), "reportStreamQueryRequestSuccess [ uriCode: $joinChanFetchStreamsUri ] [ reportRetCode : $retCode] [ costTime : $costTime]")
                getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, joinChanFetchStreamsUri, costTime, retCode)
            }
        }
    }

    /**
     * 5436上报流更新成功
     */
    private fun <T : MessageNano> reportStreamUpdateSuccess(opId: Int, type: Class<T>) {
        if (type == ChannelStreamsUpdateResponse::class.java) {
            if (retryTimesByType.containsKey(type.name)) {
                val responseTime = System.currentTimeMillis()
                val costTime = responseTime - (opStartTimes[opId])
                var retCode = (retryTimesByType[type.name] ?: 0).toString()
                // Collapses the count to two values: first-try success gives "0", and success
                // after any retry gives "1".
                retCode = if ("0" == retCode) "0" else "1"

                LogFacade.info(tag(), "reportStreamUpdateRequestSuccess [ uriCode: $broadcastFetchStreamsUri ] [ reportRetCode : $retCode] [ costTime : $costTime]")
                getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, broadcastFetchStreamsUri, costTime, retCode)
            }
        }
    }


    /**
     * 5436上报线路地址成功
     */
    private fun <T : MessageNano> reportFetchLineAddrSuccess(opId: Int, clazz: Class<T>) {
        if (clazz == ChannelGearLineInfoQueryResponse::class.java) {
            if (retryTimesByType.containsKey(clazz.name)) {
                val responseTime = System.currentTimeMillis()
                val costTime = responseTime - (opStartTimes[opId])
                val retCode = (retryTimesByType[clazz.name] ?: 0).toString()

                // The first success after a join also goes to the join uri, so that call reports
                // twice; later successes skip this step.
                if (!lineAddrReported) {
                    LogFacade.info(tag(), "reportFetchLineAddrSuccess [ uriCode: $joinChanFetchLineAddrUri ] " +
                            "[ reportRetCode : $retCode] [ costTime : $costTime][ isUserSelectStreamLine : $isUserSelectStreamLine]")
                    getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, joinChanFetchLineAddrUri, costTime, retCode)
                    lineAddrReported = true
                }

                // Each counted success then goes to either the user click uri or the broadcast
                // uri, depending on isUserSelectStreamLine, with the same count and cost.
                if (isUserSelectStreamLine) {
                    LogFacade.info(tag(), "reportFetchLineAddrSuccess [ uriCode: $userClickFetchLineAddrUri ] " +
                            "[ reportRetCode : $retCode] [ costTime : $costTime][ isUserSelectStreamLine : $isUserSelectStreamLine]")
                    getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, userClickFetchLineAddrUri, costTime, retCode)
                } else {
                    LogFacade.info(tag(), "reportFetchLineAddrSuccess [ uriCode: $broadcastFetchLineAddrUri ] " +
                            "[ reportRetCode : $retCode] [ costTime : $costTime][ isUserSelectStreamLine : $isUserSelectStreamLine]")
                    getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, broadcastFetchLineAddrUri, costTime, retCode)
                }
            }
        }
    }


    /**
     * 请求超时 7000100
     * 该方法只是上报5436
     */
    private fun <T : MessageNano> reportRequestTimeout(failure: LaunchFailure, clazz: Class<T>) {
        // Only RequestTimeout failures are reported here, once per failed request and regardless
        // of any count. They send the fixed code "7000100" with cost 0 to the class's own uri.
        if (failure == LaunchFailure.RequestTimeout) {
            // 请求时网络超时，则每次都要上报
            val reportParams = getReportParams(null, clazz)
            val uriCode = reportParams["uriCode"] ?: return
            val reportRetCode = "7000100"

            LogFacade.info(tag(), "reportTimeOut [ uriCode: $uriCode ] [ reportRetCode : $reportRetCode] ")
            getSMWellatoReportUtil(channelId)?.reportReturnCode(50436, uriCode, 0, reportRetCode)
        }
    }
}
