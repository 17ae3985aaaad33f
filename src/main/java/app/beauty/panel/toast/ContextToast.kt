package app.beauty.panel.toast

import android.content.Context
import tv.athena.live.beauty.ui.bridge.toastService

/**
 * Shows a toast with the given text through the beauty SDK's toast service.
 */
fun Context.showToast(text: String) {
    toastService.showToast(text)
}
