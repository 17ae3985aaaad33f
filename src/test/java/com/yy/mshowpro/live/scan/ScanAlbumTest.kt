package com.yy.mshowpro.live.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import java.time.Duration
import app.live.nav.room.LiveRoomFragmentArgs
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.yy.mshowpro.R
import com.yy.mshowpro.ScreensTestStart
import com.yy.mshowpro.ScreensTestStart.click
import com.yy.mshowpro.app.MainActivity
import com.yy.mshowpro.live.data.ConnectLiveRoomRepositoryType
import com.yy.mshowpro.live.data.JoinLiveInfo
import com.yy.mshowpro.live.room.type.EntryFromScanQrCode
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/**
 * Scan from home: the camera opens (its page, no camera device here), and a QR code picked from
 * the album is read into the room it names and leads into the live room.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanAlbumTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    private fun qrImage(text: String): Uri {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        val file = File(app.cacheDir, "qr.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun aQrCodeFromTheAlbumLeadsIntoItsRoom() {
        val image = qrImage("https://live.example/join?old_code=20231&roomId=90017")
        val activity = ScreensTestStart.startMainActivity()
        val (scan, pick) = tapAlbum(activity)
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The system's part (the album permission was granted before): the picked image comes back.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))

        val nav = ScreensTestStart.navController(activity)
        ScreensTestStart.waitUntil { nav.currentDestination?.id == R.id.live_room }
        val args = LiveRoomFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertEquals(
            JoinLiveInfo(20231, 20231, 90017, EntryFromScanQrCode, ConnectLiveRoomRepositoryType.INTENT),
            args.joinLiveInfo
        )
        assertTrue(scan.childFragmentManager.fragments.none { it is LiveCaptureFragment })
    }

    /** From home to the scan page, then a tap on its album button: the page and the album pick started. */
    private fun tapAlbum(activity: MainActivity): Pair<ScanQrCodeFragment, ShadowActivity.IntentForResult> {
        val home = ScreensTestStart.current(activity)
        home.click(R.id.home_policy_icon)
        home.click(R.id.home_scan_qr_code)
        val scan = ScreensTestStart.current(activity) as ScanQrCodeFragment
        ScreensTestStart.waitUntil { scan.childFragmentManager.fragments.any { it is LiveCaptureFragment } }

        // A moment later (taps closer than half a second to the start are taken as repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scan.click(R.id.live_scan_album)
        ScreensTestStart.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return scan to shadowOf(activity).nextStartedActivityForResult
    }

    /** An album pick answered OK with no image takes the loading spinner down and stays on the scan page. */
    @Test
    fun aPickWithNoImageLeavesTheScanPage() {
        val activity = ScreensTestStart.startMainActivity()
        val (scan, pick) = tapAlbum(activity)
        val dialogs = scan.parentFragmentManager
        assertNotNull(dialogs.findFragmentByTag("loading"))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent())

        ScreensTestStart.waitUntil(timeoutMs = 5000) { dialogs.findFragmentByTag("loading") == null }
        assertSame(scan, ScreensTestStart.current(activity))
        assertEquals(R.id.live_scan, ScreensTestStart.navController(activity).currentDestination?.id)
    }
}
