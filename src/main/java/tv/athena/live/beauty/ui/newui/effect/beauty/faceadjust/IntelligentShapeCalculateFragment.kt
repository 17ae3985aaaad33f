/*
 * Runs an intelligent face-shape calculation in a full-screen dialog, shows its progress, and then
 * offers save, detail, restart and hold-to-compare actions. When both host and beautyViewModel are
 * given, an IntelligentShapeViewModel is built in this fragment's own viewModelStore; otherwise a
 * lazy that always yields null turns every view-model call into a no-op. Once the view exists,
 * onViewCreated wires listeners (initViews), subscribes to reminder and failure flows (initData),
 * then measures the mask and starts the effect while collecting progress (startCalculation). The
 * show*View methods flip one shared set of widgets into a calculating, in-progress, result or
 * failed state, and onDismiss undoes what onViewCreated and initData switched on.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.live.beauty.lib.core.res.R
import app.beauty.room.LiveBeautyContext
import app.ui.getViewLifecycleScope
import app.ui.setDialogWindowParams
import tv.athena.live.beauty.core.api.getBottomDialogAnimationStyle
import app.ui.setGone
import app.ui.setVisible
import effect.dialog.ConfirmDialogConfig
import app.beauty.sticker.dragarea.getScreenHeight
import app.beauty.util.BeautyLog
import kotlin.jvm.internal.Ref
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.ui.bridge.dialogService
import tv.athena.live.beauty.ui.business.effect.viewmodel.intelligent.IntelligentShapeViewModel
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.effect.beauty.intelligent.IntelligentAdjustDialogFragment
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils

/**
 * All three parameters have defaults, so the fragment can be built without arguments; it then
 * still shows its UI, but every view-model call does nothing.
 */
class IntelligentShapeCalculateFragment(
    val host: LiveBeautyContext? = null,
    val beautyViewModel: BeautyComponentViewModel? = null,
    val frontCamera: Boolean = false,
) : NoTitleDialogFragment() {
    /**
     * The choice is made once, at construction. The factory ignores modelClass and always builds
     * IntelligentShapeViewModel from the captured host and beautyViewModel. Its !! hold because
     * this branch only runs when both are non-null.
     */
    private val viewModelLazy: Lazy<ViewModel?> = if (host != null && beautyViewModel != null) {
        createViewModelLazy(IntelligentShapeViewModel::class, { viewModelStore }, factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return IntelligentShapeViewModel(host!!, beautyViewModel!!) as T
                }
            }
        })
    } else {
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
        NullViewModelLazy()
    }

    // Used when the context or the beauty view model is missing
    private class NullViewModelLazy : Lazy<ViewModel?> {
        /**
         * Reports itself as already initialized and always yields null, so intelligentViewModel is
         * null for the fragment's whole life.
         */
        override val value: ViewModel? = null
        override fun isInitialized() = true
    }

    /**
     * Each read goes through the lazy. With the real lazy, the first read creates the view model
     * in viewModelStore, and later reads return that same instance; onCreate makes the first read.
     */
    private val intelligentViewModel: IntelligentShapeViewModel?
        get() = viewModelLazy.value as IntelligentShapeViewModel?

    private val progressText: String
        get() {
            // Passed as the first argument of every operation report. It falls back to "2" when
            // the view model is absent or currentSex is null.
            return (intelligentViewModel?.currentSex ?: 2).toString()
        }

    /**
     * Read once at construction. It is null when host or its commonService is null, and the themed
     * button colors and the positive dialog color are then skipped.
     */
    private val resourceAdapter = host?.commonService?.resourceAdapter

    /**
     * Final state, entered from the progress collector when progress reaches 100. It hides the
     * camera toggle, scan mask and tip texts, shows the compare image with the bulb, save, detail
     * and restart controls, and drops the dim background.
     */
    private fun showResultView() {
        BeautyLog.logInfo("IntelligentShape", "[IntelligentShapeCalculateFragment] [showResultView]")
        requireView().findViewById<ImageView>(R.id.camera_control).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_original_image).setVisible()
        requireView().findViewById<ImageView>(R.id.intelligent_mask).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.calculate_tip).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.calculate_tip_two).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tips).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.intelligent_light_bulb).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.intelligent_tips_two).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.intelligent_save_btn).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.intelligent_detail_btn).setVisible()
        requireView().findViewById<TextView>(R.id.intelligent_shape_restart).visibility = View.VISIBLE

        setDialogColorDrawable(Color.TRANSPARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the calculation starts from cleared repositories; this
        // is also where the view model is first created.
        intelligentViewModel?.clearRepositories()
    }

    /**
     * Builds a transparent, full-screen, dimmed window. Because outside touches cancel it, any tap
     * outside also reaches the teardown in onDismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true) // 设置为触摸弹窗外即可退出

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // attributes is the window's own params object, written back at the end so the size, dim
        // and cutout changes take effect.
        val attributes = dialog.window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        attributes?.dimAmount = 0.6f

        //刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and newer, lets content extend into the display cutout on the short edges.
            attributes?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        dialog.window?.attributes = attributes

        // The !! relies on the dialog having a window right after super.onCreateDialog.
        applyWindowStyle(dialog.window!!, Color.TRANSPARENT)

        return dialog
    }

    /**
     * On Lollipop and newer, the window draws its own status bar in the given color and lays
     * content out behind it; the OR keeps any visibility bits already set. Older versions only get
     * a translucent status bar, and color is ignored there.
     */
    private fun applyWindowStyle(window: Window, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val uiVisibility = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility = uiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = color
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bui_fragment_intelligent_shape_calculate_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Runs on every dismissal: close, save, or an outside touch. It destroys the effect and clears
     * the status before lowering the shared running and loading flags raised in onViewCreated. It
     * then exits the view model and restores the orientation through the manager in
     * intelligentManageFlow, if one is set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        BeautyLog.logInfo("IntelligentShape", "[IntelligentShapeCalculateFragment] [onDismiss]")
        intelligentViewModel?.destroyCalculateEffect()
        intelligentViewModel?.setIntelligentShapeStatus(false)
        host?.commonService?.runningFlow?.tryEmit(false)
        host?.commonService?.loadingFlow?.tryEmit(false)
        intelligentViewModel?.onExit()
        beautyViewModel?.intelligentManageFlow?.value?.restoreLastScreenOrientation(activity)
    }

    /**
     * These window settings override onCreateDialog's: screen height, no dim, and a
     * semi-transparent black background. initViews must run before initData and startCalculation,
     * because it puts the widgets into the calculating state that the collectors then change.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Applies the host's bottom-dialog animation style, and in the block sets the passed
        // layout params to full screen height, no dim, and the full-screen flag.
        setDialogWindowParams(host?.liveBeautyConfig?.getBottomDialogAnimationStyle()) {
            it.height = getScreenHeight()
            it.dimAmount = 0.0f
            it.flags = it.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#66000000")));
        super.onViewCreated(view, savedInstanceState)

        PanelHideEventUtils.setHideEventListener(host?.commonService,this)
        // These shared flags stay true until onDismiss emits false.
        host?.commonService?.runningFlow?.tryEmit(true)
        host?.commonService?.loadingFlow?.tryEmit(true)
        initViews()
        initData()
        startCalculation()
    }

    /**
     * Launches two coroutines in the view lifecycle scope, each held until the view is resumed.
     * One measures the mask and applies the effect; the other turns progress values into UI
     * states.
     */
    private fun startCalculation() {
        getViewLifecycleScope(this).launchWhenResumed {
            // post defers the measurement until after a layout pass, so width and height reflect
            // the laid-out mask.
            requireView().findViewById<ImageView>(R.id.intelligent_mask).post {
                val maskHeight = requireView().findViewById<ImageView>(R.id.intelligent_mask).height
                val maskWidth = requireView().findViewById<ImageView>(R.id.intelligent_mask).width
                val intArray = IntArray(2) { 0 }
                requireView().findViewById<ImageView>(R.id.intelligent_mask).getLocationOnScreen(intArray)
                // y is the mask's vertical center on screen. For example, a top edge at 300 px and
                // a height of 800 give 300 + 400 = 700.
                val y = intArray[1] + maskHeight / 2

                intelligentViewModel?.setFilterParams(maskHeight, maskWidth, y.toFloat())
            }
            // 应用效果
            intelligentViewModel?.applyIntelligentCalculateEffect()
        }
        // Each non-null progress value switches to the in-progress view, sets the end drawable on
        // the mask and formats the percentage into calculate_tip; null values are ignored. This
        // collector stays active, so a restart drives it again.
        getViewLifecycleScope(this).launchWhenResumed {
            intelligentViewModel?.progressState?.collect {
                it?.let {
                    showStartView()
                    requireView().findViewById<ImageView>(R.id.intelligent_mask)
                        .background = ContextCompat.getDrawable(requireContext(), R.drawable.bui_intelligent_calculate_end)
                    val simulationProgress = getString(R.string.bui_beauty_intelligent_simulation, it.toString())

                    requireView().findViewById<TextView>(R.id.calculate_tip)
                        .text = simulationProgress
                    // Only exactly 100 shows the result. The standard-face tip is visible only
                    // when getUpdateParamsSize returns 0, and hidden otherwise.
                    if (it == 100) {
                        showResultView()
                        requireView().findViewById<TextView>(R.id.intelligent_tips_threee).text = getString(R.string.bui_beauty_intelligent_standard_face_tip)
                        if (intelligentViewModel?.getUpdateParamsSize() == 0) {
                            requireView().findViewById<TextView>(R.id.intelligent_tips_threee).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.intelligent_tips_threee).visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun initData() {
        // Joins the reminder lines with newlines and no trailing one: ["a", "b"] becomes "a\nb". A
        // null list leaves the text empty. The collector is only launched when the view model
        // exists.
        intelligentViewModel?.remindTextState?.let { data ->
            getViewLifecycleScope(this).launchWhenResumed {
                data.collect {
                    BeautyLog.logInfo("IntelligentShape", "[IntelligentShapeCalculateFragment] [correctionRemindMsg] = $it")
                    val result = StringBuilder()
                    it?.forEachIndexed { index, s ->
                        if (index == it.size - 1) {
                            result.append(s)
                        } else {
                            result.append(s + "\n")
                        }
                    }
                    requireView().findViewById<TextView>(R.id.tips).text = result
                    requireView().findViewById<TextView>(R.id.tips).setTextColor(Color.WHITE)
                }
            }
        }
        intelligentViewModel?.calculateFailed?.let { data ->
            getViewLifecycleScope(this).launchWhenResumed {
                data.collect {
                    // Only true shows the failed state. False and null leave the current view as
                    // it is.
                    if (true == it) {
                        showFailedView()
                        requireView().findViewById<TextView>(R.id.intelligent_tips_threee).text = getString(R.string.bui_beauty_intelligent_failed_calculate_tip)
                    }
                }
            }
        }
        // Set true here and back to false in onDismiss.
        intelligentViewModel?.setIntelligentShapeStatus(true)
    }

    /**
     * Initial and restart state: camera toggle, mask with the start drawable, progress tip and
     * reminder tips are visible, every result control is hidden, and the dim background is
     * restored.
     */
    private fun showCalculatingView() {
        BeautyLog.logInfo("IntelligentShape", "[IntelligentShapeCalculateFragment] [showCalculatingView]")
        requireView().findViewById<ImageView>(R.id.camera_control).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_original_image).setGone()
        requireView().findViewById<ImageView>(R.id.intelligent_mask).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.intelligent_mask)
            .setBackgroundResource(R.drawable.bui_intelligent_calculate_start)

        requireView().findViewById<TextView>(R.id.calculate_tip).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.calculate_tip_two).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tips).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.intelligent_light_bulb).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.intelligent_tips_two).visibility = View.GONE
        requireView().findViewById<Button>(R.id.intelligent_save_btn).visibility = View.GONE
        requireView().findViewById<Button>(R.id.intelligent_detail_btn).setGone()
        requireView().findViewById<TextView>(R.id.intelligent_tips_threee).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.intelligent_shape_restart).visibility = View.GONE

        setDialogColorDrawable(Color.parseColor("#66000000"))
    }

    /**
     * Like the result view, but only the compare image, the failed tip and the restart control end
     * up visible; save, detail and the bulb stay hidden.
     */
    private fun showFailedView() {
        requireView().findViewById<ImageView>(R.id.camera_control).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_original_image).setVisible()
        requireView().findViewById<ImageView>(R.id.intelligent_mask).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.calculate_tip).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.calculate_tip_two).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tips).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.intelligent_light_bulb).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.intelligent_tips_two).visibility = View.GONE
        requireView().findViewById<Button>(R.id.intelligent_save_btn).visibility = View.GONE

        requireView().findViewById<Button>(R.id.intelligent_detail_btn).setGone()

        requireView().findViewById<TextView>(R.id.intelligent_tips_threee).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.intelligent_shape_restart).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.intelligent_shape_restart).visibility = View.VISIBLE

        setDialogColorDrawable(Color.TRANSPARENT)
    }

    /**
     * dismissAllowingStateLoss also works after the state has been saved; onDismiss then runs the
     * teardown.
     */
    private fun onCloseClick(view: View) {
        BeautyLog.logInfo("IntelligentShape", "[IntelligentShapeCalculateFragment] [click] close")
        dismissAllowingStateLoss()
    }

    /**
     * Resets the tip text and the widgets to the calculating state before asking the view model to
     * reset. The next run's progress then arrives at the collector launched in startCalculation.
     */
    private fun onRestartClick(view: View) {
        getViewLifecycleScope(this).launchWhenResumed {
            requireView().findViewById<TextView>(R.id.calculate_tip).text = getString(R.string.bui_beauty_intelligent_default_calculate_tip)
            showCalculatingView()
            intelligentViewModel?.resetIntelligentShape()
            beautyViewModel?.statisticsReport?.reportIntelligentOperationEvent(progressText, "2", frontCamera)
        }
    }

    /**
     * Reports the save tap, then asks for confirmation through dialogService. A false answer
     * reports "1" and keeps this dialog open. A true answer renders the shape, reports "2" and
     * dismisses, which runs onDismiss.
     */
    private fun onSaveClick(view: View) {
        getViewLifecycleScope(this).launchWhenResumed {
            beautyViewModel?.statisticsReport?.reportIntelligentOperationEvent(progressText, "3", frontCamera)
            val config = ConfirmDialogConfig(getString(R.string.bui_beauty_intelligent_save_dialog_title))
            // The positive button takes the theme's primary color only when a resource adapter
            // exists; otherwise the config keeps its own value.
            resourceAdapter?.let {
                config.positiveColor = it.primaryColor()
            }

            config.positiveText = getString(R.string.bui_common_confirm_dialog_active_text)
            config.negativeText = getString(R.string.bui_common_confirm_dialog_negative_text)
            config.negativeColor = ContextCompat.getColor(requireContext(), R.color.bui_color_common_dialog_btn_cancel)
            val result = dialogService.showDialog(this@IntelligentShapeCalculateFragment, config)
            if (!result) {
                beautyViewModel?.statisticsReport?.reportIntelligentSaveBtnEvent("1", frontCamera)
                return@launchWhenResumed
            }
            BeautyLog.logInfo("IntelligentShape", "[IntelligentShapeCalculateFragment] [intelligent_save_btn] $result")
            intelligentViewModel?.renderIntelligentShape()
            beautyViewModel?.statisticsReport?.reportIntelligentSaveBtnEvent("2", frontCamera)
            dismissAllowingStateLoss()
        }
    }

    companion object

    /**
     * Swaps the window background. The show*View methods use it to switch between the dimmed and
     * the transparent look.
     */
    private fun setDialogColorDrawable(color: Int) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(color))
        BeautyLog.logInfo("IntelligentShape", "[IntelligentShapeCalculateFragment] [setDialogColorDrawable]")
    }

    /**
     * Does nothing when host, its commonService or the camera API is null.
     */
    private fun onSwitchCameraClick(view: View) {
        BeautyLog.logInfo("IntelligentShape", "[IntelligentShapeCalculateFragment] [click] switchCamera")
        host?.commonService?.getCameraApi()?.switchCamera()
    }

    /**
     * Toggles test mode through a flag shared across clicks. The flag starts false, so the first
     * click calls setTestMode(false) and sets it true; the second click calls setTestMode(true)
     * and sets it back to false.
     */
    private fun onLightBulbClick(showOutline: Ref.BooleanRef, view: View) {
        if (showOutline.element) {
            intelligentViewModel?.setTestMode(true)
            showOutline.element = false
        } else {
            intelligentViewModel?.setTestMode(false)
            showOutline.element = true
        }
    }

    private fun initViews() {
        showCalculatingView()
        requireView().findViewById<TextView>(R.id.calculate_tip).text = getString(R.string.bui_beauty_intelligent_default_calculate_tip)

        requireView().findViewById<ImageView>(R.id.camera_control).setOnClickListener{
            v -> onSwitchCameraClick(v)
        }

        // Hold to compare: DOWN reports "6" and enables the effect, while UP or CANCEL disables
        // it. Returning true consumes DOWN, which the view needs in order to receive the matching
        // UP.
        requireView().findViewById<ImageView>(R.id.iv_original_image).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        beautyViewModel?.statisticsReport?.reportIntelligentOperationEvent(progressText, "6", frontCamera)
                        intelligentViewModel?.setIntelligentEnabled(true)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        intelligentViewModel?.setIntelligentEnabled(false)
                    }
                    else -> {}
                }
                return true
            }
        })
        requireView().findViewById<ImageView>(R.id.close_control).setOnClickListener{
                v -> onCloseClick(v)
        }

        // One BooleanRef is captured by the listener, so its value persists between clicks;
        // element starts false.
        var showOutline = Ref.BooleanRef()
        requireView().findViewById<ImageView>(R.id.intelligent_light_bulb).setOnClickListener{
                v -> onLightBulbClick(showOutline, v)
        }

        // Themes the result controls only when a resource adapter exists; otherwise the layout's
        // colors stay.
        resourceAdapter?.let {
            requireView().findViewById<TextView>(R.id.intelligent_tips_two).setTextColor(it.primaryColor())
            requireView().findViewById<Button>(R.id.intelligent_save_btn).setTextColor(it.secondaryColor())
            requireView().findViewById<Button>(R.id.intelligent_detail_btn).setTextColor(it.primaryColor())
        }

        requireView().findViewById<Button>(R.id.intelligent_save_btn).setOnClickListener {
            v -> onSaveClick(v)
        }

        requireView().findViewById<Button>(R.id.intelligent_detail_btn).setOnClickListener {
                v -> onDetailClick(v)
        }

        requireView().findViewById<TextView>(R.id.intelligent_shape_restart).setOnClickListener {
                v -> onRestartClick(v)
        }
    }

    /**
     * Hides this fragment's container while the adjust dialog is up, and that dialog's callback
     * shows it again. The params and shapeRender are null when there is no view model. Showing it
     * through childFragmentManager ties its lifetime to this fragment.
     */
    private fun onDetailClick(view: View) {
        BeautyLog.logInfo("IntelligentShapeCalculateFragment", "click IntelligentAdjustDialogFragment")
        beautyViewModel?.statisticsReport?.reportIntelligentOperationEvent(progressText, "5", frontCamera)
        requireView().findViewById<ConstraintLayout>(R.id.container).setGone()
        IntelligentAdjustDialogFragment(host, beautyViewModel, intelligentViewModel?.intelligentParams, intelligentViewModel?.shapeRender) {
            requireView().findViewById<ConstraintLayout>(R.id.container).setVisible()
        }.run {
            show(childFragmentManager, "IntelligentAdjustDialogFragment")
        }
    }

    /**
     * In-progress state, applied on every progress value. Unlike the calculating view, it hides
     * the reminder tips, and it leaves the mask drawable to the caller.
     */
    private fun showStartView() {
        requireView().findViewById<ImageView>(R.id.camera_control).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_original_image).setGone()
        requireView().findViewById<ImageView>(R.id.intelligent_mask).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.calculate_tip).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.calculate_tip_two).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tips).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.intelligent_light_bulb).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.intelligent_tips_two).visibility = View.GONE
        requireView().findViewById<Button>(R.id.intelligent_save_btn).visibility = View.GONE

        requireView().findViewById<Button>(R.id.intelligent_detail_btn).setGone()
        requireView().findViewById<TextView>(R.id.intelligent_shape_restart).visibility = View.GONE

        setDialogColorDrawable(Color.parseColor("#66000000"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
