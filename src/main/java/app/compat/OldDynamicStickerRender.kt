package app.compat

import app.effect.io.EffectLog
import app.effect.render.VideoEffectRenderImpl
import app.effect2.EffectFile
import sdk.video.live.effect.impl.callback.PreloadResultCallback
import app.orientation.engine.BaseEffectEngine
import java.io.File

/**
 * Sticker render that picks the effect file matching the engine's draw direction
 */
open class OldDynamicStickerRender internal constructor(curRenderName: String, curEngine: BaseEffectEngine) :
    VideoEffectRenderImpl(curRenderName, curEngine) {

    companion object {
        private const val TAG = "OldYYDynamicStickerRenderImpl"
    }

    init {
        updateRenderName(renderName)
    }

    override fun getDebugTag(): String =
        "$TAG@$instanceTag[$currentRenderName]"

    override fun onDirectionChanged(width: Int, height: Int) {
        EffectLog.info(debugTag, "onDrawDirectionChanged: ($width x $height), try recreate effect")

        // try recreate effect
        getCurEffectFile()?.let {
            // This reloads only when an effect file is already set. createEffect reads the
            // direction again, so the other variant can be picked.
            createEffect(it)
        }
    }

    override fun createEffect(file: EffectFile, callback: PreloadResultCallback?) {
        // pick effect0.ofeffect or effect1.ofeffect by direction
        val newFile: EffectFile? = getEffectFileWithDirection(file)
        if (newFile != null) {
            // The direction-specific file replaces the one passed in; its index and display name
            // are kept.
            super.createEffect(newFile, callback)
        } else {
            EffectLog.error(
                debugTag, "createEffect: getEffectFileWithDirection is null"
            )
            // The callback still gets a result, null, so a caller waiting on it is not left
            // hanging.
            callback?.onResult(null)
        }
    }

    /**
     * Returns the configuration file for the current direction
     *
     *  1. Portrait (direction 0 or 2) uses [effect0.ofeffect]
     *  2. Any other direction uses [effect1.ofeffect]
     *  3. If the chosen file is not found, fall back to [effect0.ofeffect]
     *
     * Zip files and files without a parent directory give null.
     */
    fun getEffectFileWithDirection(file: EffectFile): EffectFile? {
        // Variants are looked up as siblings in the file's directory, which a zip path does not
        // give.
        if (file.filePath.endsWith(".zip")) {
            EffectLog.error(debugTag, "getEffectFileWithDirection: ignore, not support zip")
            return null
        }
        val filePath: String = File(file.filePath).parent ?: run {
            EffectLog.error(debugTag, "getEffectFileWithDirection: ignore, not found parent dir")
            return null
        }
        // Directions 0 and 2 are portrait; 1, 3 and any other value count as landscape.
        val isPortraitMode = when (engine.config.thunderEngineAdapter.getProducerType()) {
            0, 2 -> true
            1, 3 -> false
            else -> false
        }

        val newFilePath: String = if (isPortraitMode) {
            "$filePath/effect0.ofeffect"
        } else {
            "$filePath/effect1.ofeffect"
        }
        // If the landscape file is missing, effect0 is used instead. In portrait the fallback is
        // the same path.
        val faceUtility: String = if (!File(newFilePath).exists()) {
            // fall back to effect0.ofeffect
            val backup = "$filePath/effect0.ofeffect"
            EffectLog.warn(debugTag, "getEffectFileWithDirection: ignore, not exist: $newFilePath")
            backup
        } else {
            newFilePath
        }
        EffectLog.info(debugTag, "getEffectFileWithDirection: isVertical=$isPortraitMode, newEffect=$faceUtility")
        // For example, /a/b/effect.ofeffect in direction 1 gives /a/b/effect1.ofeffect if it
        // exists, else /a/b/effect0.ofeffect.
        return EffectFile(faceUtility, file.index, file.displayName)
    }


}
