/*
 * Two Robolectric tests run a beauty service that serviceWithComponent builds with only the beauty
 * component configured. The first test reaches through the API's implementation to its view
 * model's face render and switches that render's hold-on state through the API. The second test
 * builds a BeautyStatisticsReport over the service's common service, using a config that records
 * events of flag "0008", then reports a style as cancelled and checks the begin time that was
 * sent. Each test ends by destroying the service and idling the main looper, so any teardown work
 * posted there runs.
 */
package tv.athena.live.beauty.component.beauty

import android.os.Looper
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.Effect
import app.filetransfer.bindFileTransferProcess
import beauty.report.reportParamsApply
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.LiveBeautyService
import tv.athena.live.beauty.component.beauty.api.IBeautyComponentApi
import tv.athena.live.beauty.component.beauty.api.impl.BeautyComponentApiImpl
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport
import tv.athena.live.beauty.component.serviceWithComponent
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.IStatisticsReportProvider

@RunWith(RobolectricTestRunner::class)
class BeautyComponentFactoryTest {

    /**
     * A service configured with the beauty component makes it by its API's name; the component
     * builds its face render, and holding all renders through the API reaches that render.
     */
    @Test
    fun serviceMakesTheBeautyComponentWhoseApiReachesItsFaceRender() {
        // The process is bound before serviceWithComponent creates the service and idles the main
        // looper, so it is already in place while the component is being built.
        bindFileTransferProcess()
        val service = serviceWithComponent(IBeautyComponentApi::class.java)

        val api = service.getBeautyComponentApi(IBeautyComponentApi::class.java)
        assertNotNull(api)
        // The cast ties the test to BeautyComponentApiImpl; any other implementation makes it fail
        // with a ClassCastException instead of an assertion.
        val faceRender = (api as BeautyComponentApiImpl).viewModel.faceRender
        assertNotNull(faceRender)

        // Setting true and then false shows that isHoldOn follows each call and not only the
        // first.
        api.holdOnComponentAllRender(true)
        assertTrue(faceRender!!.isHoldOn())
        api.holdOnComponentAllRender(false)
        assertFalse(faceRender.isHoldOn())

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A style cancelled with the other effects reports, as its begin time, when it was applied. */
    @Test
    fun styleCancelReportsTheTimeTheStyleWasApplied() {
        bindFileTransferProcess()
        val service = serviceWithComponent(IBeautyComponentApi::class.java)
        // commonServiceOf takes the concrete LiveBeautyService, so the service from the locator
        // must be that class.
        val common = LiveBeautyService.commonServiceOf(service as LiveBeautyService)
        val cancels = mutableListOf<Map<String, String>?>()
        // Every config member delegates to the common service's config except the statistics
        // provider, which captures the events.
        val config = object : ILiveBeautyConfig by common.getBeautyConfig() {
            override val statisticsReportProvider = object : IStatisticsReportProvider {
                override fun reportEvent(eventCode: String, flag: String, data: Map<String, String>?) {
                    // Only "0008" events are kept; the single() call below fails if no such event
                    // or more than one is reported.
                    if (flag == "0008") cancels += data
                }
                override fun reportStatisticContent(name: String, content: Map<String, String>) {}
            }
        }
        // Dispatchers.Unconfined starts coroutines on the calling thread, so work the report
        // launches begins inside the call instead of waiting for a dispatcher.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val report = BeautyStatisticsReport(LiveBeautyContext(scope, config, common, common.effectDataApi), MutableStateFlow(false))
        val style = Effect.CompositeEffect.MakeUpEffect(7, "soft", emptyList())
        // With startTime 1000, the cancel report is expected to carry bgn_time "1000", the apply
        // time and not the cancel time.
        style.startTime = 1000L

        // isApply = false reports the style as cancelled.
        report.reportParamsApply(null, style, isApply = false, forceInLiving = false)
        assertEquals("1000", cancels.single()!!["bgn_time"])

        // Cancelling the scope stops anything the report launched before the service is torn down.
        scope.cancel()
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
