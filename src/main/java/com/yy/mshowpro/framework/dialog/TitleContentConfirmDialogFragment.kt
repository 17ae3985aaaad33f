/*
 * Builds a confirm dialog with a title, content, an optional sub-content line and up to two
 * buttons, all read from the fragment's arguments. Button texts and visibility come from the
 * base-class setters called at the end of onCreateView. If arguments are null, no buttons are
 * registered, so the dialog depends on having arguments.
 */
package com.yy.mshowpro.framework.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.BaseConfirmDialogBinding
import app.dialog.getCancelText
import app.dialog.getConfirmText
import app.dialog.getContent
import app.dialog.getContentGravity
import app.dialog.getSubContent
import app.dialog.getTitle

class TitleContentConfirmDialogFragment : BaseConfirmDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = BaseConfirmDialogBinding.inflate(inflater)

        arguments?.let { arguments ->
            binding.title.apply {
                text = arguments.getTitle()
            }
            binding.content.apply {
                highlightColor = Color.TRANSPARENT
                text = arguments.getContent()
                movementMethod = LinkMovementMethod.getInstance()
                gravity = arguments.getContentGravity()
            }
            binding.contentSub.apply {
                val subText = arguments.getSubContent()
                // Hidden when null or empty. Otherwise it gets the same gravity and link handling
                // as the main content, and visibility is set back to VISIBLE explicitly.
                if (subText.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    text = arguments.getSubContent()
                    highlightColor = Color.TRANSPARENT
                    movementMethod = LinkMovementMethod.getInstance()
                    gravity = arguments.getContentGravity()
                    visibility = View.VISIBLE
                }
            }

            // The separator only fits between two buttons. For example, a null cancel text hides
            // it here, and setCancelButton hides that button as well.
            if (arguments.getConfirmText() == null
                || arguments.getCancelText() == null
            ) {
                binding.buttonsSeparator.visibility = View.GONE
            }

            setConfirmButton(binding.confirmButton)
            setCancelButton(binding.cancelButton)
        }

        return binding.root
    }
}
