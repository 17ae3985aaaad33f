package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.http.util.RuntimeInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runtime permissions for the app screens. A request suspends until the fragment that asked hands
 * the system's answer to onPermissionResult from its onRequestPermissionsResult.
 */
object PermissionHelper {

    /**
     * Requests waiting for their answer, by request code. A new request under a code still waiting
     * takes its place, and the older one is answered false.
     */
    private val pending = HashMap<Int, CancellableContinuation<Boolean>>()

    fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(RuntimeInfo.sAppContext, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * False once the user has chosen not to be asked again, when only the app settings can grant it.
     */
    fun shouldShowRationale(activity: Activity, permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    /**
     * True only when every permission asked for is granted.
     */
    suspend fun requestPermissions(fragment: Fragment, requestCode: Int, vararg permissions: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val replaced = synchronized(pending) { pending.put(requestCode, continuation) }
            if (replaced?.isActive == true) {
                replaced.resume(false)
            }
            continuation.invokeOnCancellation {
                synchronized(pending) { pending.remove(requestCode, continuation) }
            }
            @Suppress("DEPRECATION")
            fragment.requestPermissions(arrayOf(*permissions), requestCode)
        }
    }

    @JvmName("requestPermissionArray")
    suspend fun requestPermissions(fragment: Fragment, requestCode: Int, permissions: Array<String>): Boolean {
        return requestPermissions(fragment, requestCode, *permissions)
    }

    /**
     * An answer nobody waits for is dropped. An empty answer (the request was interrupted) counts as
     * refused.
     */
    fun onPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val continuation = synchronized(pending) { pending.remove(requestCode) } ?: return
        val granted = grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (continuation.isActive) {
            continuation.resume(granted)
        }
    }

    /**
     * The name the home screen hands its results to.
     */
    object PermissionRouter {
        fun onPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            PermissionHelper.onPermissionResult(requestCode, permissions, grantResults)
        }
    }
}
