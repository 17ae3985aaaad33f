package effect.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface DialogShower {

    /**
     * Two entry points, from a FragmentManager or a Fragment, taking the same config.
     */
    suspend fun showDialog(fragmentManager: FragmentManager?, config: ConfirmDialogConfig): Boolean =
        fragmentManager != null && showConfirmDialog(fragmentManager, config)

    /** Shows the confirm dialog on [manager]; true when the positive button was pressed. */
    suspend fun showConfirmDialog(manager: FragmentManager, config: ConfirmDialogConfig): Boolean

    suspend fun showDialog(fragment: Fragment, config: ConfirmDialogConfig): Boolean
}
