/*
 * Implements the update UI with Android dialogs and toasts: an install step chosen by a flag, a
 * progress dialog that also starts the download, a downloading toast, a no-update notice, and two
 * confirm dialogs that differ only in the flag passed to UpdateEngine.startDownload. Each visual
 * step first checks that the engine's context is a live Activity, and dialog showings and button
 * choices are reported through handleDialogAction to ResultReporter. The log line runs whether or
 * not anything was shown.
 */
package app.update.flow

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.widget.Toast
import app.log.LoggerProxy
import app.update.util.InstallUtils
import app.update.util.ResultReporter
import app.update2.UpdateEngine
import app.update2.UpdateUiHandler
import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File

class DefaultUpdateDialog : UpdateUiHandler {

    /**
     * True goes through InstallUtils.executeInstall with the entity as well; false calls
     * InstallUtils.install with only the file.
     */
    override fun showInstallDialog(updateInfo: UpdateEntity, file: File, shouldExecute: Boolean) {
        if (shouldExecute)
            InstallUtils.executeInstall(updateInfo, file)
        else
            InstallUtils.install(file)
    }

    override fun showDownloadProgress(updateInfo: UpdateEntity, updateHelper: UpdateEngine) {
        val context = updateHelper.getContext()
        // Without a live Activity there is no dialog, no report and no download start, though the
        // log below still runs.
        if (isActivityValid(context)) {
            // Not indeterminate and not cancelable by the user; the returned dialog is not stored.
            ProgressDialog.show(context, "更新中", "正在更新", false, false)
            handleDialogAction(10)
            // Started with false as the last flag, as in showUpdateDialog, whereas onDialogCancel
            // passes true.
            UpdateEngine.startDownload(updateHelper, updateInfo, false)
        }
        LoggerProxy.info("DefaultUpdateRemind", "showForceDialog: show ")
    }

    override fun showPrompt(updateHelper: UpdateEngine) {
        if (isActivityValid(updateHelper.getContext())) {
            Toast.makeText(updateHelper.getContext(), "新版本正在下载", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows a cancelable notice saying no new version was found; its one button only dismisses via
     * DismissListener.
     */
    override fun dismissPrompt(updateHelper: UpdateEngine) {
        val context = updateHelper.getContext()
        if (isActivityValid(context)) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage("未检测到新版本")
            builder.setCancelable(true)
            builder.setPositiveButton("确定", DismissListener)
            builder.create().show()
            handleDialogAction(10)
        }
        LoggerProxy.info("DefaultUpdateRemind", "showNoUpdateDialog: show ")
    }

    /**
     * Not cancelable, so the user must pick a button: download now starts the download with flag
     * false and reports 8, later reports 9, and both dismiss. Code 10 is reported right after the
     * dialog is shown.
     */
    override fun showUpdateDialog(updateInfo: UpdateEntity, updateHelper: UpdateEngine) {
        val context = updateHelper.getContext()
        if (isActivityValid(context)) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(updateInfo.des)
            builder.setCancelable(false)
            builder.setPositiveButton("立即下载", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    UpdateEngine.startDownload(updateHelper, updateInfo, false)
                    handleDialogAction(8)
                    LoggerProxy.info("DefaultUpdateRemind", "showManualUpdateDialog: download ")
                    di.dismiss()
                }
            })
            builder.setNegativeButton("以后再说", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    handleDialogAction(9)
                    di.dismiss()
                }
            })
            builder.create().show()
            handleDialogAction(10)
        }
        LoggerProxy.info("DefaultUpdateRemind", "showManualUpdateDialog: show ")

    }

    /**
     * Same dialog as showUpdateDialog, except that download now passes true to
     * UpdateEngine.startDownload and the logs name it the auto-update dialog.
     */
    override fun onDialogCancel(updateInfo: UpdateEntity, updateHelper: UpdateEngine) {
        val context = updateHelper.getContext()
        if (isActivityValid(context)) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(updateInfo.des)
            builder.setCancelable(false)
            builder.setPositiveButton("立即下载", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    UpdateEngine.startDownload(updateHelper, updateInfo, true)
                    handleDialogAction(8)
                    LoggerProxy.info("DefaultUpdateRemind", "showAutoUpdateDialog: download ")
                    di.dismiss()
                }
            })
            builder.setNegativeButton("以后再说", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, which: Int) {
                    handleDialogAction(9)
                    di.dismiss()
                }
            })
            builder.create().show()
            handleDialogAction(10)
        }
        LoggerProxy.info("DefaultUpdateRemind", "showAutoUpdateDialog: show ")
    }

    /**
     * Stateless singleton shared by every no-update dialog; it only dismisses.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }
    }

    // 8: download now, 9: later, 10: dialog shown
    fun handleDialogAction(action: Int) {
        // Codes other than 8, 9 and 10 report nothing.
        when (action) {
            8 -> ResultReporter.reportDownloadNow()
            9 -> ResultReporter.reportDownloadLastTime()
            10 -> ResultReporter.reportPopDialog()
        }
    }

    /**
     * isDestroyed exists only from API 17, so the SDK check guards that call on older devices; the
     * annotation only silences the lint warning.
     */
    @TargetApi(17)
    fun isActivityValid(context: Context?): Boolean {
        // Null, or any Context that is not an Activity (an application context, say), counts as
        // invalid without a log.
        if (context == null || !(context is Activity)) {
            return false
        }
        if (context.isFinishing()) {
            LoggerProxy.warn("DefaultUpdateRemind", "activity is finishing")
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
            LoggerProxy.warn("DefaultUpdateRemind", "activity is isDestroyed")
            return false
        }

        return true
    }

}
