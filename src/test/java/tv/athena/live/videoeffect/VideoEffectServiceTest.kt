/*
 * Robolectric tests of the video effect service driving a live room camera. Each test gets the
 * service from ServiceLocator, initialises it with a new camera, starts the preview and runs the
 * main looper, where the camera's frames and the service's posted work run. A temp directory holds
 * one glow effect, which a render creates and the tests read back from OrangeFilter. tearDown
 * destroys the service and the engine, so the next setUp's roomCamera makes a fresh one.
 */
package tv.athena.live.videoeffect

import android.app.Application
import android.os.Looper
import app.core.service.ServiceLocator
import app.effect2.FrameDataHolder
import app.effect2.EffectInitParam
import app.orientation.texture.EffectManager
import com.cydaria.OrangeFilter
import com.pelmezo.livesdk.ThunderEngine
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import tv.athena.live.videoeffect.api.EffectInfo
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.greenmatting.IKeyingResultListener
import tv.athena.live.videoeffect.api.identifier.custom.ICustomOriginIdentifierListener
import tv.athena.live.videoeffect.api.identifier.face.IFaceIdentifierListener
import tv.athena.live.videoeffect.api.render.IVideoEffectRender

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoEffectServiceTest {

    private lateinit var service: IVideoEffectService
    /**
     * Temp directory that parseEffectConfig reads; deleted recursively in tearDown.
     */
    private lateinit var effectDir: File

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as Application
        service = ServiceLocator.getService(IVideoEffectService::class.java)!!
        val camera = roomCamera()
        // The service gets the camera before its preview starts, and idle() then runs whatever the
        // start posted on the main looper.
        service.init(EffectInitParam(app, camera, notInitIdentify = true))
        camera.startPreview()
        idle()
        effectDir = Files.createTempDirectory("effect").toFile()
        // One filter with one parameter, Intensity, in [0, 1] at 0.5; 0.5 is the value the first
        // parameter test asserts before setting its own.
        File(effectDir, "glow.ofeffect").writeText(
            """{"duration": 2000, "filters": [{"type": "GlowFilter", "params": [
               {"name": "Intensity", "type": 0, "val": 0.5, "min": 0, "max": 1}]}]}"""
        )
    }

    @After
    fun tearDown() {
        service.destroy()
        // Without this, the next test's createEngine would meet the engine made here.
        ThunderEngine.destroyEngine()
        effectDir.deleteRecursively()
    }

    /**
     * Runs every main-looper task that is due now, without moving the looper clock; frames() also
     * moves that clock by 100 ms.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the camera's frames of the next 100 ms come. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * single() throws unless the directory parses to exactly one config; created!! fails if the
     * callback did not run during idle() or handed back null.
     */
    private fun createGlow(render: IVideoEffectRender): EffectInfo {
        var created: EffectInfo? = null
        render.createEffect(service.parseEffectConfig(effectDir.path).single(), object : PreloadResultCallback() {
            override fun onResult(result: EffectInfo?) { created = result }
        })
        idle()
        return created!!
    }

    /**
     * Reads the live value from the engine: the effect id is looked up in EffectManager, then
     * filter 0's Intensity is read.
     */
    private fun engineValue(info: EffectInfo): Float =
        OrangeFilter.getFilterParamfDetail(EffectManager.getEffect(info.effectId), 0, "Intensity").`val`

    @Test
    fun effectRenderSetsParameterOnTheEngine() {
        val render = service.createEffectRender("glow")!!
        val info = createGlow(render)
        assertEquals(0.5f, engineValue(info))

        render.setFilterParam(0, "Intensity", 0.8f)
        idle()

        // Both the engine and the render's own copy must show the new value after idle() runs the
        // posted update.
        assertEquals(0.8f, engineValue(info))
        assertEquals(0.8f, render.getFilterParam(0, "Intensity")!!.`val`)
    }

    @Test
    fun effectAndParameterComeBackWhenTheEngineContextIsRecreated() {
        val render = service.createEffectRender("glow")!!
        createGlow(render)
        render.setFilterParam(0, "Intensity", 0.3f)
        idle()

        // The preview stops and starts again: its GL surface goes and comes back, and the engine
        // context is released and made again.
        val engine = ThunderEngine.getCurrentEngine()!!
        engine.stopLocalVideoPreview()
        engine.startLocalVideoPreview()
        idle()

        // Info of the effect rebuilt after the restart; its id must lead back to an effect that
        // kept the 0.3 set before the restart.
        val restored = render.getCurEffectInfo()
        assertNotNull(restored)
        assertEquals(0.3f, engineValue(restored!!))
    }

    @Test
    fun faceIdentifierReportsCapturedFramesToItsListener() {
        val reports = ArrayList<Int>()
        service.getFaceIdentifier()!!.apply {
            setFaceIdentifyListener(object : IFaceIdentifierListener {
                override fun onIdentifyFace(faceInfos: List<IFaceIdentifierListener.FaceInfo>) {
                    reports += faceInfos.size
                }
            })
            // An interval of 0.0 puts no gap between identifications, so 100 ms of frames yields
            // several reports.
            setIdentifyInterval(0.0)
            enableIdentify(true)
        }
        frames()
        // The camera's plain frames hold no face.
        assertTrue(reports.isNotEmpty())
        assertEquals(setOf(0), reports.toSet())

        service.getFaceIdentifier()!!.enableIdentify(false)
        // Lets the disable take effect before clearing, so reports queued before it are dropped
        // and any later report fails the check.
        idle()
        reports.clear()
        frames()
        assertTrue(reports.isEmpty())
    }

    @Test
    fun greenMattingKeyingAnswersAfterTheServiceIsMadeAgain() {
        // !! asserts the keying API exists in the service's first life, before the destroy and
        // re-init below.
        service.greenMattingKeyingApi!!
        // The room is left and entered again: the service is destroyed and made anew.
        service.destroy()
        val camera = roomCamera()
        service.init(EffectInitParam(RuntimeEnvironment.getApplication(), camera, notInitIdentify = true))
        camera.startPreview()
        idle()

        var answered = false
        service.greenMattingKeyingApi!!.startAutoKeyingRequest(object : IKeyingResultListener {
            override fun onStartRequest() {}
            override fun onResult(x: Int, y: Int, width: Int, height: Int, ratio: Float, data: IntArray?) {
                answered = true
            }
        })
        frames()
        assertTrue(answered)
    }

    @Test
    fun customIdentifierReportsOnlyToTheListenerSetLast() {
        val reports = ArrayList<String>()
        service.getCustomIdentifier()!!.apply {
            for (name in listOf("first", "second")) {
                // Both listeners go to the same identifier in order; only the second may still
                // report.
                setCustomOriginListener(object : ICustomOriginIdentifierListener {
                    override fun onIdentifyCustomData(frameData: FrameDataHolder) { reports += name }
                })
            }
            setIdentifyInterval(0.0)
            enableIdentify(true)
        }
        frames()
        assertTrue(reports.isNotEmpty())
        assertEquals(setOf("second"), reports.toSet())
    }

    @Test
    fun capturedFramesTakeAdvancingTimestamps() {
        // Reflection on the private field engine and its method getCameraImageInfo; renaming
        // either breaks this test.
        val engine = service.javaClass.getDeclaredField("engine").apply { isAccessible = true }.get(service)
        val getInfo = engine.javaClass.getDeclaredMethod("getCameraImageInfo").apply { isAccessible = true }
        fun timestamp() = (getInfo.invoke(engine) as OrangeFilter.OFP_ImageInfo).timestamp
        frames()
        val first = timestamp()
        // Lets real time pass as well as the looper's clock, so the timestamp moves whichever
        // clock it follows; a delta of 0f fails only on an exact match.
        Thread.sleep(100)
        frames()
        assertNotEquals(first, timestamp(), 0f)
    }
}
