package app.beauty.panel.toast

import android.content.Context

interface ToastShower {


    /**
     * Duration defaults to 0; what that means is up to implementations.
     */
    fun showToast(text: String, duration: Int = 0)


    fun showToastAt(text: String, duration: Int, gravity: Int, xOffset: Int, yOffset: Int)

    /** The positioned form, in the order of showToastAt. */
    fun showToast(text: String, gravity: Int, xOffset: Int, yOffset: Int, duration: Int) =
        showToastAt(text, gravity, xOffset, yOffset, duration)

    companion object {
        /** Shows [text] through the beauty SDK's toast service. */
        fun show(context: Context, text: String) = tv.athena.live.beauty.ui.bridge.getToastService().showToast(text)
    }
}
