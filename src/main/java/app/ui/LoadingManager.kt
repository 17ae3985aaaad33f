/*
 * Overlays a loading view on a container and turns it on and off; the file also maps a strength
 * flag to a dialog mask colour. The constructor inflates the loading layout into the container
 * once. Each show or hide call then looks the views up again by id, so a call does nothing when a
 * view is not found.
 */
package app.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.beauty.config.ResourceAdapter
import app.beauty.util.BeautyLog
import com.yy.mshowpro.R as CommonRes

/**
 * loading 管理器
 * 标记点击事件只是为了防止加载时穿透
 */
class LoadingManager(private val container: ViewGroup) {
    init {
        View.inflate(container.context, CommonRes.layout.bui_include_loading_layout, container)
        container.findViewById<LinearLayout>(CommonRes.id.ent_loading_layout)?.setOnClickListener {}
    }

    fun showLoading(loadingMsg: String? = null) {
        BeautyLog.logInfo(TAG, "showLoading loadingMsg:$loadingMsg")
        container.findViewById<LinearLayout>(CommonRes.id.ent_loading_layout)?.setVisible()
        // A null message leaves the text already shown, including text set by an earlier call.
        if (loadingMsg != null) {
            container.findViewById<LinearLayout>(CommonRes.id.ent_loading_layout)
                ?.findViewById<TextView>(CommonRes.id.ent_loading_msg)?.text = loadingMsg
        }
        // Only starts a view animation already attached to the ProgressBar; if none is set, this
        // step does nothing.
        container.findViewById<LinearLayout>(CommonRes.id.ent_loading_layout)
            ?.findViewById<ProgressBar>(CommonRes.id.ent_loading_view)?.animation?.start()
    }

    fun hideLoading() {
        BeautyLog.logInfo(TAG, "hideLoading")
        // Cancelling here undoes the start in showLoading before the layout is hidden.
        container.findViewById<LinearLayout>(CommonRes.id.ent_loading_layout)
            ?.findViewById<ProgressBar>(CommonRes.id.ent_loading_view)?.animation?.cancel()
        container.findViewById<LinearLayout>(CommonRes.id.ent_loading_layout)?.setGone()
    }

    companion object {
        private const val TAG = "LoadingManage"
    }
}

// Moved here from ViewUtilsKt.kt so that the view helpers build before the beauty panels'
// ResourceAdapter exists; this file waits for the panels' resources too.
@JvmName("maskColorOf")
fun ResourceAdapter.getDialogMaskColor(isStrong: Boolean): Int = getDialogMaskColor(this, isStrong)

/** The call form the panels use. */
fun getDialogMaskColor(adapter: ResourceAdapter, isStrong: Boolean): Int {
    // The result depends only on isStrong, which chooses between two fixed colours.
    return if (isStrong) {
        Color.parseColor("#D8000000")
    } else {
        Color.parseColor("#99000000")
    }
}
