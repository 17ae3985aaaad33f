package effect.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface DialogShower {

    /**
     * Two entry points, from a FragmentManager or a Fragment, taking the same config.
     */
    suspend fun showDialog(fragmentManager: FragmentManager, config: ConfirmDialogConfig): Boolean

    suspend fun showDialog(fragment: Fragment, config: ConfirmDialogConfig): Boolean
}
