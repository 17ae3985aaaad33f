package app.update2

import android.content.Context
import com.duowan.appupdatelib.bean.UpdateEntity

/**
 * One update run: the check's answer comes back here, and the UI starts the download through it.
 */
interface UpdateEngine {
    fun getContext(): Context?

    fun parseUpdateEntity(json: String): UpdateEntity?

    fun startDownload(updateEntity: UpdateEntity, silentInstall: Boolean = false, callback: DismissCallback? = null)

    fun startUpdate(updateEntity: UpdateEntity, updateHelper: UpdateEngine)

    fun setUi(updateHelper: UpdateEngine)

    fun getWorker(): UpdateWorker?

    fun stopUpdate()

    interface DismissCallback : app.update2.DismissCallback

    companion object {
        fun startDownload(updateHelper: UpdateEngine, updateEntity: UpdateEntity, silentInstall: Boolean) {
            updateHelper.startDownload(updateEntity, silentInstall)
        }
    }
}
