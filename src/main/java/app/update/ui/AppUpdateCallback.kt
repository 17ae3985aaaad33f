/*
 * UpdateCallback that passes startUpdate to the shared AppUpdate instance and does nothing on
 * resume.
 */
package app.update.ui

import app.update.callback.UpdateCallback
import com.yy.mshowpro.flavor.update.AppUpdate

class AppUpdateCallback : UpdateCallback {
    override fun startUpdate() {
        AppUpdate.instance.start()
    }

    override fun onResume() {
    }
}
