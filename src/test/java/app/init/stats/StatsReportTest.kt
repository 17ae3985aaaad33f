/*
 * Checks that after StatsInitializer.initStats, a StatsReporterImpl.report lands in WellatoSDK's
 * report list. The report carries the reporter's act, the app key, the event id and any extra
 * fields.
 */
package app.init.stats

import android.app.Application
import app.annotation.AppDependencies
import app.annotation.DependencyHolder
import app.annotation.NotProvided
import app.init.info.AppVersionInfo
import com.yy.hiidostatis.api.WellatoSDK
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatsReportTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun reportsMadeAfterTheStartAreKeptUnderTheAppKey() {
        // Delegating to NotProvided makes every other dependency throw, so the start may read
        // getApplication only.
        DependencyHolder.setProvider(object : AppDependencies by NotProvided {
            override fun getApplication() = app
        })
        StatsInitializer().initStats()

        // The lambda adds cid to the report's content beside the event id.
        StatsReporterImpl().report("live_start", "camera") { put("cid", "42") }

        // last() takes the newest report, so reports made earlier in the run don't affect the
        // check.
        val report = WellatoSDK.instance().getReports().last()
        assertEquals(StatsReporterImpl.ACT, report.act)
        assertEquals(AppVersionInfo.getAppKey(), report.appKey)
        assertEquals("live_start", report.content[StatsReporterImpl.KEY_EVENT_ID])
        assertEquals("42", report.content["cid"])
    }
}
