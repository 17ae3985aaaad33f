/*
 * Draws the tap-to-focus overlay on a camera preview and sends focus position, lock state and
 * exposure to the focus view model. onViewCreated attaches a touch delegate and a GestureDetector
 * to the PreviewTouchLayout. Single taps, double taps and long presses then place a focus
 * rectangle, a tip and a vertical exposure seek bar, while vertical drags move that seek bar one
 * step at a time. A global layout listener resizes these widgets when the preview area changes
 * size and moves the last focus point into the new preview. Coroutines in the view lifecycle
 * collect view-model flows, and a two-second job hides the overlay after inactivity.
 */
package tv.athena.live.beauty.ui.focus

import android.animation.Animator
import android.graphics.Rect
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.beauty.panel.util.letBoth
import app.beauty.room.LiveBeautyContext
import preview.touch.PreviewTouchLayout
import app.beauty.sticker.dragarea.getScreenHeight
import app.beauty.util.BeautyLog
import app.focus.convertPercent
import app.focus.convertValue
import app.ui.dpToPx
import app.ui.getDisplayMetrics
import app.ui.getViewLifecycleScope
import app.ui.isVisible
import app.ui.setGone
import app.ui.setInvisible
import app.ui.setMarginStartCompat
import app.ui.setVisible
import beauty.focus.R
import beauty.focus.stats.FocusAdjType
import beauty.focus.stats.FocusStatistics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import tv.athena.live.beauty.component.effect.api.inner.IInnerEffectComponentApi
import tv.athena.live.beauty.component.focus.FocusComponentViewModel
import tv.athena.live.beauty.ui.api.ITouchEventDelegate
import tv.athena.live.beauty.ui.business.utils.createShapeDrawable
import tv.athena.live.beauty.ui.focus.CameraFocusResumeHelper.CameraFocusSnapshot
import tv.athena.live.beauty.ui.widget.VerticalSeekBar
import kotlin.math.abs
import kotlin.jvm.internal.Ref

/**
 * Every constructor parameter has a default, so Kotlin also generates a parameterless constructor,
 * which lets the framework recreate the fragment. An instance built that way has a null view
 * model, and every gesture handler returns early.
 */
class EntShowLiveCameraFocusFragment(
    private val focusViewModel: FocusComponentViewModel? = null,
    private val componentHolder: LiveBeautyContext? = null,
    private val scope: CoroutineScope? = null,
    private val cameraProxy: PreviewTouchLayout? = null,
) : Fragment() {

    /**
     * The hash code is logged here and again in onCreate and onDestroy, so log lines from
     * different instances can be told apart.
     */
    init {
        BeautyLog.logInfo(TAG, "new instance@${hashCode()}")
    }

    // Without the required dependencies no view model is created and the lazy yields null
    private val viewModel: EntShowLiveCameraFocusViewModel? by if (focusViewModel != null && componentHolder != null && scope != null) {
        // The factory captures the constructor arguments, and the model is kept in this fragment's
        // own viewModelStore, so each fragment instance gets its own model.
        createViewModelLazy(EntShowLiveCameraFocusViewModel::class, { this.viewModelStore }) {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return EntShowLiveCameraFocusViewModel(focusViewModel, componentHolder, scope) as T
                }
            }
        }
    } else {
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
        lazyOf(null)
    }

    /**
     * The exposure range is always passed as (second, first) to both convertPercent and
     * convertValue. This keeps the conversion from seek bar progress to percent and back on the
     * same bounds.
     */
    private val exposureValue by lazy {
        Pair(
            first = -1f,
            second = 1f
        )
    }

    /**
     * Holds the hierarchy inflated on first use, so a later onCreateView returns the same views
     * with their sizes and visibility instead of inflating again.
     */
    private var rootView: View? = null

    /**
     * These three are resolved once, when the fragment is constructed, and are null when no
     * componentHolder was given.
     */
    private val resourceAdapter = componentHolder?.commonService?.resourceAdapter
    private val effectResource = componentHolder?.commonService?.effectResource
    private val innerEffectApi = componentHolder?.componentManager?.getInnerApi(IInnerEffectComponentApi::class.java)

    /**
     * This is lazy because context is only available once the fragment is attached. It is first
     * read by a MOVE event.
     */
    private val mScaledTouchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * The delegate passes every raw event to handleTouchEvent and always returns false, which
     * reports the event as not consumed.
     */
    private val touchDelegate = object : ITouchEventDelegate {
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            handleTouchEvent(ev)
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BeautyLog.logInfo(TAG, "onCreate: ${this.hashCode()}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only when no cached rootView exists.
        var view = rootView
        if (view == null) {
            view = inflater.inflate(R.layout.bui_fragment_camera_focus, container, false)
            rootView = view
        }
        return view
    }


    override fun onDestroy() {
        super.onDestroy()
        BeautyLog.logInfo(TAG, "onDestroy: ${this.hashCode()}")
    }

    override fun onDestroyView() {
        // The proxy is cleared only if it still holds this fragment's own delegate, by identity.
        // If another instance has installed its delegate and detector since, they are left in
        // place.
        if (cameraProxy?.innerTouchEventDelegate === touchDelegate) {
            cameraProxy?.innerTouchEventDelegate = null
            cameraProxy?.cameraFocusDetectorProxy = null
        }
        val flFocus: FrameLayout? = view?.findViewById(R.id.ent_focus_root_layout)
        // The layout listener is removed from the same ent_focus_root_layout that onViewCreated
        // registered it on.
        flFocus?.let { layout ->
            layoutListener?.let { listener ->
                BeautyLog.logInfo(TAG,"[EntShowLiveCameraFocusFragment] [onDestroyView] removeOnGlobalLayoutListener")
                layout.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        } ?: BeautyLog.logInfo(TAG,"[EntShowLiveCameraFocusFragment] [onDestroyView] ent_camera_focus_layout == null")
        super.onDestroyView()
        // This cancels the scale animation and hides the rectangle and the cancel tip, so a reused
        // rootView starts hidden.
        hideFocusViews()
    }

    private fun setLockedFocusAndExposure(isLock: Boolean) {
        BeautyLog.logInfo(TAG, "setLockedFocusAndExposure isLock=$isLock")
        viewModel?.setFocusLocked(isLock)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The seek bar's progress colour comes from the resource adapter's primary colour. Without
        // an adapter the layout's own colour stays.
        resourceAdapter?.let {
            requireView().findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar).setProgressColor(it.primaryColor)
        }
        // The fragment keeps the listener so that onDestroyView can remove this exact instance.
        val listener = FocusLayoutListener(this)
        this.layoutListener = listener
        val flFocus: FrameLayout = requireView().findViewById(R.id.ent_focus_root_layout)
        flFocus.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Each refresh event restarts the two-second hide timer. With Dispatchers.Unconfined,
        // collection starts at once in the calling thread.
        getViewLifecycleScope().launch(Dispatchers.Unconfined) {
            viewModel?.refreshEvent?.collect {
                delayHideFocusTip()
            }
        }

        getViewLifecycleScope().launch(Dispatchers.Unconfined) {
            effectResource?.updateFlow?.collect { }
        }

        getViewLifecycleScope().launch(Dispatchers.Unconfined) {
            var collected = false
            viewModel?.focusChangedEvent?.collect {
                collected = true
            }
        }

        // launchWhenResumed suspends collection while the view lifecycle is below RESUMED.
        // Lock-status and resume updates therefore reach the collectors only while the screen is
        // resumed.
        getViewLifecycleScope().launchWhenResumed {
            viewModel?.lastLockStatus?.collect(LockStatusCollector(this@EntShowLiveCameraFocusFragment))
        }

        getViewLifecycleScope().launchWhenResumed {
            viewModel?.focusLockResume?.collect(FocusResumeCollector(this@EntShowLiveCameraFocusFragment))
        }

        // This flag is captured by the gesture listener, so only the first confirmed single tap
        // raises the focus root above its siblings.
        var bringToFrontDone = false
        val focusLayout = requireView().findViewById<FrameLayout>(R.id.ent_focus_root_layout)
        cameraProxy?.innerTouchEventDelegate = touchDelegate
        // The proxy passes touches to this detector. Every callback first checks that the root
        // layout still exists and that the view model wants camera focus.
        cameraProxy?.cameraFocusDetectorProxy = (
            GestureDetector(focusLayout.context, object : GestureDetector.SimpleOnGestureListener() {
                // GestureDetector calls this only after the double-tap timeout ends with no second
                // tap, so one gesture never runs both the single-tap and the double-tap handler.
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    BeautyLog.logInfo(TAG, "[onSingleTapConfirmed]: isNeedCameraFocus=${isNeedCameraFocus()}, e=$e")
                    if (isRootLayoutMissing()) {
                        return false
                    }
                    if (!isNeedCameraFocus()) {
                        return false
                    }
                    e?.let { handleSingleTap(it) }
                    if (!bringToFrontDone) {
                        requireView().findViewById<FrameLayout>(R.id.ent_focus_root_layout).bringToFront()
                        bringToFrontDone = true
                    }
                    return false
                }

                // This callback receives the down, move and up events of the second tap. Filtering
                // on ACTION_DOWN runs handleDoubleTap once per double tap.
                override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
                    BeautyLog.logInfo(TAG, "[onDoubleTapEvent]: isNeedCameraFocus=${isNeedCameraFocus()}, e=$e")
                    if (isRootLayoutMissing()) {
                        return false
                    }
                    if (!isNeedCameraFocus()) {
                        return false
                    }
                    if (e != null && e.action == MotionEvent.ACTION_DOWN) {
                        handleDoubleTap(e)
                    }
                    return false
                }

                override fun onLongPress(e: MotionEvent?) {
                    BeautyLog.logInfo(TAG, "[onLongPress] e=$e")
                    if (isRootLayoutMissing()) {
                        return
                    }
                    if (!isNeedCameraFocus()) {
                        return
                    }
                    // A long press toggles the focus lock.
                    e?.let { handleLongPress(it) }
                    super.onLongPress(e)
                }

                // Returning true reports the down event as handled to the detector.
                override fun onDown(e: MotionEvent?): Boolean {
                    return true
                }

                // This reads the StateFlow's current value, so a null model or null flow counts as
                // false.
                private fun isNeedCameraFocus() = viewModel?.needCameraFocus?.value == true

                private fun isRootLayoutMissing(): Boolean {
                    // This is true after the view is destroyed, and also when the hierarchy has no
                    // focus root.
                    return view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout) == null
                }
            })
        )

        // Both tip labels get a rounded background in the primary colour with primary text colour,
        // but only when a resource adapter exists.
        resourceAdapter?.run {
            requireView().findViewById<TextView>(R.id.ent_focus_tip).run {
                background = createShapeDrawable(
                    cornerRadius = dpToPx(4),
                    fillColor = primaryColor
                )
                setTextColor(primaryTextColor)
            }

            requireView().findViewById<TextView>(R.id.ent_cancel_focus_tip).run {
                background = createShapeDrawable(
                    cornerRadius = dpToPx(4),
                    fillColor = primaryColor
                )
                setTextColor(primaryTextColor)
            }
        }
        requireView().findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar).run {
            setVisibleChange {
                // Report the exposure adjustment once the seek bar hides after being dragged
                if (!it && isSeekBarActive) {
                    // Which type is reported depends on the lock state at the moment the bar
                    // hides. onProgressChanged sets isSeekBarActive without checking fromUser, so
                    // a progress value set in code also counts.
                    if (viewModel?.isFocusLocked == true) {
                        getFocusCallback()?.reportSeekBarAdjust(FocusAdjType.Highlight)
                    } else {
                        getFocusCallback()?.reportSeekBarAdjust(FocusAdjType.Normal)
                    }
                    isSeekBarActive = false
                }
            }
        }
        requireView().findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar).run {
            // A disabled SeekBar ignores touches. Progress therefore changes only through
            // updateSeekBarProgress and showFocusRectTipWithSeekBar.
            isEnabled = false
        }

        requireView().findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    //当前拖动进度
                    val curProgress = progress
                    // Every progress change, from a drag step or a value set in code, becomes a
                    // percent that is sent straight to setFocusZoom.
                    val percent = convertPercent(curProgress, exposureValue.second, exposureValue.first)
                    BeautyLog.logInfo(TAG, "[setCameraExposureCompensation] percent=$percent")
                    isSeekBarActive = true
                    viewModel?.setFocusZoom(percent)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
        // This collection starts only if the model exposes needCameraFocus. launchWhenStarted
        // pauses it while the view lifecycle is below STARTED.
        viewModel?.needCameraFocus?.let { stateFlow ->
            getViewLifecycleScope().launchWhenStarted {
                collectNeedCameraFocus(stateFlow, this@EntShowLiveCameraFocusFragment)
            }
        }
        // The saved lock state is cleared when the live room goes away or nobody is signed in; the
        // PK state is kept for the overlay.
        val hasStartLive = Ref.BooleanRef()
        // hasStartLive is a mutable box handed to the collector, so the collector can change the
        // flag between emissions.
        getViewLifecycleScope().launch(Dispatchers.Unconfined) {
            viewModel?.cameraStatus?.collect(LiveRepoStateCollector(hasStartLive))
        }
        getViewLifecycleScope().launch(Dispatchers.Unconfined) {
            componentHolder?.commonService?.loginService?.currentUser?.collect(LiveRepoNullCollector)
        }
        getViewLifecycleScope().launch(Dispatchers.Unconfined) {
            viewModel?.previewLockState?.collect(PkStateCollector(this@EntShowLiveCameraFocusFragment))
        }
    }

    // What the focus collectors and the view model factory call on the fragment.
    internal fun getViewModelOf(): EntShowLiveCameraFocusViewModel? = viewModel
    internal fun getFocusViewModelOf(): FocusComponentViewModel? = focusViewModel
    internal fun getComponentHolder(): LiveBeautyContext? = componentHolder
    internal fun getScopeOf(): CoroutineScope? = scope
    /**
     * Lets collectors move the hidden focus rectangle to an event position without showing it.
     */
    internal fun showFocusAtOf(e: MotionEvent) = showFocusAt(e)

    /**
     * Cancels any pending hide, so the overlay stays up until something schedules a new hide.
     */
    internal fun clearHideFocusTip() {
        hideTipJob?.cancel()
        hideTipJob = null
    }

    /**
     * Stores the flag and at once shows or hides the focus root. On show it also recalculates the
     * widget sizes.
     */
    internal fun updateFocusLayoutVisibility(visible: Boolean) {
        needFocus = visible
        updateFocusLayoutState(visible)
    }

    internal fun setNeedFocus(need: Boolean) {
        needFocus = need
    }

    /**
     * isSeekBarActive is set by onProgressChanged and cleared when the seek bar's visibility
     * callback reports an adjustment.
     */
    private var isSeekBarActive = false
    private var needFocus = false
    /**
     * These hold the root size last recorded by updateViewSize. They start at 0, so the first
     * layout with a non-zero size counts as a change.
     */
    private var lastHeight = 0
    private var lastWidth = 0
    private var layoutListener: FocusLayoutListener? = null
    /**
     * At most one hide job is tracked. Every path that schedules a new one cancels the old one
     * first.
     */
    private var hideTipJob: Job? = null

    /**
     * This is the reference point for drag detection. It moves to the current position after each
     * movement past the slop, so each step is measured from the last accepted point.
     */
    private var downX = 0f
    private var downY = 0f

    /**
     * The value is computed once and then cached for the fragment's lifetime. It is the left and
     * top of the layout's locally visible rect, in the layout's own coordinates, and stays (0, 0)
     * if the layout was missing on first use.
     */
    private val mFocusLayoutLocationOnScreen: IntArray by lazy {
        val rect = Rect()
        val flFocus: FrameLayout? = view?.findViewById(R.id.ent_focus_root_layout)
        if (flFocus != null) {
            flFocus.getLocalVisibleRect(rect)
        }
        intArrayOf(rect.left, rect.top)
    }

    /**
     * Called on every global layout, but it acts only when the root size differs from the recorded
     * one. Example: 1080x1920 to 540x960 triggers an update, and an identical size does nothing.
     * The recorded size changes only in a posted task, so several layouts before that task runs
     * can each trigger an update.
     */
    private fun onGlobalLayoutChanged() {
        val root = view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout)
        if (root != null && (lastHeight != root.height || lastWidth != root.width)) {
            val needCameraFocus = viewModel?.needCameraFocus?.value ?: false
            BeautyLog.logInfo(
                TAG,
                "[EntShowLiveCameraFocusFragment] [mGlobalLayoutListener] needCameraFocus = $needCameraFocus, $root"
            )
            updateFocusLayoutState(needCameraFocus)
        }
    }

    private fun hideFocusViews() {
        cancelFocusAnimation()
        view?.findViewById<ConstraintLayout>(R.id.ent_focus_rect_view)?.setGone()
        view?.findViewById<TextView>(R.id.ent_cancel_focus_tip)?.setGone()
    }

    /**
     * Showing the root first recalculates the widget sizes and the preview rect for the view
     * model. Hiding uses gone, so the root takes no space.
     */
    private fun updateFocusLayoutState(visibleState: Boolean) {
        BeautyLog.logInfo(TAG, "updateFocusLayoutState: visible=$visibleState")
        if (visibleState) {
            updateViewSize()
            view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout)?.setVisible()
        } else {
            view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout)?.setGone()
        }
    }

    private fun handleSingleTap(e: MotionEvent) {
        val model = viewModel ?: return
        // When locked, visible=false leaves the rectangle at its previous position and shows the
        // seek bar at the current exposure. When unlocked, only a tip is shown, and no focus
        // position is sent.
        if (model.isFocusLocked) {
            getFocusCallback()?.reportFocusClick(FocusAdjType.Lock)
            showFocusRectTipWithSeekBar(
                e,
                model.exposurePercent,
                requireContext().getString(R.string.bui_focus_warn_long_click_tip),
                iconId = R.drawable.bui_camera_focus_lock,
                visible = false,
                showSeekBar = true
            )
        } else {
            getFocusCallback()?.reportSingleClick()
            showFocusTip(
                e,
                requireContext().getString(R.string.bui_focus_single_click_when_unlocked_tip)
            )
        }
        // Every single tap that reaches the model restarts the two-second hide window.
        delayHideFocusTip()
    }

    private fun handleDoubleTap(e: MotionEvent) {
        val model = viewModel ?: return
        if (model.isFocusLocked) {
            getFocusCallback()?.reportFocusClick(FocusAdjType.Lock)
            showFocusRectTipWithSeekBar(
                e,
                model.exposurePercent,
                requireContext().getString(R.string.bui_focus_warn_long_click_tip),
                iconId = R.drawable.bui_camera_focus_lock,
                visible = false,
                showSeekBar = true
            )

        } else {
            // The rects use the views' current sizes with origin (0, 0). They are captured now so
            // the view model can relate the tap coordinates to the preview.
            val previewRect = requireView().findViewById<FrameLayout>(R.id.ent_focus_root_layout).run {
                Rect(0, 0, width, height)
            }
            val focusViewRect = requireView().findViewById<ImageView>(R.id.ent_focus_rect_iv).run {
                Rect(0, 0, width, height)
            }
            model.applyFocusPosition(e.x, e.y, CameraFocusSnapshot(previewRect, focusViewRect))
            // With isShowTip false the tip string is empty, so showFocusRectTipWithSeekBar hides
            // the tip label and the highlight is not reported.
            val tips = if (model.isShowTip)
                requireContext().getString(R.string.bui_focus_double_click_when_unlocked_tip) else ""
            if (model.isShowTip) {
                getFocusCallback()?.reportFocusClick(FocusAdjType.Highlight)
            } else {
                getFocusCallback()?.reportFocusClick(FocusAdjType.Normal)
            }
            // Exposure is reset to the saved value from CameraFocusResumeHelper, and the seek bar
            // is shown at that same value.
            model.setFocusZoom(CameraFocusResumeHelper.getSavedValue())
            showFocusRectTipWithSeekBar(
                e,
                CameraFocusResumeHelper.getSavedValue(),
                tips
            )
        }
        // This runs in both the locked and the unlocked case.
        model.onDoubleTapFocused()
        delayHideFocusTip()
    }

    private fun handleLongPress(e: MotionEvent) {
        val model = viewModel ?: return
        // A long press always flips the current lock state. The focus position is applied before
        // the lock changes, so a new lock takes effect at the pressed point.
        val targetState = !model.isFocusLocked
        val previewRect = requireView().findViewById<FrameLayout>(R.id.ent_focus_root_layout).run {
            Rect(0, 0, width, height)
        }
        val focusViewRect = requireView().findViewById<ImageView>(R.id.ent_focus_rect_iv).run {
            Rect(0, 0, width, height)
        }
        model.applyFocusPosition(e.x, e.y, CameraFocusSnapshot(previewRect, focusViewRect))
        setLockedFocusAndExposure(targetState)
        if (targetState) {
            getFocusCallback()?.reportFocusClick(FocusAdjType.Lock)
            // When locking, the seek bar is set invisible rather than gone, so it keeps its space,
            // and the hide timer starts.
            showFocusRectTipWithSeekBar(
                e,
                model.exposurePercent,
                requireContext().getString(R.string.bui_focus_warn_long_click_tip),
                iconId = R.drawable.bui_camera_focus_lock,
                showSeekBar = false
            )
            delayHideFocusTip()
        } else {
            // Unlocking shows no overlay here and schedules no hide.
            model.applyFocusFrom("longClick")
            getFocusCallback()?.reportFocusClick(FocusAdjType.Unlock)
        }
    }

    /**
     * Cancelling first means each call restarts a full 2000 ms window rather than stacking hides.
     * The job runs only while the view lifecycle is resumed and starts only while a view exists.
     */
    private fun delayHideFocusTip() {
        hideTipJob?.cancel()
        if (this.view != null) {
            hideTipJob = getViewLifecycleScope().launchWhenResumed {
                delay(2000)
                hideFocusViews()
            }
        }
    }

    private fun getFocusCallback(): FocusStatistics? {
        return focusViewModel?.previewHelper
    }


    /**
     * Centres the view on the touch point. Example: a tap at (500, 800) with origin (0, 0) and a
     * 100x150 view gives diff (50, 75) and translation (450, 725).
     */
    private fun View.translateView(e: MotionEvent, diffW: Int, diffH: Int) {
        translationX = e.x - mFocusLayoutLocationOnScreen[0] - diffW
        translationY = e.y - mFocusLayoutLocationOnScreen[1] - diffH
    }

    // Moves the focus view to the event position while keeping it hidden
    private fun showFocusAt(e: MotionEvent) {
        val focusView = view?.findViewById<ConstraintLayout>(R.id.ent_focus_rect_view) ?: return
        focusView.setInvisible()
        // post waits until the view is measured, so the half sizes are real. The view ends up gone
        // but already placed for the next time it is shown without repositioning.
        focusView.post {
            val diffW = focusView.getViewHalfWidth()
            val diffH = focusView.getViewHalfHeight()
            BeautyLog.logInfo(
                TAG,
                "trans2MotionEvent: diffW=$diffW, diffH=$diffH, " +
                        "focusSize=${view?.findViewById<ImageView>(R.id.ent_focus_rect_iv)?.width}"
            )
            focusView.translateView(e, diffW, diffH)
            focusView.setGone()
        }
    }

    private fun showFocusRectTipWithSeekBar(
        e: MotionEvent,
        percent: Float,
        tip: String?,
        iconId: Int = 0,
        visible: Boolean = true,
        showSeekBar: Boolean = true,
        initInvisibleAItFirst: Boolean = false,
    ) {
        // Returns early whenever the inner effect API reports a touch-screen effect as current.
        // Without that API, the method continues.
        if (isFocusUiVisibleOrDisabled()) return
        BeautyLog.logInfo(TAG, "showFocusRectTipWithSeekBar: curFragment=${this.hashCode()}")
        cancelFocusAnimation()
        view?.findViewById<TextView>(R.id.ent_cancel_focus_tip)?.setGone()
        view?.findViewById<ConstraintLayout>(R.id.ent_focus_rect_view)?.run {
            // visible=false leaves the translation unchanged and only makes the rectangle visible
            // at its last position.
            if (visible) {
                // On this path the view is hidden until a posted task can read its measured size.
                // The default path uses the current size, which is 0 before the first layout, so
                // the top-left corner lands on the touch point.
                if (initInvisibleAItFirst) {
                    this.setInvisible()
                    this.post {
                        val diffW = this.getViewHalfWidth()
                        val diffH = this.getViewHalfHeight()
                        BeautyLog.logInfo(
                            TAG,
                            "trans2MotionEvent: diffW=$diffW, diffH=$diffH, " +
                                    "focusSize=${view?.findViewById<ImageView>(R.id.ent_focus_rect_iv)?.width}"
                        )
                        this.translateView(e, diffW, diffH)
                        this.setVisible()
                    }
                } else {
                    val diffW = this.getViewHalfWidth()
                    val diffH = this.getViewHalfHeight()
                    BeautyLog.logInfo(
                        TAG,
                        "trans2MotionEvent: diffW=$diffW, diffH=$diffH, " +
                                "focusSize=${view?.findViewById<ImageView>(R.id.ent_focus_rect_iv)?.width}"
                    )
                    this.translateView(e, diffW, diffH)
                    this.setVisible()
                }
            } else {
                this.setVisible()
            }
        }
        // Only the inner focus image is scaled by the animation. The outer container is moved and
        // shown by the steps above.
        view?.findViewById<ImageView>(R.id.ent_focus_rect_iv)?.run {
            animateFocusView(this)
        }

        view?.findViewById<TextView>(R.id.ent_focus_tip)?.run {
            // A null or empty tip hides the label. An icon id of 0 sets no start drawable.
            if (!tip.isNullOrEmpty()) {
                this.setVisible()
                this.text = tip
                this.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0)
            } else {
                this.setGone()
            }
        }
        view?.findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar)?.run {
            // The percent is turned back into progress with the same bounds onProgressChanged
            // uses. Setting it may therefore fire that listener, which calls setFocusZoom.
            val progress = convertValue(percent, exposureValue.second, exposureValue.first)
            BeautyLog.logInfo(TAG, "set progress=${progress}, showSeekBar=$showSeekBar")
            this.progress = progress
            if (showSeekBar) {
                this.setVisible()
            } else {
                // INVISIBLE keeps the seek bar's layout space, so the rest of the overlay does not
                // shift when it is hidden.
                this.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The rectangle is shown and placed using its size from the last layout, and no animation is
     * started. Because the seek bar is set gone, isFocusUiVisible becomes false, so drags do not
     * change exposure while only this tip is shown.
     */
    private fun showFocusTip(
        e: MotionEvent,
        tip: String?,
        iconId: Int = 0
    ) {
        if (isFocusUiVisibleOrDisabled()) return
        cancelFocusAnimation()
        view?.findViewById<TextView>(R.id.ent_cancel_focus_tip)?.setGone()
        view?.findViewById<ConstraintLayout>(R.id.ent_focus_rect_view)?.run {
            this.setVisible()
            val diffW = this.getViewHalfWidth()
            val diffH = this.getViewHalfHeight()
            BeautyLog.logInfo(
                TAG,
                "trans2MotionEvent: diffW=$diffW, diffH=$diffH, " +
                        "focusSize=${view?.findViewById<ImageView>(R.id.ent_focus_rect_iv)?.width}"
            )
            this.translateView(e, diffW, diffH)
        }
        view?.findViewById<TextView>(R.id.ent_focus_tip)?.run {
            if (!tip.isNullOrEmpty()) {
                this.setVisible()
                this.text = tip
            } else {
                this.setGone()
            }
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0)
        }
        view?.findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar)?.run {
            this.setGone()
        }
    }

    /**
     * Hides the focus rectangle and shows only the cancel-lock tip. No hide is scheduled here.
     */
    internal fun showLockedFocusTip() {
        cancelFocusAnimation()
        view?.findViewById<ConstraintLayout>(R.id.ent_focus_rect_view)?.setGone()
        view?.findViewById<TextView>(R.id.ent_cancel_focus_tip)?.let { tip ->
            tip.setVisible()
            tip.text = requireContext().getString(R.string.bui_focus_already_cancel_locked_tip)
        }
    }

    /**
     * Only the vertical distance is checked against the slop. Once it is exceeded, the reference
     * point moves whether or not progress changes. Example: with a slop of 24 px, a 30 px downward
     * move larger than the horizontal move lowers progress by one.
     */
    private fun handleTouchEvent(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = ev.y - downY
                val moveX = ev.x - downX
                //move less than ViewConfiguration.get(context).scaledTouchSlop, return
                if (abs(moveY) <= mScaledTouchSlop) {
                    return
                } else {
                    //move distance
                    downX = ev.x
                    downY = ev.y
                    if (isFocusUiVisible() && abs(moveY) > abs(moveX)) {

                        // A drag cancels the pending hide so the overlay stays up while exposure
                        // is being adjusted.
                        hideTipJob?.cancel()
                        hideTipJob = null
                        updateSeekBarProgress(moveY.toInt())
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // When the finger lifts, the hide timer restarts, but only if the rectangle and
                // the seek bar are both still visible.
                if (view?.findViewById<ConstraintLayout>(R.id.ent_focus_rect_view)?.run { isVisible() } == true
                    && view?.findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar)?.run { isVisible() } == true) {
                    delayHideFocusTip()
                }

            }
            else -> {
                // unused
            }
        }
    }

    /**
     * Each call moves progress by exactly one step, whatever the distance: down lowers it, up
     * raises it. The result is clamped to 0..100. Example: old 50 with distanceY 30 gives 49, and
     * old 0 with a downward drag stays at 0.
     */
    private fun updateSeekBarProgress(distanceY: Int) {
        view?.findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar)?.run {
            this.setVisible()
            //顺负方向拖动达到增减多少-相对位移
            val movePercent = if (distanceY > 0) 1 else -1
            val oldPercent = this.progress
            //最终拖到的点位-绝对位移
            val updatePercent = (oldPercent + (-movePercent)).coerceAtMost(100).coerceAtLeast(0)
            BeautyLog.logDebug(
                TAG,
                "[updateSeekBarProgress] distanceY=$distanceY ,height=${this.height}, " +
                        "movePercent=$movePercent , oldPercent=$oldPercent , updatePercent=$updatePercent"
            )
            this.progress = updatePercent
        }
    }

    private var focusAnimator: ViewPropertyAnimator? = null

    /**
     * The image starts at 1.15 scale and shrinks to 1.0 over 300 ms. Any earlier animator is
     * cancelled, so rapid taps restart the effect instead of overlapping.
     */
    private fun animateFocusView(view: View) {
        view.setVisible()
        view.scaleX = 1.15f
        view.scaleY = 1.15f
        focusAnimator?.cancel()
        focusAnimator = view.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        focusAnimator?.start()
    }

    /**
     * Cancelling leaves the scale where it stopped. The next animateFocusView resets it to 1.15.
     */
    private fun cancelFocusAnimation() {
        focusAnimator?.cancel()
        focusAnimator = null
    }

    /**
     * Vertical drags adjust exposure only when both the rectangle and the seek bar are visible.
     */
    private fun isFocusUiVisible(): Boolean {
        val focusViewVisible =
            view?.findViewById<ConstraintLayout>(R.id.ent_focus_rect_view)?.run { isVisible() } == true
        val seekBarVisible =
            view?.findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar)?.run { isVisible() } == true
        return focusViewVisible && seekBarVisible
    }

    /**
     * This is decided only by the inner effect API's current touch-screen-effect state. Without
     * that API it is false.
     */
    private fun isFocusUiVisibleOrDisabled(): Boolean {
        return innerEffectApi?.isCurTouchScreenEffect() ?: false
    }

    private fun updateViewSize() {
        // Widget sizes are recalculated only once the root has a non-zero width. The posted task
        // reads the size after layout.
        if ((view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout)?.width ?: 0) > 0) {
            view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout)?.post {
                val root = view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout) ?: return@post
                BeautyLog.logInfo(TAG, "updateViewSize: root.width=${root.width}, height=${root.height}")
                updateLayoutParams(root.width, root.height)
            }
        } else {
            BeautyLog.logInfo(TAG, "updateViewSize: ignore, root view width == 0")
        }

        // This task is posted after the one above, so it runs second, and it records the size even
        // when the root width was 0. An unchanged size then does not trigger onGlobalLayoutChanged
        // again.
        view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout)?.post {
            val root = view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout)
            lastWidth = root?.width ?: 0
            lastHeight = root?.height ?: 0
        }
    }

    private fun updateLayoutParams(rootWidth: Int, rootHeight: Int) {
        val screenWidth = getDisplayMetrics().widthPixels
        val screenHeight = getDisplayMetrics().heightPixels

        val scaleRatio = dpToPx(70).toFloat() / screenWidth
        val seekBarScaleRatio = 2.5f
        // The preview counts as small when it is narrower than the screen and more than 150 px
        // shorter. Example: on a 1080x2340 screen, a 540x960 root is small and gets a 45dp
        // rectangle, a 120dp seek bar with 16dp margin and 1dp stroke, and a 30dp tip margin.
        val isSmallPreview = rootWidth < screenWidth && rootHeight < screenHeight - 150
        if (isSmallPreview) {
            view?.findViewById<ImageView>(R.id.ent_focus_rect_iv)?.run {
                this.layoutParams = this.layoutParams.apply {
                    width = dpToPx(45)
                    height = dpToPx(45)
                }
            }
            view?.findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar)?.run {
                this.layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = dpToPx(120)
                    setMarginStartCompat(dpToPx(16))
                    view?.findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar)?.setStrokeWidth(dpToPx(1))
                }
            }
            view?.findViewById<TextView>(R.id.ent_cancel_focus_tip)?.run {
                this.layoutParams = (this.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = dpToPx(30)
                }
            }
        } else {
            view?.findViewById<ImageView>(R.id.ent_focus_rect_iv)?.run {
                this.layoutParams = this.layoutParams.apply {
                    width = dpToPx(70)
                    height = dpToPx(70)
                }
            }
            view?.findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar)?.run {
                this.layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = dpToPx(140)
                    setMarginStartCompat(dpToPx(12))
                    view?.findViewById<VerticalSeekBar>(R.id.ent_focus_seekBar)?.setStrokeWidth(dpToPx(2))
                }
            }

            view?.findViewById<TextView>(R.id.ent_cancel_focus_tip)?.run {
                this.layoutParams = (this.layoutParams as FrameLayout.LayoutParams).apply {
                    // Full-screen previews put the cancel tip above the preview's bottom edge,
                    // with the margin computed from the preview ratios.
                    val marginBottom = getFocusTipViewMarginBottomWhenFullScreen()
                    BeautyLog.logInfo(TAG, "updateLayoutParams: getFocusTipViewMarginBottomWhenFullScreen=$marginBottom")
                    bottomMargin = marginBottom
                }
            }
        }
        if (view?.findViewById<FrameLayout>(R.id.ent_focus_root_layout) == null) return
        val previewRect = requireView().findViewById<FrameLayout>(R.id.ent_focus_root_layout).run {
            Rect(0, 0, width, height)
        }
        // Both sides come from the layout params' width, which were set just above to equal
        // values. The new sizes are not laid out yet, so measured sizes would still be the old
        // ones.
        val focusViewRect = Rect(
            0, 0,
            requireView().findViewById<ImageView>(R.id.ent_focus_rect_iv).run {
                this.layoutParams.width
            },
            requireView().findViewById<ImageView>(R.id.ent_focus_rect_iv).run {
                this.layoutParams.width
            }
        )
        BeautyLog.logInfo(
            TAG, "updateViewSize: " +
                    "rootWidth=$rootWidth, " +
                    "rootHeight=$rootHeight, " +
                    "previewRect=$previewRect, " +
                    "focusViewRect=$focusViewRect, " +
                    "scaleRatio=$scaleRatio, " +
                    "seekBarScaleRatio=$seekBarScaleRatio, " +
                    "lastFocusPositionInPreview=${
                        viewModel?.lastFocusPositionInPreview?.value
                    }, " +
                    "isSmallPreview=$isSmallPreview, " +
                    "this=${this.hashCode()}"
        )
        val snapshot = CameraFocusSnapshot(previewRect, focusViewRect)
        // The view model gets the new preview geometry before the last focus point is moved into
        // it.
        viewModel?.applyPreviewRect(snapshot)
        // A point is corrected only when the view model has a last position and that position
        // carries its own snapshot.
        viewModel?.lastFocusPositionInPreview?.value?.let { position ->
            position.third?.let { lastSnapshot ->
                resetDefaultFocusPoint(
                    position.first,
                    position.second,
                    lastSnapshot,
                    snapshot
                )
            }
        }
    }

    private fun resetDefaultFocusPoint(
        oldLastX: Float,
        oldLastY: Float,
        lastPreviewSize: CameraFocusSnapshot,
        curPreviewSize: CameraFocusSnapshot
    ) {
        BeautyLog.logInfo(
            TAG,
            "resetDefaultFocusPoint: last=$lastPreviewSize, toNew=$curPreviewSize"
        )
        // If no corrected point comes back, nothing is moved.
        val (x, y) = getCameraFocusPositionIfNeedCorrect(oldLastX, oldLastY, lastPreviewSize, curPreviewSize) ?: return
        // A synthetic down event carries the corrected coordinates, and showFocusAt reads only its
        // x and y.
        val event = MotionEvent.obtain(
            0L,
            0L,
            MotionEvent.ACTION_DOWN,
            x,
            y,
            0
        )
        showFocusAt(event)
    }

    private fun getCameraFocusPositionIfNeedCorrect(
        lastX: Float,
        lastY: Float,
        lastPreviewSize: CameraFocusSnapshot,
        curPreviewSize: CameraFocusSnapshot
    ): Pair<Float, Float>? {
        // The box starts empty. It is filled only if the corrector sets it, so null means no
        // correction.
        val position = Ref.ObjectRef<Pair<Float, Float>?>()
        letBoth(lastPreviewSize, curPreviewSize, FocusPositionCorrector(lastX, lastY, position))
        return position.element
    }

    private fun getFocusTipViewMarginBottomWhenFullScreen(): Int {
        // The default is 250dp. It is used whenever the common service, the preview mode or the
        // matching preview ratio is missing.
        var ret = dpToPx(250)
        val commonService = componentHolder?.commonService ?: return ret
        val previewMode = commonService.previewMode ?: return ret
        val seatId = if (previewMode.isSecondaryPreview) {
            componentHolder?.commonService?.secondaryPreviewRatio
        } else {
            componentHolder?.commonService?.primaryPreviewRatio
        } ?: return ret
        val screenHeight = getScreenHeight()
        // Distance between the bottom of the preview area and the bottom of the screen
        ret = screenHeight - (seatId.topRatio * screenHeight + screenHeight * seatId.heightRatio).toInt() + 20
        // A preview that reaches the bottom of the screen or past it gives a value of 0 or less,
        // so the 250dp default is used instead.
        if (ret <= 0) {
            ret = dpToPx(250)
        }
        return ret
    }

    /**
     * Integer division, so an odd size rounds down. Example: 71 px gives 35.
     */
    private fun View.getViewHalfHeight() = height / 2
    private fun View.getViewHalfWidth() = width / 2

    companion object {
        private const val TAG = "EntShowLiveCameraFocusFragment"
    }

    /**
     * The weak reference keeps the view tree observer from holding the fragment. Once the fragment
     * is collected, each callback does nothing.
     */
    class FocusLayoutListener(fragment: EntShowLiveCameraFocusFragment) : ViewTreeObserver.OnGlobalLayoutListener {
        private val fragmentRef = WeakReference(fragment)

        override fun onGlobalLayout() {
            fragmentRef.get()?.onGlobalLayoutChanged()
        }
    }
}
