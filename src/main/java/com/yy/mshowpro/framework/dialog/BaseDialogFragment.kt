/*
 * Gives every dialog fragment a BaseDialog with the BaseCommonDialog style and logs pause and
 * resume. Each resume records the class's simple name in ActivityHistory and reports to
 * PageStatsTracker, paired with onPagePause on pause, so overrides must call super.
 */
package com.yy.mshowpro.framework.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.init.stats.PageStatsTracker
import app.dialog.BaseDialog
import com.yy.mshowpro.R
import com.yy.sdk.crashreport.ActivityHistory
import tv.athena.klog.api.KLog

abstract class BaseDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BaseDialog(requireContext(), R.style.BaseCommonDialog)
    }

    override fun onPause() {
        super.onPause()
        KLog.i("CommonDialog", "onPause: $this")
        PageStatsTracker.onPagePause(this)
    }

    override fun onResume() {
        super.onResume()
        KLog.i("CommonDialog", "onResume: $this")
        ActivityHistory.addRecord(this::class.java.simpleName)
        PageStatsTracker.onPageResume(this)
    }
}
