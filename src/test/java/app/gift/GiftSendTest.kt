package app.gift

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.core.service.ServiceLocator
import app.gift.protocol.GetPropsByAppIdResponse
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.zip.DeflaterOutputStream
import lib.revenue.framework.sdk.core.pay.ResultCallback
import lib.revenue.framework.sdk.core.pay.model.ProductInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.athena.revenue.api.IRevenueService
import tv.athena.revenue.api.MiddleRevenueConfig
import tv.athena.revenue.api.pay.MiddlePayStatus
import tv.athena.revenue.standin.AppPayServiceStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GiftSendTest {

    private class Outcome : ResultCallback<String> {
        val fails = mutableListOf<Int>()
        override fun onFail(code: Int, failReason: String?) {
            fails += code
        }
    }

    /**
     * The gift order goes to the gift server through the gift service, the server leaves it
     * unpaid, the pay step fails as not completed; a second send while the first is going on is
     * refused, and once the first has ended a new one is taken again.
     */
    @Test
    fun aGiftSendEndsUnpaid() {
        val revenue = ServiceLocator.getService(IRevenueService::class.java)!!
        revenue.initRevenue(MiddleRevenueConfig(2201, 10002, "", 2201, "1.0", "MY", "me", "im", null, null))
        val pay = revenue.middleRevenue.middlePayService
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rose = ProductInfo().apply { productId = "rose"; srcAmount = 6.0 }

        val first = Outcome()
        val second = Outcome()
        pay.payWithProducts(activity, PayType.ALI_PAY, 1001L, "token", "me", 7, rose, 2002L, "anchor", 3003L, "", first)
        pay.payWithProducts(activity, PayType.ALI_PAY, 1001L, "token", "me", 7, rose, 2002L, "anchor", 3003L, "", second)
        assertEquals(listOf(MiddlePayStatus.RECHARGING.code), second.fails)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AppPayServiceStandIn.PAY_NOT_COMPLETED), first.fails)

        val third = Outcome()
        pay.payWithProducts(activity, PayType.ALI_PAY, 1001L, "token", "me", 7, rose, 2002L, "anchor", 3003L, "", third)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AppPayServiceStandIn.PAY_NOT_COMPLETED), third.fails)
    }

    /** The gift list arrives Base64 + zlib; each gift's name, type, icon and jsons are read. */
    @Test
    fun theGiftListIsDecoded() {
        val list = """[{"propsId":7,"name":"Rose","type":2,"expand":{"a":1},"desc":{"staticIcon":"rose.png","screen":"rose_big.png"}}]"""
        val out = ByteArrayOutputStream()
        DeflaterOutputStream(out).use { it.write(list.toByteArray()) }
        val answer = JSONObject()
            .put("seq", "1").put("result", 1).put("usedChannel", 10002)
            .put("compressData", Base64.getEncoder().encodeToString(out.toByteArray()))

        val gifts = GetPropsByAppIdResponse(answer.toString()).propList

        assertEquals(1, gifts.size)
        assertEquals(7, gifts[0].propsId)
        assertEquals("Rose", gifts[0].propsName)
        assertEquals(2, gifts[0].type)
        assertEquals(1, JSONObject(gifts[0].expand).getInt("a"))
        assertEquals("rose.png", gifts[0].iconUrl)
        assertEquals("rose_big.png", gifts[0].extraJson.optString("screen"))
    }

    /** A prop in the pushed account info keeps its pricing id and its count apart. */
    @Test
    fun theAccountsPropsKeepPricingAndCount() {
        val json = JSONObject("""{"propList":[{"propId":7,"pricingId":5,"count":3}]}""")

        val prop = app.gift.parse.GiftBagParser.parseAccountInfo(json).propList[0]

        assertEquals(5, prop.pricingId)
        assertEquals(3, prop.count)
    }
}
