/*
 * Hosts the effect preview inside a container the caller supplies, and wires touch handling for
 * it. setElement first removes any preview fragment held by the previously stored FragmentManager.
 * It then adds a fresh EffectPreviewFragment under a fixed tag, stores the new manager and
 * installs a touch delegate on the PreviewTouchLayout. destroy removes the fragment through the
 * stored manager and clears both references, so it only has something to remove after setElement
 * has run.
 */
package tv.athena.live.beauty.component.effect.preview

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.beauty.room.LiveBeautyContext
import preview.touch.PreviewTouchLayout
import app.effect.click.EffectClickHandler
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.ui.api.ITouchEventDelegate
import tv.athena.live.beauty.ui.newui.effect.preview.EffectPreviewFragment

class EffectPreviewElementManager(
    private val beautyContext: LiveBeautyContext,
    private val beautyViewModel: EffectComponentViewModel
) {

    /**
     * Null until setElement runs and again after destroy; while it is null, removePreviewFragment
     * does nothing.
     */
    private var fragmentManager: FragmentManager? = null

    var touchEventDelegate: ITouchEventDelegate? = null

    fun destroy() {
        BeautyLog.logInfo(TAG, "destroy@${hashCode()}")
        removePreviewFragment()

        fragmentManager = null
        touchEventDelegate = null
    }

    /**
     * Each call builds a new delegate with its own EffectClickHandler, which is created lazily on
     * the first touch event rather than when setElement runs.
     */
    private fun getEffectTouchEventDelegate() = object : ITouchEventDelegate {

        private val effectClickHandler by lazy { EffectClickHandler(beautyViewModel) }

        // Reports the event as consumed only when the click handler handled it, and returns false
        // otherwise.
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            if (effectClickHandler.handleTouchEvent(ev)) {
                return true
            }
            return false
        }
    }

    fun setElement(
        previewContainer: ViewGroup,
        fragmentManager: FragmentManager,
        touchLayout: PreviewTouchLayout
    ) {
        BeautyLog.logInfo(
            TAG,
            "setElement: container=$previewContainer"
        )
        // Runs before this.fragmentManager is reassigned, so it removes the fragment from the
        // previous manager; on the first call the field is null and nothing is removed.
        removePreviewFragment()
        // 效果预览
        addFragment(
            previewContainer.id,
            TAG_PREVIEW_FRAGMENT,
            EffectPreviewFragment(beautyContext, beautyViewModel),
            fragmentManager
        )

        this.fragmentManager = fragmentManager
        touchEventDelegate = getEffectTouchEventDelegate()
        touchEventDelegate?.let {
            touchLayout.effectTouchEventDelegate = it
        }
    }

    private fun removeFragment(tag: String, manager: FragmentManager?) {
        if (manager != null) {
            try {
                // When no fragment has the tag, the lookup yields null and no transaction starts;
                // any exception from the lookup or commit is logged and swallowed.
                manager.findFragmentByTag(tag)?.let {
                    manager.beginTransaction()
                        .remove(it).commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                BeautyLog.logInfo(
                    TAG,
                    "removeFragment: ignore, tag=$tag"
                )
            }
        }
    }

    private fun addFragment(
        containerViewId: Int,
        tag: String,
        fragment: Fragment,
        fragmentManager: FragmentManager
    ) {
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // though the change may then be lost when that state is restored.
        fragmentManager.beginTransaction().apply {
            add(containerViewId, fragment, tag)
            commitAllowingStateLoss()
        }
    }

    private fun removePreviewFragment() {
        removeFragment(
            TAG_PREVIEW_FRAGMENT,
            fragmentManager
        )
    }

    private companion object {
        private const val TAG: String = "EffectPreviewElementManager"
        // fragment tag
        private const val TAG_PREVIEW_FRAGMENT = "EffectPreviewFragment"
    }
}
