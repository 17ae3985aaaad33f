/*
 * Singleton that returns the UpdateCallback of one UpdateHandler it creates when the object
 * initializes.
 */
package app.update3

import app.update.callback.UpdateCallback

object UpdateFacade : UpdateSource {
    private val handler = UpdateHandler()

    fun getCallback(): UpdateCallback {
        return handler.getCallback()
    }
}
