/*
 * Holds a single AppUpdateCallback created with the handler, and every getCallback call returns
 * that same instance.
 */
package app.update3

import app.update.callback.UpdateCallback
import app.update.ui.AppUpdateCallback

class UpdateHandler : UpdateSource {
    fun getCallback(): UpdateCallback {
        return callback
    }

    private val callback: UpdateCallback = AppUpdateCallback()
}
