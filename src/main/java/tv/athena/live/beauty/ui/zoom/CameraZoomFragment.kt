/*
 * Shows camera zoom controls over a preview: a row of three gear buttons and a pinch-zoom
 * detector, driven by a CameraZoomViewModel. The view model exists only when both a
 * LiveBeautyContext and a FocusComponentViewModel are supplied; without them the fragment inflates
 * its layout but binds nothing. Once the view exists, four flows from the view model are
 * collected: zoomEnabled, zoomVisible, zoomRatio and zoomGear. They toggle visibility, rewrite the
 * gear labels and restyle the selected gear. Taps on a gear go back to the view model through
 * setZoomGear, and the resulting state returns through those same flows.
 */
package tv.athena.live.beauty.ui.zoom

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.collect
import app.beauty.config.ResourceAdapter
import app.beauty.util.BeautyLog
import app.beauty.room.LiveBeautyContext
import preview.touch.PreviewTouchLayout
import media.live.beauty.base.room.res.R
import app.ui.dpToPx
import app.ui.getViewLifecycleScope
import app.ui.setGone
import app.ui.setVisible
import app.beauty.zoom.CameraZoomViewModel
import app.beauty.zoom.ZoomGuide
import tv.athena.live.beauty.component.focus.FocusComponentViewModel
import tv.athena.live.beauty.core.LiveBeautyKit
import tv.athena.live.beauty.ui.zoom.CameraZoomRepository.ZoomGear
import app.beauty.room.liveBeautyKit

/**
 * All three dependencies default to null, so the fragment can be created with no arguments; every
 * later use goes through a null check or the early return in onViewCreated.
 */
class CameraZoomFragment(
    private val zoomDetectorProxy: PreviewTouchLayout? = null,
    private val beautyContext: LiveBeautyContext? = null,
    private val focusViewModel: FocusComponentViewModel? = null
) : Fragment() {

    /**
     * The lazy is chosen once, at construction. A real view model is built only if both
     * focusViewModel and beautyContext are non-null; otherwise a warning is logged and a holder
     * that always yields null is used instead.
     */
    private val viewModelLazy: Lazy<CameraZoomViewModel?> = if (focusViewModel != null && beautyContext != null) {
        createViewModelLazy(
            viewModelClass = CameraZoomViewModel::class,
            storeProducer = { viewModelStore },
            factoryProducer = {
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // The non-null assertions rely on this factory being reachable only from
                        // the branch where both constructor values were checked as non-null.
                        return CameraZoomViewModel(beautyContext!!, focusViewModel!!) as T
                    }
                }
            }
        )
    } else {
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${this.javaClass.canonicalName} null viewModel")
        NullViewModelHolder()
    }

    // Lazy that never yields a view model, used when the dependencies are missing
    private class NullViewModelHolder<TVM : ViewModel> : Lazy<TVM?> {
        override val value: TVM?
            get() = null
        /**
         * Reporting itself as initialized lets the property delegate read value directly, and
         * value always returns null.
         */
        override fun isInitialized(): Boolean = true
    }

    /**
     * Null whenever the dependencies were missing. onViewCreated stops right after its super call
     * in that case.
     */
    private val viewModel: CameraZoomViewModel? by viewModelLazy

    /**
     * Both values are read once, at construction. Later changes inside commonService are not seen
     * here.
     */
    private val resourceAdapter: ResourceAdapter? = beautyContext?.commonService?.resourceAdapter
    private val beautyKit: LiveBeautyKit? = beautyContext?.commonService?.liveBeautyKit

    init {
        BeautyLog.logInfo(TAG, "new instance@${this.hashCode()}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bui_camera_zoom_content, container, false)
    }

    /**
     * The detector is created on first read, which happens when zoom is enabled. It is null if
     * there is no view model or no scaleListener. setQuickScaleEnabled exists only from API 19,
     * hence the version check; turning it off means double-tap-and-drag does not trigger a scale.
     */
    private val gestureDetectorLazy = lazy {
        viewModel?.scaleListener?.let {
            ScaleGestureDetector(context, it).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    isQuickScaleEnabled = false
                }
            }
        }
    }

    private val gestureDetector: ScaleGestureDetector? by gestureDetectorLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val curViewModel = viewModel ?: return

        // Zoom is shown, and the detector handed to the touch layout, only when the flow emits
        // true and the view model also reports zoomSupported. Any other emission hides the root
        // and clears the proxy, so pinches on the preview stop zooming.
        getViewLifecycleScope(this).launchWhenStarted {
            curViewModel.zoomEnabled.collect {
                if (it && curViewModel.zoomSupported) {
                    view.findViewById<ConstraintLayout>(R.id.ent_camera_zoom_root)?.setVisible()
                    zoomDetectorProxy?.cameraZoomDetectorProxy = gestureDetector
                    // Called on every true emission that passes the check above, not only the
                    // first.
                    ZoomGuide.showGuide(beautyKit)
                } else {
                    view.findViewById<ConstraintLayout>(R.id.ent_camera_zoom_root)?.setGone()
                    zoomDetectorProxy?.cameraZoomDetectorProxy = null
                }
            }
        }

        getViewLifecycleScope(this).launchWhenStarted {
            // Only shows or hides the gear row. Gesture handling is controlled by zoomEnabled
            // alone.
            curViewModel.zoomVisible.collect {
                view.findViewById<LinearLayout>(R.id.zoomGearContent)?.let { gear ->
                    if (it) {
                        gear.setVisible()
                    } else {
                        gear.setGone()
                    }
                }
            }
        }
        getViewLifecycleScope(this).launchWhenStarted {
            curViewModel.zoomRatio.collect {
                // The label is the ratio's string form plus "x"; for example, a ratio that prints
                // as 2.0 becomes "2.0x".
                val zoomRatioStr = "$it" + "x"
                // The current gear is read at the moment a ratio arrives. The selected gear's
                // button shows the live ratio and the other two show their gearName. These labels
                // are rewritten only when zoomRatio emits.
                when (curViewModel.zoomGear.value) {
                    ZoomGear.GEAR1 -> {
                        view.findViewById<TextView>(R.id.zoomGear1Tv)?.text = zoomRatioStr
                        view.findViewById<TextView>(R.id.zoomGear2Tv)?.text = ZoomGear.GEAR2.gearName
                        view.findViewById<TextView>(R.id.zoomGear3Tv)?.text = ZoomGear.GEAR3.gearName
                    }
                    ZoomGear.GEAR2 -> {
                        view.findViewById<TextView>(R.id.zoomGear1Tv)?.text = ZoomGear.GEAR1.gearName
                        view.findViewById<TextView>(R.id.zoomGear2Tv)?.text = zoomRatioStr
                        view.findViewById<TextView>(R.id.zoomGear3Tv)?.text = ZoomGear.GEAR3.gearName
                    }
                    ZoomGear.GEAR3 -> {
                        view.findViewById<TextView>(R.id.zoomGear1Tv)?.text = ZoomGear.GEAR1.gearName
                        view.findViewById<TextView>(R.id.zoomGear2Tv)?.text = ZoomGear.GEAR2.gearName
                        view.findViewById<TextView>(R.id.zoomGear3Tv)?.text = zoomRatioStr
                    }
                }
            }
        }
        getViewLifecycleScope(this).launchWhenStarted {
            // The selected gear gets the larger text box and selected color, and its background is
            // scaled by 1.5. The other two revert to normal size, color and scale.
            curViewModel.zoomGear.collect {
                when (it) {
                    ZoomGear.GEAR1 -> {
                        view.findViewById<TextView>(R.id.zoomGear1Tv)?.updateGearTextStyle(true)
                        view.findViewById<TextView>(R.id.zoomGear2Tv)?.updateGearTextStyle(false)
                        view.findViewById<TextView>(R.id.zoomGear3Tv)?.updateGearTextStyle(false)
                        view.findViewById<View>(R.id.zoomGear1Bg)?.updateGearScale(true)
                        view.findViewById<View>(R.id.zoomGear2Bg)?.updateGearScale(false)
                        view.findViewById<View>(R.id.zoomGear3Bg)?.updateGearScale(false)
                    }
                    ZoomGear.GEAR2 -> {
                        view.findViewById<TextView>(R.id.zoomGear1Tv)?.updateGearTextStyle(false)
                        view.findViewById<TextView>(R.id.zoomGear2Tv)?.updateGearTextStyle(true)
                        view.findViewById<TextView>(R.id.zoomGear3Tv)?.updateGearTextStyle(false)
                        view.findViewById<View>(R.id.zoomGear1Bg)?.updateGearScale(false)
                        view.findViewById<View>(R.id.zoomGear2Bg)?.updateGearScale(true)
                        view.findViewById<View>(R.id.zoomGear3Bg)?.updateGearScale(false)
                    }
                    ZoomGear.GEAR3 -> {
                        view.findViewById<TextView>(R.id.zoomGear1Tv)?.updateGearTextStyle(false)
                        view.findViewById<TextView>(R.id.zoomGear2Tv)?.updateGearTextStyle(false)
                        view.findViewById<TextView>(R.id.zoomGear3Tv)?.updateGearTextStyle(true)
                        view.findViewById<View>(R.id.zoomGear1Bg)?.updateGearScale(false)
                        view.findViewById<View>(R.id.zoomGear2Bg)?.updateGearScale(false)
                        view.findViewById<View>(R.id.zoomGear3Bg)?.updateGearScale(true)
                    }
                }
            }
        }
        // Clicks only ask the view model to change gear; styling and labels update once the
        // zoomGear and zoomRatio flows emit.
        view.findViewById<TextView>(R.id.zoomGear3Tv)?.setOnClickListener {
            curViewModel.setZoomGear(ZoomGear.GEAR3)
        }
        view.findViewById<TextView>(R.id.zoomGear2Tv)?.setOnClickListener {
            curViewModel.setZoomGear(ZoomGear.GEAR2)
        }
        view.findViewById<TextView>(R.id.zoomGear1Tv)?.setOnClickListener {
            curViewModel.setZoomGear(ZoomGear.GEAR1)
        }
    }

    /**
     * Selected text is 36dp square and unselected text 24dp. A color is applied only when the
     * resource adapter provides one. Assigning layoutParams back, rather than only mutating them,
     * is what makes the view request a new layout.
     */
    private fun TextView.updateGearTextStyle(selected: Boolean) {
        if (selected) {
            resourceAdapter?.selectedTextColor?.let {
                setTextColor(it)
            }
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = 36.dpToPx()
                height = 36.dpToPx()
            }
        } else {
            resourceAdapter?.normalTextColor?.let {
                setTextColor(it)
            }
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = 24.dpToPx()
                height = 24.dpToPx()
            }
        }
    }

    /**
     * The scale is applied about the view's pivot, which is its center unless set elsewhere.
     * Layout size is unchanged, so neighbouring views do not move.
     */
    private fun View.updateGearScale(selected: Boolean) {
        if (selected) {
            scaleX = 1.5f
            scaleY = 1.5f
        } else {
            scaleX = 1.0f
            scaleY = 1.0f
        }
    }

    companion object {
        private const val TAG = "CameraZoomFragment"
    }
}
