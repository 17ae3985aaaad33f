/*
 * Builds a confirm dialog that has only content text and up to two buttons, all driven by the
 * fragment's arguments. onCreateView fills the text and hides the separator unless both button
 * texts exist. It then registers both buttons with the base class, which wires their clicks and
 * backgrounds in onViewCreated.
 */
package com.yy.mshowpro.framework.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.BaseContentConfirmDialogBinding
import app.dialog.getCancelText
import app.dialog.getConfirmText
import app.dialog.getContent
import app.dialog.getContentGravity

class ContentConfirmDialogFragment : BaseConfirmDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = BaseContentConfirmDialogBinding.inflate(inflater)

        arguments?.let { arguments ->
            binding.baseCommonDialogContent.apply {
                // A transparent highlight keeps a tapped link from flashing a background, and
                // LinkMovementMethod makes clickable spans in the content respond to taps.
                highlightColor = Color.TRANSPARENT
                text = arguments.getContent()
                gravity = arguments.getContentGravity()
                movementMethod = LinkMovementMethod.getInstance()
            }

            if (arguments.getConfirmText() == null
                || arguments.getCancelText() == null
            ) {
                binding.baseCommonDialogButtonsSeparator.visibility = View.GONE
            }

            setConfirmButton(binding.baseCommonDialogConfirm)
            setCancelButton(binding.baseCommonDialogCancel)
        }

        return binding.root
    }
}
