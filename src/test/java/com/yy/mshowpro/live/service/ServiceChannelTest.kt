/*
 * Checks that a server broadcast passed into the native SDK reaches a callback registered on
 * ServiceChannel under the same service type, major and minor numbers. The callback decodes each
 * unpack into a notify and queues it; the test broadcasts one encoded notify, takes the first
 * delivery, clears the channel's listeners, then broadcasts the same bytes again. The order
 * matters: the first poll must finish before listeners are cleared.
 */
package com.yy.mshowpro.live.service

import app.service.launch.startSignalService
import app.svc.request.UnpackCallback
import com.bratevik.api.jni.YYSdkNative
import com.google.protobuf.nano.MessageNano
import com.mshow.app.config.channel.type.ChannelTypeConfig
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.ForbidUserAudioNotify
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.live.streambase.services.core.Unpack

@RunWith(RobolectricTestRunner::class)
class ServiceChannelTest {

    /**
     * A mic command the server broadcasts (the room's "forbid this user's audio", max 1022 min 3)
     * reaches the service channel's subscriber as the room registers it, and no longer once the
     * channel has dropped its listeners.
     */
    @Test
    fun micCommandBroadcastReachesTheChannelsSubscriber() {
        startSignalService()
        // A blocking queue lets the test wait in poll while the callback adds from whichever
        // thread delivers.
        val got = LinkedBlockingQueue<ForbidUserAudioNotify>()
        ServiceChannel.register(object : UnpackCallback {
            override fun onUnpack(unpack: Unpack?) {
                got.add(MessageNano.mergeFrom(ForbidUserAudioNotify(), unpack!!.toArray()))
            }

            override fun serviceType() = ChannelTypeConfig.serviceType()

            override fun majorType() = 1022

            override fun minorType() = 3
        })
        val sent = MessageNano.toByteArray(ForbidUserAudioNotify().apply {
            uid = 77
            forbid = true
        })

        // Same three keys as the callback returns, so this delivery should match it.
        YYSdkNative.broadcast(ChannelTypeConfig.serviceType(), 1022, 3, sent)
        // Waits up to five seconds, since delivery may arrive later than the broadcast call.
        val first = got.poll(5, TimeUnit.SECONDS)
        ServiceChannel.clearBroadcastListeners()
        YYSdkNative.broadcast(ChannelTypeConfig.serviceType(), 1022, 3, sent)

        // The uid field is a long, so sent 77 must come back as 77L.
        assertEquals(77L, first!!.uid)
        assertTrue(first.forbid)
        // A null after the short 300 ms wait shows the second broadcast reached no subscriber.
        assertNull(got.poll(300, TimeUnit.MILLISECONDS))
    }
}
