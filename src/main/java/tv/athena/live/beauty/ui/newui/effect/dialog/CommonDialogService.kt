/*
 * Implements DialogShower by showing CommonConfirmDialogFragment and suspending until the fragment
 * reports a result. showDialog passes the fragment's child manager to showConfirmDialog, which
 * calls showConfirmDialogEx and turns a null result into false.
 */
package tv.athena.live.beauty.ui.newui.effect.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.beauty.util.BeautyLog
import effect.dialog.ConfirmDialogConfig
import effect.dialog.DialogShower
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 默认的对话框服务
 */
internal object CommonDialogService : DialogShower {

    private const val kTAG = "DialogService"

    override suspend fun showDialog(
        fragment: Fragment,
        config: ConfirmDialogConfig
    ): Boolean {
        return showConfirmDialog(fragment.childFragmentManager, config)
    }

    override suspend fun showConfirmDialog(
        manager: FragmentManager,
        config: ConfirmDialogConfig
    ): Boolean {
        return showConfirmDialogEx(manager, config) == true
    }

    suspend fun showConfirmDialogEx(
        manager: FragmentManager,
        config: ConfirmDialogConfig
    ): Boolean? {
        // A manager that is destroyed or has saved its state would reject the show transaction, so
        // the call returns false without showing anything.
        val fragmentDestroy = manager.isDestroyed || manager.isStateSaved
        BeautyLog.logInfo(
            kTAG,
            "show confirm dialog, title: ${config.title}, message: ${config.message}, fragmentDestroy=$fragmentDestroy"
        )

        if (fragmentDestroy) {
            BeautyLog.logWarn(
                kTAG,
                "showConfirmDialogEx: ignore, fragment has destroy"
            )
            return false
        }

        // Suspends until the fragment's onDestroy resumes it: true for confirm, false for the
        // cancel button, and null for any other way of closing.
        val result = suspendCancellableCoroutine<Boolean?> {
            CommonConfirmDialogFragment().apply {
                setContinuation(it)
                setConfig(config)
            }.show(
                manager,
                this@CommonDialogService.toString()
            )
        }

        BeautyLog.logInfo(kTAG, "confirm dialog result: $result")

        return result
    }
}
