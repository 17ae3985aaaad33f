/*
 * Checks clearBeautyCache against one effect file under the YY cache root. A full clear returns 1
 * and leaves the file while service 1 is marked living, and returns 0 and removes the file's
 * folder once it is not. A clear of deletable entries keeps an effect that the preferences record
 * as a user's last choice. tearDown marks service 1 not living, so that state cannot leak into the
 * other test.
 */
package tv.athena.live.beauty.ui.cache

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.beauty.cache.CacheDir
import app.beauty.live.BeautySdkLifecycle
import app.beauty.util.SpUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.cache.CacheClearStrategy

@RunWith(RobolectricTestRunner::class)
class LiveBeautyCacheHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Writes root/101/effect.zip, making the folders first because the cache root may not exist
     * yet.
     */
    private fun effectFile(): File =
        File(LiveBeautyCacheHelper.getCacheRootPath(context, BeautyMode.YY), "101/effect.zip").apply {
            parentFile!!.mkdirs()
            writeText("x")
        }

    @After
    fun tearDown() = BeautySdkLifecycle.updateServiceState(1, false)

    @Test
    fun fullClearEmptiesTheCacheRootUnlessAServiceIsLiving() = runBlocking {
        val file = effectFile()
        BeautySdkLifecycle.updateServiceState(1, true)
        assertEquals(1, LiveBeautyCacheHelper.clearBeautyCache(context, BeautyMode.YY, CacheClearStrategy.AllClear))
        assertTrue(file.exists())

        BeautySdkLifecycle.updateServiceState(1, false)
        assertEquals(0, LiveBeautyCacheHelper.clearBeautyCache(context, BeautyMode.YY, CacheClearStrategy.AllClear))
        // Checks that folder 101 itself is gone, not only the file.
        assertFalse(file.parentFile!!.exists())
    }

    @Test
    fun clearingWhatCanBeDeletedKeepsAnEffectAUserLastUsed() = runBlocking {
        val file = effectFile()
        // The preferences list user 7, record 101 as that user's last emoji id, and map 101 to the
        // special-effect cache folder name. These are the links that make the clear keep folder
        // 101. commit() writes them synchronously, before the clear reads them.
        SpUtils.getPreferences(context, BeautyMode.YY).edit()
            .putStringSet("sp_key_use_live_beauty_users", setOf("7"))
            .putString("sp_key_last_emoji_id_7", "101")
            .putString("sp_key_beauty_file_cache_categorize_mapping", """{"101":"${CacheDir.SpecialEffectCache.dirName}"}""")
            .commit()
        LiveBeautyCacheHelper.clearBeautyCache(context, BeautyMode.YY, CacheClearStrategy.AllCanDeleteClear)
        assertTrue(file.exists())
    }
}
