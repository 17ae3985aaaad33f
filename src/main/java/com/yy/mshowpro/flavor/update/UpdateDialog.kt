/*
 * Presents an update prompt with the title and description from UpdateViewModel. onCreateView
 * inflates the binding and passes it to bindContent, which subclasses override after calling
 * super. The update button asks the view model to confirm and then closes the dialog. The close
 * button only closes it.
 */
package com.yy.mshowpro.flavor.update

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding.AppUpdateDialogBinding
import app.update.ui.UpdateViewModel
import app.viewmodel.ViewModelFactories
import com.yy.mshowpro.framework.dialog.BaseDialogFragment

open class UpdateDialog : BaseDialogFragment() {
    val viewModel by viewModels<UpdateViewModel> { ViewModelFactories.factory() }

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        // Touches outside are ignored, but the back key can still cancel unless a subclass clears
        // isCancelable.
        setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppUpdateDialogBinding.inflate(inflater).apply {
            bindContent(this)
        }.let {
            return it.root
        }
    }

    open fun bindContent(binding: AppUpdateDialogBinding): Unit = binding.run {
        appUpdateTitle.text = viewModel.updateTitle
        appUpdateContent.text = viewModel.description
        // Lets a long description scroll inside its own TextView.
        appUpdateContent.movementMethod = ScrollingMovementMethod()
        appUpdateUpdate.setOnClickListener(::onUpdateClick)
        appUpdateClose.setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(view: View): Unit = dismissAllowingStateLoss()

    private fun onUpdateClick(view: View): Unit = viewModel.run {
        confirmUpdate()
        // dismissAllowingStateLoss avoids the exception that plain dismiss throws when the click
        // lands after the fragment's state has been saved.
        dismissAllowingStateLoss()
    }
}
