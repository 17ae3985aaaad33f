/*
 * Checks that ImageLoadProvider.submitGetDrawable, a suspend call, loads a PNG from its file path.
 * It is checked both at the image's own size and scaled to a requested width and height.
 */
package app.live.provider

import android.app.Application
import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoadProviderTest {

    /** A coroutine on the main thread gets an image's drawable by its path, as a sized one too. */
    @Test
    fun aDrawableIsGotFromTheMainThread() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "icon.png")
        // A 4 by 4 image, so the plain load must report a width of 4.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val provider = ImageLoadProvider()

        assertEquals(4, runBlocking { provider.submitGetDrawable(context, file.path) }?.intrinsicWidth)
        // Asking for 2 by 2 must give a drawable 2 pixels wide.
        assertEquals(2, runBlocking { provider.submitGetDrawable(context, file.path, 2, 2) }?.intrinsicWidth)
    }
}
