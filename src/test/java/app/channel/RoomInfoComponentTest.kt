package app.channel

import android.os.Looper
import app.request.callback.ResultCallback
import com.bratevik.api.jni.YYSdkNative
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import m.thunder.core.LivePlatformSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.service.launch.startSignalService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody

@RunWith(RobolectricTestRunner::class)
class RoomInfoComponentTest {

    /**
     * A live room's room info component (made by its provider when the room is created) sends its
     * PB requests over the signal channel and its caller gets the answer; the room info broadcast
     * of the server reaches the room's listeners.
     */
    @Test
    fun roomInfoRequestsAndPushesGoOverTheSignalChannel() {
        startSignalService()
        LivePlatformSdk.getInstance().init(LivePlatformConfig().apply {
            setApplicationContext(RuntimeEnvironment.getApplication())
        })
        val room = LivePlatformSdk.getInstance().createRoom(IAthLiveRoom.AthLiveRoomInitParams().apply {
            componentConfig = ComponentConfig.Builder().addComponent(IRoomInfoComponentApi::class.java).build()
        })
        val roomInfo = room.getLiveRoomComponentApi(IRoomInfoComponentApi::class.java)!!

        val got = LinkedBlockingQueue<Any>()
        roomInfo.getMireVan(Lpfm2ClientLiveroom.GetClientMireVanReq(),
            object : ResultCallback<Lpfm2ClientLiveroom.GetClientMireVanResp> {
                override fun onSuccess(body: SuccessBody<Lpfm2ClientLiveroom.GetClientMireVanResp>) {
                    got.add(body.rsp!!)
                }

                override fun onFailure(body: FailureBody) {
                    got.add(body)
                }
            })
        val answer = awaitOnMain(got)
        assertTrue("answer: $answer", answer is Lpfm2ClientLiveroom.GetClientMireVanResp)

        // The room info function registered for the room info broadcast when the room attached it.
        roomInfo.addMireVanListener(object : IRoomInfoComponentApi.AbsMireVanListener() {
            override fun onUpdateMireVan(info: Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast) {
                got.add(info)
            }
        })
        val sent = Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast().apply { timestamp = 42 }
        // The PRODUCT environment serves 60035 as 15013; the broadcast is max 2020, min 10.
        YYSdkNative.broadcast(15013, 2020, 10, MessageNano.toByteArray(sent))
        assertEquals(42L, (awaitOnMain(got) as Lpfm2ClientLiveroom.UpdateClientMireVanBroadcast).timestamp)
        room.destroy()
    }

    private fun <T> awaitOnMain(queue: LinkedBlockingQueue<T>): T? {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            queue.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }
}
