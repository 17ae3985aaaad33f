/*
 * Suspending wrapper that runs EffectFileUtils.unzipFile on the IO dispatcher, so the blocking
 * unzip stays off the caller's thread.
 */
package tv.athena.live.beauty.utils

import app.beauty.util.EffectFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun unZipFolderAsync(zipFileString: String, outPathString: String) {
    withContext(Dispatchers.IO) {
        EffectFileUtils.unzipFile(zipFileString, outPathString)
    }
}
