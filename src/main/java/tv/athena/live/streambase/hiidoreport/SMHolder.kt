/*
 * Keeps report helpers for each channel instance in process-wide concurrent maps keyed by channel
 * instance id, plus one shared handler thread. An id must be registered with addChannelInstanceId
 * before the getters return a helper; for an unregistered id they return null. A helper is created
 * on its first request with its channelId set, and stays cached until onCiidRecycled drops it from
 * every map. removeChannelInstanceId only unregisters the id. onAppIdUpdate passes a new app id to
 * the helpers already cached.
 */
package tv.athena.live.streambase.hiidoreport

import android.os.HandlerThread
import app.log4.LogFacade
import app.wellato.CdnPlayerReportUtil
import app.wellato.WellatoReport
import app.wellato.PCdnReport
import app.wellato.ServerReportUtil
import app.wellato.SmoothSwitchReportUtil
import app.wellato.ThunderReportUtil
import tv.athena.live.streambase.Env
import java.util.concurrent.ConcurrentHashMap

private const val TAG_SM_HOLDER = "SMHolder"

// 基础类信息持有类
@get:JvmName("smHandlerThreadLazy")
private val smHandlerThread: HandlerThread by lazy {
    // The choice is made once, on first access. If Env's thread is alive then, it is reused for
    // the life of the process, even if it stops later.
    val outerHT = Env.getInstance().handlerThread
    if (outerHT != null && outerHT.isAlive) {
        LogFacade.info(TAG_SM_HOLDER, "getHandler use outerHandlerThread")
        outerHT
    } else {
        LogFacade.info(TAG_SM_HOLDER, "getHandler use self handlerThread")
        // Started immediately, so callers always get a running thread.
        HandlerThread("SMHolder").apply {
            this.start()
        }
    }
}

/**
 * The first call runs the lazy choice above.
 */
fun getSmHandlerThread(): HandlerThread {
    return smHandlerThread
}

val smThunderReportUtilMap = ConcurrentHashMap<Long, ThunderReportUtil>()
val smSmoothSwitchReportUtilMap = ConcurrentHashMap<Long, SmoothSwitchReportUtil>()
val smServerReportUtilMap = ConcurrentHashMap<Long, ServerReportUtil>()
val smPCdnReportUtilMap = ConcurrentHashMap<Long, PCdnReport>()
val smHttpReportUtilMap = ConcurrentHashMap<Long, SMHttpReportUtil>()
val smCdnPlayerReportUtilMap = ConcurrentHashMap<Long, CdnPlayerReportUtil>()
val smWellatoReportUtilMap = ConcurrentHashMap<Long, WellatoReport>()
/**
 * Used as a set: only the keys matter, and each value is a placeholder Any(). Adding an id twice
 * just replaces the placeholder.
 */
val channelInstanceIdSet = ConcurrentHashMap<Long, Any>()

fun getSMCdnPlayerReportUtil(channelInstanceId: Long): CdnPlayerReportUtil? {
    if (!isChannelInstanceIdValid(channelInstanceId)) {
        LogFacade.info(TAG_SM_HOLDER, "getSMCdnPlayerReportUtil ciid=$channelInstanceId invalid")
        return null
    }
    // Get-or-create: a missing entry gets a new helper tied to this id, and it is reused until
    // onCiidRecycled removes it.
    var sm = smCdnPlayerReportUtilMap[channelInstanceId]
    if (sm == null) {
        sm = CdnPlayerReportUtil()
        sm.channelId = channelInstanceId
        smCdnPlayerReportUtilMap[channelInstanceId] = sm
        LogFacade.info(TAG_SM_HOLDER, "getSMCdnPlayerReportUtil first create ciid=$channelInstanceId")
    }

    return sm
}

fun getSMWellatoReportUtil(channelInstanceId: Long): WellatoReport? {
    if (!isChannelInstanceIdValid(channelInstanceId)) {
        LogFacade.info(TAG_SM_HOLDER, "getSMWellatoReportUtil ciid=$channelInstanceId invalid")
        return null
    }
    // Same get-or-create pattern as getSMCdnPlayerReportUtil.
    var sm = smWellatoReportUtilMap[channelInstanceId]
    if (sm == null) {
        sm = WellatoReport()
        sm.channelId = channelInstanceId
        smWellatoReportUtilMap[channelInstanceId] = sm
        LogFacade.info(TAG_SM_HOLDER, "getSMWellatoReportUtil first create ciid=$channelInstanceId")
    }

    return sm
}

fun getSMServerReportUtil(channelInstanceId: Long): ServerReportUtil? {
    if (!isChannelInstanceIdValid(channelInstanceId)) {
        LogFacade.info(TAG_SM_HOLDER, "getSMServerReportUtil ciid=$channelInstanceId invalid")
        return null
    }
    // Same get-or-create pattern as getSMCdnPlayerReportUtil.
    var sm = smServerReportUtilMap[channelInstanceId]
    if (sm == null) {
        sm = ServerReportUtil()
        sm.channelId = channelInstanceId
        smServerReportUtilMap[channelInstanceId] = sm
        LogFacade.info(TAG_SM_HOLDER, "getSMServerReportUtil first create ciid=$channelInstanceId")
    }

    return sm
}

fun getSMThunderReportUtil(channelInstanceId: Long): ThunderReportUtil? {
    if (!isChannelInstanceIdValid(channelInstanceId)) {
        LogFacade.info(TAG_SM_HOLDER, "getSMThunderReportUtil ciid=$channelInstanceId invalid")
        return null
    }
    // Same get-or-create pattern as getSMCdnPlayerReportUtil.
    var sm = smThunderReportUtilMap[channelInstanceId]
    if (sm == null) {
        sm = ThunderReportUtil()
        sm.channelId = channelInstanceId
        smThunderReportUtilMap[channelInstanceId] = sm
        LogFacade.info(TAG_SM_HOLDER, "getSMThunderReportUtil first create ciid=$channelInstanceId")
    }

    return sm
}

fun isChannelInstanceIdValid(channelInstanceId: Long): Boolean {
    // This one id counts as valid without being registered, so getters create helpers for it too.
    if (channelInstanceId == 999999999L) {
        return true
    }

    // Otherwise the id must have been added and not yet removed. For example, after
    // removeChannelInstanceId(5), getSMThunderReportUtil(5) returns null even if map entry 5 still
    // exists.
    return channelInstanceIdSet.containsKey(channelInstanceId)
}

// ciid回收,归还资源
fun onCiidRecycled(channelInstanceId: Long) {
    // Only the Thunder helper gets destroy2(). The other six are just dropped from their maps.
    // channelInstanceIdSet is untouched, so if the id is still registered, a later getter call
    // creates a fresh helper.
    smThunderReportUtilMap.remove(channelInstanceId)?.destroy2()
    smSmoothSwitchReportUtilMap.remove(channelInstanceId)
    smServerReportUtilMap.remove(channelInstanceId)
    smPCdnReportUtilMap.remove(channelInstanceId)
    smHttpReportUtilMap.remove(channelInstanceId)
    smCdnPlayerReportUtilMap.remove(channelInstanceId)
    smWellatoReportUtilMap.remove(channelInstanceId)

    LogFacade.info(TAG_SM_HOLDER, "onCiidRecycled $channelInstanceId, ${printMapSize()}")
}

fun removeChannelInstanceId(channelInstanceId: Long) {
    // Cached helpers for this id stay in their maps until onCiidRecycled runs.
    channelInstanceIdSet.remove(channelInstanceId)
    LogFacade.info(TAG_SM_HOLDER, "removeChannelInstanceId " +
            "channelInstanceIdSet=$channelInstanceIdSet")
}

fun addChannelInstanceId(channelInstanceId: Long) {
    channelInstanceIdSet[channelInstanceId] = Any()
    LogFacade.info(TAG_SM_HOLDER, "addChannelInstanceId " +
            "channelInstanceIdSet=$channelInstanceIdSet")
}

// The names the stream SDK asks for the same report objects by.
fun getThunderReportUtil(channelInstanceId: Long) = getSMThunderReportUtil(channelInstanceId)

fun getCdnPlayerReportUtil(channelInstanceId: Long) = getSMCdnPlayerReportUtil(channelInstanceId)

fun getWellatoReport(channelInstanceId: Long) = getSMWellatoReportUtil(channelInstanceId)

fun getServerReportUtil(channelInstanceId: Long) = getSMServerReportUtil(channelInstanceId)

fun onAppIdUpdate(newAppId: Int) {
    LogFacade.info(TAG_SM_HOLDER, "onAppIdUpdate: $newAppId, ${printMapSize()}")
    // Only helpers already cached are updated, and helpers created after this call are not
    // reached. The Wellato map is not part of this fan-out.
    smThunderReportUtilMap.values.forEach {
        it.onAppIdUpdate(newAppId)
    }
    smSmoothSwitchReportUtilMap.values.forEach {
        it.updateAppId(newAppId)
    }
    smServerReportUtilMap.values.forEach {
        it.updateAppId(newAppId)
    }
    smPCdnReportUtilMap.values.forEach {
        it.onAppIdUpdate(newAppId)
    }
    smHttpReportUtilMap.values.forEach {
        it.onAppIdUpdate(newAppId)
    }
    smCdnPlayerReportUtilMap.values.forEach {
        it.updateAppId(newAppId)
    }
}

/**
 * A one-line size summary of the seven report maps for the logs. channelInstanceIdSet is not
 * counted.
 */
internal fun  printMapSize():String  = "printMapSize [" +
        "thunderMapSize:${smThunderReportUtilMap.size}, " +
        "httpMapSize:${smHttpReportUtilMap.size}, " +
        "smoothMapSize:${smSmoothSwitchReportUtilMap.size}, " +
        "serverMapSize:${smServerReportUtilMap.size}, " +
        "pcdnMapSize:${smPCdnReportUtilMap.size}, " +
        "cdnMapSize:${smCdnPlayerReportUtilMap.size}, " +
        "wellatoMapSize:${smWellatoReportUtilMap.size}" +
        "]"
