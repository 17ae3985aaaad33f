/*
 * Asks for external storage read and write permission through PermissionHelper and returns its
 * result on API 23. Every other SDK level returns true without any request.
 */
package app.update.ui

import android.Manifest
import android.os.Build
import app.annotation.DependencyHolder
import app.permission.PermissionHelper

object StoragePermissionRequester {
    suspend fun requestStoragePermission(): Boolean {
        val activity = DependencyHolder.instance.getActivity()
        // 仅在API 23上请求存储权限
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            return true
        }
        // The request is attached to the last child of the primary navigation fragment, using
        // request code 999. The !! throws if there is no primary navigation fragment, and last()
        // throws if it has no children.
        val result = PermissionHelper.requestPermissions(
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.last()!!,
            999,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
        return result
    }
}
