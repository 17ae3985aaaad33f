/*
 * Checks that a join refused because YLKLive is not initialized blocks nothing. After
 * sdkInitialized is set and an AppIdSet config is given, the same JoinChannelParam joins and the
 * state reaches Joined. tearDown resets both globals, so later tests start uninitialized again.
 */
package tv.athena.live.component

import app.channel.LiveKitChannelComponent
import app.config2.AppIdSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LiveKitChannelComponentApiImplTest {

    @After
    fun tearDown() {
        YLKLive.sdkInitialized = false
        Env.getInstance().wellatoConfig = null
    }

    @Test
    fun aJoinRefusedByYlkLiveCanBeRetriedWithTheSameParams() {
        val api = LiveKitChannelComponent().channelApi
        val param = JoinChannelParam(1001L, 100L, 42L)
        api.join(param) // refused: the sdk has not finished init
        YLKLive.sdkInitialized = true
        Env.getInstance().wellatoConfig = AppIdSet(1, 1)
        api.join(param)
        assertEquals(Env.State.Joined, api.getYLKLive().state)
    }
}
