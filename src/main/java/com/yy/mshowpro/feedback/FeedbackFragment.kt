/*
 * Builds the feedback screen by inflating its binding, filling the version label from the view
 * model and wiring each control's click handler. Submit reads both text fields, runs the view
 * model's suspending submitFeedback in lifecycleScope, and turns each FeedbackResult into a toast,
 * a dialog or a step back. Other handlers open an external link, the dialer, or the app-rating
 * flow after a confirm dialog.
 */
package com.yy.mshowpro.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.HomeFeedbackBinding
import app.annotation.DependencyHolder
import app.support.RateMeHelper
import app.dialog.showContentConfirmDialog
import app.dialog.showTextDialogWithButtons
import app.ui.window.applyStatusBarHeight
import com.yy.mshowpro.R
import kotlinx.coroutines.launch
import lib.android.tool.toast.ClipboardHelper

class FeedbackFragment : Fragment() {

    private val mViewModel by viewModels<FeedbackViewModel> { DependencyHolder.viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = HomeFeedbackBinding.inflate(inflater)
        binding.version.text = getString(R.string.home_feedback_version_format, mViewModel.versionName)
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.tip2Click.setOnClickListener {
            val url = getString(R.string.home_feedback_url)
            val uri = Uri.parse(url)
            val intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            // startActivity throws when no installed app resolves the intent, so the catch keeps
            // the click from crashing the screen.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                // 没有可处理该 Intent 的应用，忽略
            }
        }
        binding.tip3Click.setOnClickListener {
            val url = "tel:4000000000"
            val uri = Uri.parse(url)
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = uri
            try {
                startActivity(intent)
            } catch (e: Exception) {
                // 没有可处理该 Intent 的应用，忽略
            }
        }
        binding.submit.setOnClickListener {
            // A null text aborts the click silently. An empty or blank string still goes to the
            // view model, which answers FAILURE_CONTENT_EMPTY.
            val content = binding.input.text?.toString() ?: return@setOnClickListener
            // A missing email becomes an empty string, which the view model treats as no email and
            // does not format-check.
            val email = binding.emailInput.text?.toString() ?: ""
            // The coroutine is tied to this fragment's lifecycle. The view model waits one second
            // before answering, so the branch below runs about a second after the click unless the
            // fragment is destroyed first.
            lifecycleScope.launch {
                when (mViewModel.submitFeedback(content, email)) {
                    FeedbackResult.SUCCESS -> {
                        ClipboardHelper.showToast(R.string.home_feedback_submit_success)
                        // By this point the view model has already shown its "submitting" toast,
                        // so the user sees two toasts before returning.
                        findNavController().navigateUp()
                    }
                    FeedbackResult.FAILURE_EMAIL_FORMAT -> {
                        showContentConfirmDialog(
                            title = getString(R.string.home_feedback_failure_title),
                            content = getString(R.string.home_feedback_email_format_failure_content),
                            confirmText = getString(R.string.base_common_dialog_dismiss),
                            gravity = Gravity.CENTER
                        )
                    }
                    FeedbackResult.FAILURE_CONTENT_EMPTY -> {
                        showContentConfirmDialog(
                            title = getString(R.string.home_feedback_failure_title),
                            content = getString(R.string.home_feedback_content_empty_failure_content),
                            confirmText = getString(R.string.base_common_dialog_dismiss),
                            gravity = Gravity.CENTER
                        )
                    }
                    FeedbackResult.FAILURE_OTHER_REASON -> {
                        ClipboardHelper.showToast(R.string.home_feedback_submit_failure)
                    }
                }
            }
        }
        binding.rate.setOnClickListener {
            lifecycleScope.launch {
                // This call suspends until the user picks a button. Rating runs only when it
                // returns true and the fragment is still attached to an activity.
                if (showTextDialogWithButtons("MshowPro想要打开应用市场", "打开", "取消")) {
                    activity?.let { RateMeHelper.rateApp(it) }
                }
            }
        }
        applyStatusBarHeight(binding.guideline)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
