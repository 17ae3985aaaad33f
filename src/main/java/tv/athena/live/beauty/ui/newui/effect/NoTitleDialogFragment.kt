/*
 * Provides a base dialog fragment whose dialog has no title and closes on an outside touch. When
 * the app runtime has immersive mode on, it also hides the navigation bar on pads. The show and
 * dismiss wrappers log and do nothing when the fragment manager or activity cannot take the call.
 * Subclasses get a view cache that is emptied whenever the fragment's view is destroyed.
 */
package tv.athena.live.beauty.ui.newui.effect

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.beauty.style.DeviceUtils
import tv.athena.live.beauty.ui.bridge.getAppRuntime
import java.util.LinkedHashMap

open class NoTitleDialogFragment : DialogFragment() {

    /**
     * Returns without changing the dialog unless DeviceUtils reports a pad; onCreateDialog calls
     * this only when immersive mode is enabled.
     */
    fun applyImmersiveMode(dialog: Dialog) {
        if (!DeviceUtils.isPad(dialog.context)) {
            return
        }
        // Hide the navigation bar while the window is temporarily not focusable
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // Clearing the flag again lets the dialog take focus and key input once the window has
        // been attached.
        dialog.window?.decorView?.post {
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    fun safeDismiss() {
        val dialog = dialog
        // Logs and returns when there is no window or activity, or the activity is destroyed;
        // otherwise dismissAllowingStateLoss is used, so a dismiss after state is saved does not
        // throw.
        if (dialog?.window == null || activity == null || activity!!.isDestroyed) {
            Log.w(TAG, "safeDismiss: error dialog=$this. dialog=${this@NoTitleDialogFragment.dialog}, activity=$activity")
            return
        }
        super.dismissAllowingStateLoss()
    }

    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // Requesting a window feature must happen before content is set, so it is done right after
        // the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (getAppRuntime().isImmersiveEnabled()) {
            applyImmersiveMode(dialog)
        }
        // 去掉 title 底部横线
        val dividerId = requireContext().resources.getIdentifier(
            "android:id/titleDivider",
            null,
            null
        )
        // The divider may not exist, so the lookup is nullable and the colour is set only when a
        // view is found.
        val divider: View? = dialog.findViewById(dividerId)
        divider?.setBackgroundColor(Color.TRANSPARENT)
        return dialog
    }

    fun safeShow(manager: FragmentManager?, tag: String) {
        if (manager == null) {
            Log.w(TAG, "safeShow: error dialog=$this. manager=null")
            return
        }
        // Showing commits a fragment transaction, which throws once state is saved, so the dialog
        // is skipped and logged instead.
        if (manager.isDestroyed || manager.isStateSaved) {
            Log.w(TAG, "safeShow: error dialog=$this. isDestroyed=${manager.isDestroyed}, isStateSaved=${manager.isStateSaved}")
            return
        }
        super.show(manager, tag)
    }

    companion object {
        private const val TAG = "NoTitleDialogFragment"
    }

    /**
     * Open so subclasses can release more when the view goes away.
     */
    open fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Maps an Int key to a View; the map is emptied on every onDestroyView, so no entry outlives
     * the view hierarchy it came from.
     */
    val viewCache = LinkedHashMap<Int, View>()
}
