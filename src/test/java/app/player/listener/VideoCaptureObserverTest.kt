/*
 * Creates an engine through the IAthThunderEngineApi registered in ServiceLocator, sets 720x1280
 * encoder parameters on the current ThunderEngine, registers a VideoCaptureObserver and starts the
 * preview. It then advances the main looper so captured frames are delivered. The assertion reads
 * the observer list of ThunderEngineApiImpl. tearDown destroys the engine so that each test
 * creates its own.
 */
package app.player.listener

import android.os.Looper
import app.core.service.ServiceLocator
import app.thunder.bridge.ThunderEngineApiImpl
import com.pelmezo.livesdk.ThunderEngine
import com.pelmezo.livesdk.ThunderVideoEncoderParam
import com.pelmezo.livesdk.ThunderVideoResolution
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import tv.athena.live.thunderapi.IAthThunderEngineApi

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoCaptureObserverTest {

    /**
     * The !! fails the test class at construction if no engine API is registered.
     */
    private val engineApi = ServiceLocator.getService(IAthThunderEngineApi::class.java)!!

    @After
    fun tearDown() {
        engineApi.destroyEngine()
    }

    /** The preview's first captured frame reaches the observer, which then unregisters itself. */
    @Test
    fun aCapturedFrameUnregistersTheObserver() {
        engineApi.createEngine(RuntimeEnvironment.getApplication(), "0", 1021, 2, null)
        // The engine that createEngine just made is reached statically to set its encoder
        // parameters.
        ThunderEngine.getCurrentEngine()
            .setVideoEncoderParameters(ThunderVideoEncoderParam(ThunderVideoResolution.TVR_720x1280, 24, 0, 0, 0, 0), null)
        engineApi.registerVideoCaptureFrameObserver(VideoCaptureObserver())
        engineApi.startVideoPreview()
        // Advances Robolectric's main looper clock by one second, running whatever the preview
        // posted in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The cast exposes the implementation's observer list; an empty list means the observer
        // removed itself.
        assertEquals(0, (engineApi as ThunderEngineApiImpl).videoCaptureObserver.observers.size)
    }
}
