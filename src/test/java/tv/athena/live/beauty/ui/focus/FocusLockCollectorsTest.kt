/*
 * Drives the focus fragment's lock flow by hand and checks what follows from it. A service with
 * the focus component attaches its overlay to a container in a real activity. The test finds the
 * fragment by tag and casts its lock flow to MutableStateFlow so it can push values. While live,
 * true then false makes LastLockStatusHolder read true, then false, and shows the cancel tip. With
 * the lock true again, leaving live makes the holder read false.
 */
package tv.athena.live.beauty.ui.focus

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.beauty.live.core.helper.focus.LastLockStatusHolder
import beauty.focus.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.athena.live.beauty.component.preview.api.IFocusComponentApi
import tv.athena.live.beauty.component.serviceWithComponent

@RunWith(RobolectricTestRunner::class)
class FocusLockCollectorsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The focus overlay that the focus component attaches to the preview shows the cancel tip when
     * a lock is lifted, and leaving the live room clears the saved lock state.
     */
    @Test
    fun liftedLockShowsTheCancelTipAndLeavingTheLiveRoomClearsTheSavedLock() {
        val service = serviceWithComponent(IFocusComponentApi::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        service.setPreviewEditLayout(container, activity.supportFragmentManager, null, null)
        // Runs the fragment transaction so the lookup by tag below finds the fragment.
        idle()
        val fragment = activity.supportFragmentManager
            .findFragmentByTag("EntShowLiveCameraFocusFragment") as EntShowLiveCameraFocusFragment
        // What the focus repository's helper holds once the camera reports the lock.
        @Suppress("UNCHECKED_CAST")
        val lock = fragment.getFocusViewModelOf()!!.infoFlow.value!!.lockFlow as MutableStateFlow<Boolean>
        val cancelTip = fragment.requireView().findViewById<TextView>(R.id.ent_cancel_focus_tip)

        // The live state is set before any lock change, so every change below happens while live.
        service.debugLive(true)
        lock.value = true
        idle()
        assertTrue(LastLockStatusHolder.getLastLockStatus())
        lock.value = false
        idle()
        assertEquals(View.VISIBLE, cancelTip.visibility)
        assertFalse(LastLockStatusHolder.getLastLockStatus())

        lock.value = true
        idle()
        // The lock is still true here, so the false the holder reads next comes from leaving live
        // and not from a lock change.
        service.debugLive(false)
        idle()
        assertFalse(LastLockStatusHolder.getLastLockStatus())

        service.destroy()
        idle()
    }
}
