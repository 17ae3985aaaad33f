/*
 * Shows a loading layout in a dialog that back press and outside touches cannot close, so it stays
 * until code dismisses it.
 */
package com.yy.mshowpro.framework.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LoadingDialogBinding

class LoadingDialog : BaseDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = LoadingDialogBinding.inflate(inflater)

        isCancelable = false

        return binding.root
    }
}
