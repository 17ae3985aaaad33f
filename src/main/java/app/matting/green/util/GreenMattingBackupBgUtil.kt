/*
 * Makes sure a bundled background image is present in the effect root directory by copying it from
 * assets when it is missing, and exposes its full path.
 */
package app.matting.green.util

import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.FileUtil
import java.io.File

object GreenMattingBackupBgUtil {

    const val BG_RES_FILE_NAME = "green_matting_backup_bg.png"

    fun getBackupBgPath(): String {
        return MattingPathUtil.dirPath + BG_RES_FILE_NAME
    }

    fun isBackupBgExists() = File(getBackupBgPath()).exists()

    fun copyAssetResIfNeed() {
        // Only existence at the path is checked, so a file already there, whatever its content, is
        // kept and never copied again.
        if (isBackupBgExists()) {
            BeautyLog.logInfo("GreenMattingBackupBgResUtil", "copyAssetResIfNeed already exist,ignore")
            return
        }
        BeautyLog.logInfo("GreenMattingBackupBgResUtil", "copyAssetResIfNeed and copyAssetFile")
        FileUtil.copyAssetFile(BeautyInjects.appContext, MattingPathUtil.dirPath, BG_RES_FILE_NAME)
    }

}
