/*
 * Sets up the revenue SDK once, gets its gift service, loads the gift catalogue and caches each
 * gift's icon URL by gift id in a map shared across the process. Calling start() runs initRevenue,
 * initServices and loadAllGifts once, in that order. initServices fills revenueService, revenue
 * and giftService, and the load and the listener methods then read them. Until start() has run,
 * giftService is null, so adding or removing a listener does nothing. SDK statistics go through
 * WellatoReporter to WellatoSDK, and giftIcon reads the cache without needing an instance.
 */
package com.yy.mshowpro.live.room.chat.gift

import android.util.Log
import app.annotation.DependencyHolder
import app.core.service.ServiceLocator
import live.chat.info.ChatInfo
import b.q.f.d.a.b_2
import b.q.f.d.a.f_2
import b.q.f.d.a.i.j.d_2
import app.gift.GiftPushListener
import app.gift.GiftResultCallback
import app.gift.result.LoadAllGiftResult
import app.props.model.ItemOrder
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.mobile.framework.revenuesdk.gift.IGiftService
import com.yy.mshowpro.live.room.LiveRoomViewModel
import tv.athena.klog.api.KLog
import tv.athena.revenue.api.IRevenueService
import tv.athena.revenue.api.MiddleReportConfig
import tv.athena.revenue.api.MiddleRevenueConfig

private const val TAG = "GiftRepository"

class GiftRepository {

    fun getUserId(): Long {
        return DependencyHolder.instance.configProvider.getUid()
    }

    fun getProgramId(): Long {
        return LiveRoomViewModel.getRoomInfo().programId
    }

    private var revenueService: IRevenueService? = null
    /**
     * Kotlin's lazy runs this block at most once on success and under a lock by default; if the
     * block throws, the next start() runs it again from the beginning.
     */
    private val lazyInit = lazy {
        initRevenue()
        initServices()
        loadAllGifts()
    }

    private fun ensureInitialized() {
        lazyInit.value
    }
    fun start() {
        ensureInitialized()
    }

    /** Hands the gift service's pushed events (gift broadcasts and unicasts) to [listener]. */
    fun addGiftEventCallback(listener: GiftPushListener) {
        // A call made before start() has set giftService is dropped by the ?. without error, and
        // the listener is not kept for later.
        giftService?.addGiftEventCallback(listener)
    }

    fun removeGiftEventCallback(listener: GiftPushListener) {
        giftService?.removeGiftEventCallback(listener)
    }

    private var revenue: b_2? = null
    private var giftService: IGiftService? = null
    private fun initRevenue() {
        val reportConfig = MiddleReportConfig(
            "RevenueSDKDemo", 1.0f, WellatoReporter()
        )

        val config = MiddleRevenueConfig(
            2201,
            10002,
            "",
            2201,
            "1.0",
            "MY",
            ChatInfo.getUserName(),
            "im",
            null,
            reportConfig
        )
        val revenueService = ServiceLocator.getService(IRevenueService::class.java)
        revenueService?.initRevenue(config)
    }

    private fun initServices() {
        KLog.i(TAG, "init")
        revenueService = ServiceLocator.getService(IRevenueService::class.java)
        KLog.i(TAG, "iRevenueService: $revenueService")
        revenueService?.let { revenue = it.getRevenue(2201) }
        KLog.i(TAG, "iRevenue: $revenue")
        // giftService stays null if the service lookup or getRevenue yields null, and every later
        // ?. call on it then does nothing, including the catalogue load.
        giftService = revenue?.b()
        revenue?.a()

        val req = f_2.a(2201)
        req.a(getUserId())
        revenue?.a(req)
    }

    private fun loadAllGifts() {
        KLog.i(TAG, "load all gifts")

        val builder = ItemOrder.ItemOrderBuilder.create()
        builder.setType(2201)
        builder.setStartTime(getUserId())
        builder.setEndTime(getProgramId())
        builder.setCode("MY")
        // Post-increment: the first request carries level 1, and the counter then becomes 2.
        builder.setLevel(requestSeq++)
        val request = builder.build()
        giftService?.loadAllGift(request, object: GiftResultCallback<LoadAllGiftResult> {
            override fun onSuccess(result: LoadAllGiftResult) {
                KLog.i(TAG, "onSuccess size: ${result.giftList.size}")

                // An empty "screen" string, a parse failure or a missing extra JSON each give
                // null, so the elvis falls back to iconUrl. For example, screen "" makes takeIf
                // return null and the gift gets iconUrl. Gifts that share a propsId keep the last
                // one's icon.
                result.giftList?.let { gifts ->
                    val iconMap = mutableMapOf<Int, String?>()
                    gifts.forEach {
                        val giftId = it.propsId
                        KLog.i(TAG, "parse gift id: $giftId")

                        // A non-empty "screen" entry of the gift's extra json wins over the default icon.
                        val icon = it.extraJson?.let { json ->
                            val parsed = runCatching { json.optString("screen").takeIf { it.isNotEmpty() } }
                            if (parsed.isSuccess) {
                                KLog.i("Execute", "parse gift icon success: ${parsed.getOrNull()}")
                            } else {
                                KLog.e("Execute", "parse gift icon failed", parsed.exceptionOrNull())
                            }
                            parsed.getOrNull()
                        } ?: it.iconUrl
                        KLog.i(TAG, "parse gift icon: $icon")
                        iconMap[giftId] = icon
                    }

                    // An empty catalogue leaves the shared cache untouched; otherwise putAll
                    // merges, replacing icons for ids that are already cached.
                    if (iconMap.isNotEmpty()) {
                        cacheGiftIcons(iconMap)
                    }
                }

                giftService!!.setCurrentUsedChannel(10002)
                for (i in 0 until result.giftList.size) {
                    Log.d(TAG, "${result.giftList[i].propsId}")
                }
            }

            // A failure is only logged and nothing retries; the lazy block has already finished,
            // so later start() calls do not load again.
            override fun onFail(code: Int, failReason: String) {
                KLog.w(TAG, "onFail code: $code, reason: $failReason")
            }

        }, true)
    }

    /**
     * Forwards revenue SDK statistics to WellatoSDK, copying each map entry into a StatisContent.
     */
    class WellatoReporter : d_2 {
        override fun reportStatisticContent(act: String, map: Map<String, String>) {
            Log.d(TAG, "reportStatisticContent $map")
            val content = StatisContent()
            for (keyValue in map) {
                content.put(keyValue.key, keyValue.value)
            }
            WellatoSDK.instance().reportStatisticContent(act, content)
        }

        override fun reportReturnCode(appid: Int, act: String?, resultCode: Long, errRet: String?) {
            Log.d(TAG, "reportCount $act")
            WellatoSDK.instance().reportReturnCode(appid, act, resultCode, errRet)
        }
    }

    companion object {
        /** The catalogue's gift icons by gift id; kept and read on the main thread. */
        private val giftIcons = HashMap<Int, String?>()

        @JvmStatic
        fun cacheGiftIcons(icons: Map<Int, String?>) {
            giftIcons.putAll(icons)
        }

        @JvmStatic
        fun giftIcon(giftId: Int): String? = giftIcons[giftId]
    }

    /**
     * Declared after lazyInit, but it is read only when the lazy block runs after construction, so
     * by then it already holds 1.
     */
    private var requestSeq = 1
}
