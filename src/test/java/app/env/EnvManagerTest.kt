/*
 * Checks that the environment EnvManager is set to changes the servers in the config it creates.
 * The choice is stored: each step reads it back through a new EnvManager on the same application.
 */
package app.env

import org.robolectric.RuntimeEnvironment
import android.app.Application
import app.config.env.TestEnvConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theChosenEnvironmentPicksItsServersAndIsKeptForTheNextStart() {
        assertEquals("https://api.example/", EnvManager(app).createEnvConfig().apiUrl)

        EnvManager(app).setMainland(false)
        assertEquals("https://web-intl.example/", EnvManager(app).createEnvConfig().webUrl)

        // Turning the test flag on makes the next config a debuggable TestEnvConfig that uses the
        // test API server.
        EnvManager(app).setTestEnv(true)
        val test = EnvManager(app).createEnvConfig()
        assertTrue(test is TestEnvConfig)
        assertTrue(test.isDebuggable)
        assertEquals("https://api-test.example/", test.apiUrl)
    }
}
