/*
 * Copies the bundled "effect" asset folder into an internal app directory and exposes the paths of
 * two files inside it. ensureEffectFiles checks for effect0.ofeffect and, when it is missing,
 * calls copyEffectsTo, which copies each asset on the IO dispatcher. The directory and both paths
 * are computed lazily from the same effectDir.
 */
package com.yy.mshowpro.live.room

import android.app.Application
import android.util.Log
import app.annotation.DependencyHolder
import com.yy.mshowpro.framework.file.AppPath
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.klog.api.KLog

class BeautyEffectPath
{
    // Resolved and logged only on first access.
    private val effectDir: File by lazy {
        AppPath.resolveUniqueDir(internalOnly = true, uniqueDirName = "ofeffect").also {
            KLog.i(TAG, "effect dir: $it")
        }
    }

    private val application: Application
        get() = DependencyHolder.instance.getApplication()

    val effectPath: String by lazy {
        "" + effectDir.absolutePath + File.separator + "effect0.ofeffect"
    }

    val whitePath: String by lazy {
        "" + effectDir.absolutePath + File.separator + "whitening.png"
    }

    var copying = false

    suspend fun ensureEffectFiles()
    {
        val dir = effectDir
        val file = File(effectPath)
        // Only effect0.ofeffect decides whether a copy runs.
        if (file.isFile && file.exists())
        {
            KLog.i(TAG, "effect file already exists, do nothing")
        }
        else
        {
            KLog.i(TAG, "effect file not exists, going to copy")
            copyEffectsTo(dir)
        }
    }

    suspend fun copyEffectsTo(effectDir: File)
    {
        // Only one copy attempt per instance.
        if (copying) {
            return
        }
        // The flag is set before the IO work, so a second call during a copy returns at once. The
        // flag stays set even if listing or copying fails.
        copying = true
        withContext(Dispatchers.IO) {
            val assets = application.assets
            val list = try {
                assets.list("effect")
            }
            catch (e: IOException) {
                KLog.e(TAG, "Failed to get asset file list.", e)
                null
            }
            // A failed listing is caught and becomes null here. An empty array passes and copies
            // nothing.
            if (list == null)
            {
                return@withContext
            }
            // The directory must exist before FileOutputStream can create files in it.
            with(AppPath) { effectDir.ensureDirExists() }
            list.forEach {
                try {
                    KLog.i(TAG, "going to copy file: $it")
                    assets.open("effect" + File.separator + it).use { ins ->
                        FileOutputStream(File(effectDir, it)).use { os ->
                            ins.copyTo(os)
                            KLog.i(TAG, "copy file done: $it")
                        }
                    }
                }
                catch (e: Exception) {
                    Log.e(TAG, "Failed to copy asset file: $it", e)
                }
            }
        }
    }

    companion object
    {
        private const val TAG = "BeautyEffect"
    }
}
