/*
 * Holds the effect root directory with a trailing separator, computed once when the object first
 * loads, so file names can be appended directly.
 */
package app.matting.green.util

import app.beauty.effect.getEffectRootDir
import java.io.File

object MattingPathUtil {
    val dirPath = getEffectRootDir() + File.separator
}
