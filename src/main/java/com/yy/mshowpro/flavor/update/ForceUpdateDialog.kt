/*
 * Shows an update prompt that the user cannot dismiss. It reuses the base dialog's content
 * binding, then hides the close control. It also rewires the update button from the state that
 * stateViewModel publishes. Each new state replaces both the button label and its click handler.
 * Confirm and retry only call confirmUpdate on the inherited viewModel, so the dialog stays open,
 * unlike the base update click, which also dismisses.
 */
package com.yy.mshowpro.flavor.update

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.ui.binding.AppUpdateDialogBinding
import app.update.ui.UpdateAvailableState
import app.update.ui.UpdateDownloadingState
import app.update.ui.UpdateState
import app.update.ui.UpdateStateViewModel
import app.viewmodel.ViewModelFactories
import com.yy.mshowpro.R

class ForceUpdateDialog : UpdateDialog() {
    val stateViewModel by viewModels<UpdateStateViewModel> { ViewModelFactories.factory() }

    // The fragment's cancelable flag is set so DialogFragment does not reset the dialog later.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).also {
        isCancelable = false
    }

    override fun bindContent(binding: AppUpdateDialogBinding): Unit = binding.run {
        super.bindContent(this)
        // Hiding the close button removes the only path to onCancelClick, the base handler that
        // dismisses.
        appUpdateClose.visibility = View.GONE
        val btnUpdate = appUpdateUpdate
        // Each observed state overwrites the click listener that super set, so the dismissing base
        // handler stays active only until the first state arrives.
        stateViewModel.updateState.observe(viewLifecycleOwner) { state -> updateButtonState(btnUpdate, state) }
    }

    private fun updateButtonState(textView: TextView, state: UpdateState?) {
        when (state) {
            UpdateDownloadingState -> {
                textView.setText(R.string.app_update_progress_downloading)
                // A null listener makes taps do nothing while a download is running.
                textView.setOnClickListener(null)
            }

            UpdateAvailableState -> {
                textView.setText(R.string.app_update_progress_error)
                textView.setOnClickListener(::onRetryClick)
            }

            else -> {
                textView.setText(R.string.app_update_confirm)
                textView.setOnClickListener(::onConfirmClick)
            }
        }
    }

    private fun onConfirmClick(view: View): Unit = viewModel.run {
        confirmUpdate()
    }

    private fun onRetryClick(view: View): Unit = viewModel.run {
        confirmUpdate()
    }
}
