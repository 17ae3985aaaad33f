package com.yy.mshowpro.launch

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import app.core.log.backend.writer.LogWriter
import com.yy.mshowpro.app.MainActivity
import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Starts the program the way its host does, under Robolectric: the application from the manifest,
 * then MainActivity, then lets the main looper run so that the policy prompt shows. Saves what the
 * screen shows (the activity's window with the dialogs on top, as the window manager would put
 * them) to target/launch/screen.png, and the program's log (its log files, then what went to
 * logcat) to target/launch/log.txt, and prints the log.
 *
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The screen of a common phone (at Robolectric's default, 320x470 dp, home's texts overlap).
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {

    @Test
    fun launch() {
        val out = File("target/launch").apply { mkdirs() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        for (dialog in ShadowDialog.getShownDialogs().filter(Dialog::isShowing)) {
            canvas.drawColor(Color.argb(0x99, 0, 0, 0))
            drawCentred(canvas, dialog.window!!.decorView, screen)
        }
        FileOutputStream(File(out, "screen.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        LogWriter.flush()
        PrintStream(FileOutputStream(File(out, "log.txt"))).use { log ->
            LogWriter.files().forEach { log.print(it.readText()) }
            ShadowLog.getLogs().forEach { log.println("${it.type}/${it.tag}: ${it.msg}") }
        }
        print(File(out, "log.txt").readText())
        println("Screen saved to ${File(out, "screen.png").absolutePath}")
    }

    private fun drawCentred(canvas: Canvas, view: View, screen: View) {
        if (view.width == 0 || view.height == 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(screen.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.AT_MOST)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        canvas.save()
        canvas.translate((screen.width - view.width) / 2f, (screen.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
}
