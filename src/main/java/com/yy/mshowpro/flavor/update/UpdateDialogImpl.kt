/*
 * Turns some update-engine callbacks into dialog fragments and only logs the rest.
 * showDownloadProgress shows a ForceUpdateDialog at once. onDialogCancel shows an UpdateDialog
 * only when the saved day string differs from today's. Both go through showUpdateDialogOn, which
 * writes the entity and engine into the shared AppUpdateRepository instance before the dialog is
 * shown.
 */
package com.yy.mshowpro.flavor.update

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.lifecycleScope
import app.annotation.DependencyHolder
import app.update2.UpdateUiHandler
import app.update2.UpdateEngine
import com.duowan.appupdatelib.bean.UpdateEntity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.fragment.app.FragmentActivity
import tv.athena.klog.api.KLog

class UpdateDialogImpl : UpdateUiHandler {
    /**
     * Read from DependencyHolder on every access, so each call uses whichever activity it holds at
     * that moment.
     */
    private val activity: FragmentActivity
        get() = DependencyHolder.instance.activity

    override fun showUpdateDialog(updateInfo: UpdateEntity, updateHelper: UpdateEngine) {
        KLog.i(
            TAG,
            "showManualUpdateDialog"
        )
    }

    override fun showDownloadProgress(updateInfo: UpdateEntity, updateHelper: UpdateEngine) {
        KLog.i(TAG, "showForceDialog: $updateInfo")
        // The lambda's type is () -> UpdateDialog, so ForceUpdateDialog has to be an UpdateDialog
        // subtype.
        showUpdateDialogOn(updateInfo, updateHelper) { ForceUpdateDialog() }
    }

    override fun showInstallDialog(updateInfo: UpdateEntity, file: File, fromCache: Boolean) {
        KLog.i("AppUpdate", "fileExsitsPrompt: $updateInfo")
    }

    private val preferences: SharedPreferences
        get() = activity.getSharedPreferences("update", Context.MODE_PRIVATE)

    private fun loadLastShownDate(): String {
        // Returns an empty string when nothing is saved, which never equals a formatted date, so
        // the first call ever shows the dialog.
        return preferences.getString(PRE_LAST_AUTO_DIALOG_SHOWN_DATE, "") ?: ""
    }

    private fun saveLastShownDate(date: String) {
        // apply() writes to disk later but updates the in-memory value at once, so a later check
        // in the same process sees the new date.
        preferences.edit().putString(PRE_LAST_AUTO_DIALOG_SHOWN_DATE, date).apply()
    }

    // The automatic dialog is shown at most once per calendar day.
    override fun onDialogCancel(updateInfo: UpdateEntity, updateHelper: UpdateEngine) {
        KLog.i(TAG, "showAutoUpdateDialog: ${updateInfo}")
        // The block suspends while the activity is not resumed and continues once it is.
        activity.lifecycleScope.launchWhenResumed {
            val date = withContext(Dispatchers.Default) {
                // Eight digits, year then month then day, so comparing the strings compares
                // calendar days.
                SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
            }
            val last = loadLastShownDate()
            if (date != last) {
                KLog.i(TAG, "new date: ${date}, last: ${last}")
                // The date is saved before showing, so the day counts as used even if no fragment
                // is found and nothing appears.
                saveLastShownDate(date)
                showUpdateDialogOn(updateInfo, updateHelper) { UpdateDialog() }
            } else {
                KLog.i(TAG, "has shown auto update dialog today, ignore it, date: ${date}")
            }
        }
    }

    override fun dismissPrompt(updateHelper: UpdateEngine) {
        KLog.i(TAG, "showNoUpdateDialog")
    }

    override fun showPrompt(updateHelper: UpdateEngine) {
        KLog.i(TAG, "showIsDownloading")
    }

    private fun showUpdateDialogOn(
        updateInfo: UpdateEntity,
        updateHelper: UpdateEngine,
        createUpdateDialog: () -> UpdateDialog,
    ) {
        // Uses the first child of the primary navigation fragment; a null link or an empty list
        // means nothing is shown and no error is raised.
        activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.let {
            it.firstOrNull()
        }?.let { fragment ->
            fragment.lifecycleScope.launchWhenResumed {
                // Both values are set before show(), so they are in the repository by the time the
                // dialog is created.
                AppUpdateRepository.instance.updateInfo = updateInfo
                AppUpdateRepository.instance.helper = updateHelper
                createUpdateDialog().show(fragment.childFragmentManager, "update")
            }
        }
    }

    companion object {
        private const val TAG = "AppUpdate"
        private const val PRE_LAST_AUTO_DIALOG_SHOWN_DATE = "LAST_AUTO_DIALOG_SHOWN_DATE"
    }
}
