/*
 * Runs PermissionHelper.requestPermissions inside a coroutine that suspends until a result
 * arrives, then feeds results in through onPermissionResult to resume it. setUp gives RuntimeInfo
 * the application and adds a headless fragment to a started FragmentActivity. Every request is
 * made from that fragment. The activity's shadow shows what was asked for. A second test checks
 * that hasPermission follows the grant state that Robolectric's shadow application holds.
 */
package app.permission

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.http.util.RuntimeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The camera and album jobs ask through PermissionHelper and go on only with a grant.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionHelperTest {

    /**
     * Read through shadowOf to see which permissions the last request asked for.
     */
    private lateinit var activity: FragmentActivity
    /**
     * The host passed to every request; it must be attached to the activity before a request is
     * made.
     */
    private lateinit var fragment: Fragment

    @Before
    fun setUp() {
        // Robolectric gives each test a fresh application, so the context is set again before
        // every test.
        RuntimeInfo.setAppContext(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = Fragment()
        // commitNow adds the fragment at once, so it is attached before the first request; "host"
        // is only its tag.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
    }

    /**
     * Unconfined runs the async body on the calling thread up to its first suspension, so the
     * permission request has already been made when this returns, and the Deferred stays pending
     * until a result is delivered.
     */
    private fun request(code: Int, vararg permissions: String): Deferred<Boolean> =
        CoroutineScope(Dispatchers.Unconfined).async {
            PermissionHelper.requestPermissions(fragment, code, *permissions)
        }

    @Test
    fun requestWaitsForTheAnswerAndIsTrueOnlyWhenAllAreGranted() {
        val camera = request(7, Manifest.permission.CAMERA)
        // The request has been made, but no result has been delivered, so the Deferred is still
        // pending.
        assertFalse(camera.isCompleted)
        // Robolectric's activity shadow records the permissions the request passed on to the
        // system.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])

        // A grant for code 7 resumes the suspended request; getCompleted reads its value without
        // blocking and would throw if it were still pending.
        PermissionHelper.onPermissionResult(7, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(camera.getCompleted())

        val album = request(8, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // An answer for another request code leaves this one waiting.
        PermissionHelper.onPermissionResult(7, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertFalse(album.isCompleted)
        // The same result path, reached through the nested PermissionRouter object.
        PermissionHelper.PermissionRouter.onPermissionResult(
            8,
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        // One grant and one denial give false, so a partial grant does not count.
        assertFalse(album.getCompleted())

        // An interrupted request comes back with no results and counts as refused.
        val interrupted = request(9, Manifest.permission.CAMERA)
        // Code 9 asked for CAMERA, but both result arrays are empty.
        PermissionHelper.onPermissionResult(9, emptyArray(), IntArray(0))
        assertFalse(interrupted.getCompleted())
    }

    @Test
    fun hasPermissionReadsTheGrantedState() {
        // The test application starts with CAMERA not granted.
        assertFalse(PermissionHelper.hasPermission(Manifest.permission.CAMERA))
        // The grant is made on the shadow application, the same state that hasPermission is
        // expected to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(PermissionHelper.hasPermission(Manifest.permission.CAMERA))
    }
}
