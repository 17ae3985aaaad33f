/*
 * Checks that rendering a face-shaping effect again with new param values publishes them through
 * the effect's useParams flow. The video effect service is set up on a room camera, and a
 * one-filter effect file written to a temp folder is parsed into a FaceEffect. The test renders
 * with Intensity 0.8, starts a collector, then renders with 0.3. Every render runs in one
 * main-dispatcher scope, so it only runs when idle() drains the main looper. The end of the test
 * cancels the scope, destroys the service and engine, and deletes the folder.
 */
package tv.athena.live.beauty.ui.business.effect.render

import android.app.Application
import android.os.Looper
import app.beauty.sticker.property.FaceEffect
import app.core.service.ServiceLocator
import app.effect2.EffectInitParam
import com.pelmezo.livesdk.ThunderEngine
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.roomCamera

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntelligentShapeRenderTest {

    /**
     * Runs every task now due on the paused main looper, which is where Dispatchers.Main work
     * waits.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Rendering the shaping result again with other values (as the test mode does) publishes the
     * new values to the effect's params, so their observers see them.
     */
    @Test
    fun renderingAgainWithOtherUserParamsPublishesTheNewValues() {
        val service = ServiceLocator.getService(IVideoEffectService::class.java)!!
        val camera = roomCamera()
        service.init(EffectInitParam(RuntimeEnvironment.getApplication(), camera, notInitIdentify = true))
        camera.startPreview()
        idle()
        val dir = Files.createTempDirectory("shape").toFile()
        // One FaceLiftFilter with a single param, Intensity, ranging 0 to 1 with default 0.5;
        // parseEffectConfig reads the folder, and single() throws unless exactly one config comes
        // back.
        File(dir, "shape.ofeffect").writeText(
            """{"duration": 2000, "filters": [{"type": "FaceLiftFilter", "params": [
               {"name": "Intensity", "type": 0, "val": 0.5, "min": 0, "max": 1}]}]}"""
        )
        // SupervisorJob keeps one failing child from cancelling the other coroutines in the scope.
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        val render = IntelligentShapeRender(scope, service, null)
        val face = FaceEffect(1, 1, "shape", service.parseEffectConfig(dir.path).single())
        val seen = mutableListOf<Float?>()

        scope.launch { render.renderIntelligentShapeEffect(face, hashMapOf("Intensity" to 0.8), null) }
        idle()
        // Unconfined starts the collector at once, without waiting for the looper. The expected
        // list begins with 0.8, so a new collector is handed the value left by the first render.
        scope.launch(Dispatchers.Unconfined) { face.useParams.collect { seen += it["Intensity"]?.curValue } }
        scope.launch { render.renderIntelligentShapeEffect(face, hashMapOf("Intensity" to 0.3), null) }
        idle()

        // The map gave Doubles 0.8 and 0.3, while the collected curValue entries are Floats, so
        // the expected list uses 0.8f and 0.3f.
        assertEquals(listOf(0.8f, 0.3f), seen)
        scope.cancel()
        service.destroy()
        ThunderEngine.destroyEngine()
        dir.deleteRecursively()
    }
}
