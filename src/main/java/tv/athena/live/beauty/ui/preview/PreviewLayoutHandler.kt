/*
 * Mounts a full-size PreviewTouchLayout into a container supplied by the caller and ties its
 * teardown to a Lifecycle. setPreviewLayout first swaps out any container, lifecycle and fragment
 * manager held from before. It then clears the new container, adds a freshly configured touch
 * layout and registers an observer whose ON_DESTROY calls destroy. destroy runs the optional
 * callback once, empties the container and drops every held reference, so calling setPreviewLayout
 * again starts from a clean handler.
 */
package tv.athena.live.beauty.ui.preview

import android.graphics.RectF
import android.os.Build
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import preview.touch.PreviewTouchLayout
import app.beauty.util.BeautyLog
import app.beauty.live.BeautyLiveState
import app.ui.logChildViews
import tv.athena.live.beauty.ui.api.ITouchEventDelegate

/**
 * @Desc: 预览布局控制器，在编辑布局中挂载预览触摸层，并在生命周期销毁时清理
 */
class PreviewLayoutHandler {

    /**
     * Run once by destroy and then cleared, so a later destroy does not call it again.
     */
    private var destroyCallback: (() -> Unit)? = null

    private var editLayout: ViewGroup? = null

    private var fragmentManager: FragmentManager? = null

    private var lifecycle: Lifecycle? = null

    /**
     * Created only on API 18 and above, where window attach listeners exist, and null on older
     * releases; every add or remove of it is guarded by the same version check.
     */
    private val windowAttachListener: ViewTreeObserver.OnWindowAttachListener? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            EditLayoutWindowAttachListener()
        } else null

    /**
     * Held in a field so the same instance can be removed from an old lifecycle and re-added
     * without duplicates; on ON_DESTROY it tears everything down through destroy.
     */
    private val editLayoutLifecycleObserver: LifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private fun onDestroy() {
            BeautyLog.logInfo(TAG, "mEditLayoutLifecycleObserver onDestroy")
            destroy()
        }
    }

    fun setPreviewLayout(
        lifecycle: Lifecycle?,
        layout: ViewGroup,
        fragmentManager: FragmentManager,
        bzTouchEventDelegate: ITouchEventDelegate?,
        allowTouchArea: RectF?,
        bzPreviewTouchEventConsume: Boolean,
        liveStateService: BeautyLiveState
    ): PreviewTouchLayout {
        // Detach from the previous lifecycle before replacing it, otherwise that lifecycle's later
        // ON_DESTROY would tear down the new layout.
        this.lifecycle?.removeObserver(editLayoutLifecycleObserver)
        this.lifecycle = lifecycle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // editLayout still points at the previous container here, so the listener is taken off
            // it before the reference is overwritten.
            editLayout?.viewTreeObserver?.removeOnWindowAttachListener(windowAttachListener)
        }
        editLayout = layout
        this.fragmentManager = fragmentManager
        val id = layout.id
        BeautyLog.logInfo(
            TAG,
            "setPreviewLayout: w=${layout.width}, h=${layout.height}, layout=$layout, id=$id, allowTouchArea=$allowTouchArea"
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // editLayout is now the new container; removing first keeps the listener from being
            // registered twice when the same layout is passed again.
            editLayout?.viewTreeObserver?.removeOnWindowAttachListener(windowAttachListener)
            layout.viewTreeObserver?.addOnWindowAttachListener(windowAttachListener)
        }

        // Anything already in the container, including a touch layout from an earlier call, is
        // discarded so only one touch layer exists.
        layout.removeAllViews()
        val pineapple = PreviewTouchLayout(layout.context)
        pineapple.allowTouchArea = allowTouchArea
        pineapple.bzTouchEventDelegate = bzTouchEventDelegate
        // Only the business delegate is wired here; the effect delegate is always cleared.
        pineapple.effectTouchEventDelegate = null
        pineapple.bzPreviewTouchEventConsume = bzPreviewTouchEventConsume
        pineapple.liveStateService = liveStateService

        layout.addView(
            pineapple,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // Remove-then-add keeps a single registration if this lifecycle already held the observer;
        // with a null lifecycle nothing calls destroy automatically.
        lifecycle?.let {
            it.removeObserver(editLayoutLifecycleObserver)
            it.addObserver(editLayoutLifecycleObserver)
        }

        return pineapple
    }

    fun getFragmentManager() = fragmentManager

    fun setDestroyCallback(event: () -> Unit) {
        destroyCallback = event
    }

    /**
     * Can run more than once: each step checks for null and the references are cleared, so later
     * calls only log.
     */
    fun destroy() {
        BeautyLog.logInfo(TAG, "destroy: mLastEditLayout=$editLayout")
        destroyCallback?.invoke()
        destroyCallback = null
        editLayout?.apply {
            logChildViews(
                this,
                TAG,
                "try remove"
            )
            removeAllViews()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                viewTreeObserver?.removeOnWindowAttachListener(windowAttachListener)
            }
            editLayout = null
        }
        lifecycle?.removeObserver(editLayoutLifecycleObserver)
        lifecycle = null
        fragmentManager = null
    }

    /**
     * Only logs the container's window attach and detach; it changes no state.
     */
    class EditLayoutWindowAttachListener : ViewTreeObserver.OnWindowAttachListener {
        override fun onWindowAttached() {
            BeautyLog.logInfo(TAG, "EditLayoutWindowAttachListener: onWindowAttached")
        }

        override fun onWindowDetached() {
            BeautyLog.logInfo(TAG, "EditLayoutWindowAttachListener: onWindowDetached")
        }

    }

    companion object {
        const val TAG = "PreviewLayoutHandler"
    }
}
