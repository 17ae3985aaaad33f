package app.update2

import com.duowan.appupdatelib.bean.UpdateEntity

/**
 * Completes the server's answer (the config file it points to) and decides whether an update is
 * there.
 */
interface UpdateChecker {
    fun checkUpdate(updateEntity: UpdateEntity?, listener: UpdateCheckCallback)

    interface UpdateCheckCallback {
        fun onUpdateFound(updateEntity: UpdateEntity)

        fun onError()
    }
}
