/*
 * Shows toasts for the beauty panel on the main thread, and drops every request while
 * BeautyInjects.injectFlag is set. Each show method posts to a lazily created main-looper handler,
 * where createToast builds a centered long toast. The caller's duration, and in showToastAt the
 * gravity, then replace those defaults.
 */
package tv.athena.live.beauty.ui.bridge.toast

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import app.beauty.panel.toast.ToastShower
import app.beauty.util.BeautyInjects

/**
 * toast 统一处理
 */
class ToastService : ToastShower {

    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun showToast(msg: String, duration: Int) {
        // The flag is read at call time, before posting.
        if (BeautyInjects.injectFlag) {
            return
        }
        mainHandler.post {
            createToast(msg)?.let {
                it.duration = duration
                it.show()
            }
        }

    }

    override fun showToastAt(msg: String, position: Int, offsetX: Int, offsetY: Int, duration: Int) {
        if (BeautyInjects.injectFlag) {
            return
        }
        mainHandler.post {
            createToast(msg)?.let {
                it.setGravity(position, offsetX, offsetY)
                it.duration = duration
                it.show()
            }
        }
    }


    fun createToast(msg:String):Toast?{
        // Without a context, createToast returns null, so nothing is shown and no error is raised.
        val context = BeautyInjects.contextProvider.context ?: return null
        return Toast.makeText(context, msg, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }
    }


}
