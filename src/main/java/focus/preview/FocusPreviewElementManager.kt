/*
 * Places a camera focus fragment, and a zoom fragment when zoom is enabled, over a preview
 * container, and removes them again later. setElement first removes the fragments left by the
 * previous call through the stored FragmentManager. It then adds the new fragments by tag and
 * stores the new manager. destroy removes the fragments and drops the manager. Transactions use
 * commitAllowingStateLoss, so they do not throw after state has been saved.
 */
package focus.preview

import android.app.Dialog
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.beauty.room.LiveBeautyContext
import app.beauty.room.beautyConfig
import preview.touch.PreviewTouchLayout
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.focus.FocusComponentViewModel
import tv.athena.live.beauty.ui.focus.EntShowLiveCameraFocusFragment
import tv.athena.live.beauty.ui.zoom.CameraZoomFragment

class FocusPreviewElementManager(private val beautyContext: LiveBeautyContext, private val beautyViewModel: FocusComponentViewModel) {

    companion object {
        private const val TAG = "FocusPreviewElementManager"
    }

    private val elementProvider = beautyContext.commonService.envChecker

    fun destroy() {
        BeautyLog.logInfo(TAG, "destroy")
        removeElements()


        dialog?.dismiss()

        // Cleared after the removal, so a later removeElements finds no manager and does nothing.
        fragmentManager = null
    }

    private var fragmentManager: FragmentManager? = null

    private var dialog: Dialog? = null

    fun setElement(
        previewContainer: ViewGroup,
        fragmentManager: FragmentManager, touchLayout: PreviewTouchLayout
    ) {
        BeautyLog.logInfo(TAG, "setElement: container=$previewContainer")
        val id = previewContainer.id
        // Uses the manager saved by the previous call, since this.fragmentManager is only updated
        // at the end; on the first call it is null and nothing is removed.
        removeElements()
        // The flag is read on each call, so setCameraZoomEnabled only affects the next setElement,
        // not fragments already added.
        if (cameraZoomEnabled) {
            //添加变焦手势
            addFragment(id,"CameraZoomFragment",
                CameraZoomFragment(touchLayout, beautyContext, beautyViewModel),
                fragmentManager
            )
        }
        //添加滑杆调整焦点Fragment
        addFragment(id,"EntShowLiveCameraFocusFragment",
                EntShowLiveCameraFocusFragment(
                    beautyViewModel,
                    beautyContext, beautyContext.scope,
                    touchLayout
                ),
                fragmentManager)

        // The check runs one second later and returns early if the manager has saved its state or
        // been destroyed by then.
        previewContainer.postDelayed({ checkDebugState(previewContainer, fragmentManager) }, 1000)
        this.fragmentManager = fragmentManager
    }

    private fun checkDebugState(previewContainer: ViewGroup, activity: FragmentManager) {
        if (activity.isStateSaved || activity.isDestroyed) {
            return
        }
        if (!elementProvider.isDebuggable() || beautyContext.liveBeautyConfig.hideDebugView) {
            elementProvider.isDevelopingPackage()
        }
    }

    /**
     * A null manager, or a tag with no fragment, does nothing.
     */
    private fun removeFragment(fragmentName: String, activity: FragmentManager?) {
        activity ?.let{
            activity.findFragmentByTag(fragmentName)?.let {
                val transaction = activity.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun addFragment(id: Int,fragmentName: String, fragment: Fragment, activity: FragmentManager) {
        val transaction = activity.beginTransaction()
        transaction.add(id,fragment,fragmentName)
        transaction.commitAllowingStateLoss()
    }

    private fun removeElements() {

        removeFragment("EntShowLiveCameraFocusFragment", fragmentManager)

        removeFragment("CameraZoomFragment", fragmentManager)
    }

    /**
     * Defaults to true when channelConfig or its flag is null.
     */
    private var cameraZoomEnabled = beautyContext.commonService.beautyConfig.channelConfig?.enableCameraZoomFunc ?: true

    fun setCameraZoomEnabled(enabled:Boolean){

        this.cameraZoomEnabled = enabled
        BeautyLog.logInfo(TAG,"enableCameraZoomFunc: $enabled")
    }

}
