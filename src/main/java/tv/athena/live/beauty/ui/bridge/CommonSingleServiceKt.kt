package tv.athena.live.beauty.ui.bridge

import effect.dialog.DialogShower
import app.beauty.panel.toast.ToastShower
import tv.athena.live.beauty.ui.bridge.toast.ToastService
import tv.athena.live.beauty.ui.newui.effect.dialog.CommonDialogService

/**
 * A plain getter, not lazy: each access returns the CommonDialogService object itself, so nothing
 * is created here.
 */
val dialogService: DialogShower
    get() {
        return CommonDialogService
    }

/**
 * 获取全局 toast 服务
 */
val toastService: ToastShower by lazy { ToastService() }

/**
 * The function forms callers use for the services above.
 */
@JvmName("toastServiceOf")
fun getToastService(): ToastShower = toastService

/** The common service's toast form. */
fun getCommonService(): ToastShower = toastService

@JvmName("dialogServiceOf")
fun getDialogService(): DialogShower = dialogService
