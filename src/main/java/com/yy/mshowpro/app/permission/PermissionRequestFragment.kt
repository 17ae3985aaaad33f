/*
 * Shows a two-button dialog as a suspend call that returns whether the user chose to open
 * settings. showPermissionDialog creates the fragment and stores the continuation, title and
 * content before showing it. Each button records its choice in openSettings and then dismisses the
 * dialog. onDismiss resumes the continuation with that choice, so each way of closing the dialog
 * ends in the same place.
 */
package com.yy.mshowpro.app.permission

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.binding.PermissionRequestDialogBinding
import com.yy.mshowpro.framework.dialog.BaseDialogFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.klog.api.KLog

class PermissionRequestFragment : BaseDialogFragment() {
    private var title: String? = null

    private var content: String? = null

    /**
     * Set before show and cleared in onDismiss after one resume, so a later dismiss cannot resume
     * it a second time.
     */
    private var continuation: Continuation<Boolean>? = null

    /**
     * Stays false unless the open button was tapped, so any other dismissal resumes with false.
     */
    private var openSettings = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = PermissionRequestDialogBinding.inflate(inflater)
        binding.requestSettingOpen.setOnClickListener {
            KLog.i(TAG, "requestSettingOpen click")
            openSettings = true
            dismissAllowingStateLoss()
        }
        binding.requestSettingForbid.setOnClickListener {
            KLog.i(TAG, "requestSettingForbid click")
            openSettings = false
            dismissAllowingStateLoss()
        }
        // Title and content are assigned before show, so they are already in place here; when one
        // is null, the layout's own text is kept.
        title?.let {
            binding.requestMessage.text = it
        }
        content?.let {
            binding.requestExplain.text = it
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        KLog.i(TAG, "dialog dismissed")
        continuation?.apply {
            KLog.i(TAG, "resume: $openSettings")
            resume(openSettings)
        }
        continuation = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun setContinuation(continuation: Continuation<Boolean>?) {
        this.continuation = continuation
    }

    companion object {
        private const val TAG = "PermissionRequestFragment"
        suspend fun showPermissionDialog(
            title: String,
            content: String,
            fm: FragmentManager
        ): Boolean {
            // Suspends until onDismiss resumes with the user's choice. The dialog is shown under
            // the class's simple name as its tag.
            return suspendCancellableCoroutine { continuation ->
                val dialog = PermissionRequestFragment()
                dialog.setContinuation(continuation)
                dialog.title = title
                dialog.content = content
                dialog.show(fm, PermissionRequestFragment::class.java.simpleName)
                // If the coroutine is cancelled, the dialog is dismissed. Its onDismiss then
                // resumes a cancelled continuation, and that resume has no effect.
                continuation.invokeOnCancellation {
                    dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
