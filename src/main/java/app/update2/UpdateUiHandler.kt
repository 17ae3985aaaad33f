package app.update2

import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

/**
 * The update's UI: the dialogs for a manual, an automatic and a forced update, the prompts for "no
 * new version" and "already downloading", and the install of a file already there.
 */
interface UpdateUiHandler {
    fun showUpdateDialog(updateInfo: UpdateEntity, updateHelper: UpdateEngine)

    fun onDialogCancel(updateInfo: UpdateEntity, updateHelper: UpdateEngine)

    fun showDownloadProgress(updateInfo: UpdateEntity, updateHelper: UpdateEngine)

    fun showInstallDialog(updateInfo: UpdateEntity, file: File, shouldExecute: Boolean)

    fun dismissPrompt(updateHelper: UpdateEngine)

    fun showPrompt(updateHelper: UpdateEngine)
}
