/*
 * Hosts the sticker drag-editing fragment inside a caller-supplied container and keeps the render
 * repository informed of the screen size. setEditLayout swaps containers: it clears the old one,
 * removes the previous fragment through the previously stored fragment manager, adds a fresh
 * StickerDragFakerFragment to the new container and registers a global layout listener on it.
 * release removes that listener and clears the container but keeps the fragment manager, so a
 * later setEditLayout still removes the old fragment. The window attach listener only logs.
 */
package app.sticker.edit

import android.os.Build
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.ui.business.effect.kind.StickerRenderRepository
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag.StickerDragFakerFragment

class StickerEditLayout(private val componentContext: LiveBeautyContext, private val componentViewModel: StickerComponentViewModel) {

    private var fragmentManager: FragmentManager? = null

    private var layout: ViewGroup? = null

    // 布局变化时上报当前屏幕尺寸
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        layout?.let {
            val renderRepo = componentViewModel.renderRepoStateFlow.value as StickerRenderRepository?
            renderRepo?.getEditDisplaySize()?.tryEmit(it.resources.displayMetrics.widthPixels to it.resources.displayMetrics.heightPixels)
        }
    }

    /**
     * OnWindowAttachListener exists only from API 18, so on older devices this stays null and the
     * registration below is skipped.
     */
    private val windowAttachListener = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) EditLayoutWindowAttachListener() else null

    /**
     * 加载贴图编辑View
     *
     * [layout] 容器
     * [fragmentManager] Fragment管理器
     */
    fun setEditLayout(layout: ViewGroup, fragmentManager: FragmentManager) {
        this.layout?.apply {
            removeAllViews()
        }
        val id = layout.id
        BeautyLog.logInfo("StickerEditLayoutImpl", "setEffectEditLayout: layout=$layout, id=$id")
        // Uses the fragment manager from the previous call, which is null on the first call, so
        // nothing is removed then.
        removeFragmentByTag("StickerDragFakerFragment", this.fragmentManager)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            layout.viewTreeObserver?.apply {
                addOnWindowAttachListener(windowAttachListener)
            }
            this.layout?.viewTreeObserver?.apply {
                removeOnWindowAttachListener(windowAttachListener)
            }
        }

        // The container's view id becomes the fragment's host id, so the container must have an id
        // that the given manager can find in its view hierarchy.
        addFragment(id, "StickerDragFakerFragment", StickerDragFakerFragment(componentContext,componentViewModel), fragmentManager)
        this.layout = layout
        this.fragmentManager = fragmentManager

        // Removing before adding keeps a single registration when the same container is passed
        // again.
        layout.viewTreeObserver.apply {
            removeOnGlobalLayoutListener(globalLayoutListener)
            addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    private fun removeFragmentByTag(tag: String, fragmentManager: FragmentManager?) {
        fragmentManager?.findFragmentByTag(tag)?.let {
            fragmentManager.beginTransaction().apply {
                remove(it)
                // commitAllowingStateLoss lets the transaction run even after the host has saved
                // its state, at the risk of it being lost if that state is later restored.
                commitAllowingStateLoss()
            }
        }
    }

    private fun addFragment(id: Int, tag: String, fragment: Fragment, childFragmentManager: FragmentManager) {
        childFragmentManager.beginTransaction().apply {
            add(id, fragment, tag)
            commitAllowingStateLoss()
        }
    }

    /**
     * The fragment is not removed here; the next setEditLayout removes it by tag.
     */
    fun release() {
        layout?.viewTreeObserver?.apply {
            removeOnGlobalLayoutListener(globalLayoutListener)
        }
        layout?.removeAllViews()
        layout = null
    }

    class EditLayoutWindowAttachListener : ViewTreeObserver.OnWindowAttachListener {
        override fun onWindowAttached() {
            BeautyLog.logInfo("StickerEditLayoutImpl", "EffectEditLayoutWindowAttachListener: onWindowAttached")
        }

        override fun onWindowDetached() {
            BeautyLog.logInfo("StickerEditLayoutImpl", "EffectEditLayoutWindowAttachListener: onWindowDetached")
        }
    }
}
