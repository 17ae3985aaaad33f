package app.beauty.panel.toast

/**
 * Shows a short toast through the given toast service.
 */
object CommonToast {
    fun show(toastShower: ToastShower, text: String) {
        toastShower.showToast(text)
    }
}
