/*
 * ViewModel that derives the update dialog's text from the repository's current UpdateEntity and
 * starts the download on confirmation. All properties are getters, so each read reflects the
 * repository at that moment.
 */
package app.update.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import app.annotation.DependencyHolder
import com.duowan.appupdatelib.bean.UpdateEntity
import com.yy.mshowpro.R
import com.yy.mshowpro.flavor.update.AppUpdateRepository
import tv.athena.klog.api.KLog

/**
 * @description 更新逻辑
 */

class UpdateViewModel: ViewModel() {

    private val repository: AppUpdateRepository
        get() = AppUpdateRepository.instance

    private val application: Application
        get() = DependencyHolder.instance.getApplication()

    private val updateEntity: UpdateEntity?
        get() = repository.updateInfo

    val description: CharSequence?
        get() {
            return updateEntity?.des
        }

    val updateTitle: CharSequence?
        get() {
            val app = application
            // With no update info or no version, an empty string is formatted into
            // app_update_title_format.
            val ver = updateEntity?.ver ?: ""
            return app.getString(R.string.app_update_title_format, ver)
        }

    fun confirmUpdate() {
        KLog.i("AppUpdate", "confirm update")
        // Delegates to the shared repository, so the download outlives this ViewModel instance.
        repository.startDownload()
    }
}
