/*
 * Base class for popups placed at a chosen gravity and offset. showAtLocation stores the position
 * and shows the dialog in the given fragment's child fragment manager. onViewCreated then applies
 * that position to the dialog window.
 */
package com.yy.mshowpro.framework.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import app.dialog.BaseDialog
import com.yy.mshowpro.R

abstract class PopupDialogFragment : BaseDialogFragment() {

    private var offsetX = 0
    private var offsetY = 0
    private var gravity = Gravity.CENTER

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BaseDialog(requireContext(), R.style.BasePopupDialog)
    }

    /**
     * Final so that subclasses cannot skip applying the stored gravity and offsets. The x and y
     * attributes are offsets measured relative to the chosen gravity.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.also { window ->
            window.setGravity(gravity)
            val layoutParams = window.attributes
            layoutParams.x = offsetX
            layoutParams.y = offsetY
            window.attributes = layoutParams
        }
    }

    fun showAtLocation(
        fragment: Fragment,
        gravity: Int,
        offsetX: Int,
        offsetY: Int,
        tag: String? = null,
    ) {
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.gravity = gravity
        show(fragment.childFragmentManager, tag)
    }
}
