/*
 * Shows a full-screen dialog with a transparent window that asks the user to pick a sex before
 * intelligent face shaping starts. The two choice frames work as a pair: tapping one marks it
 * selected and passes the choice to the intelligent state held by the view model. Pressing start
 * requires one frame to be selected, then opens IntelligentShapeCalculateFragment, reports a
 * statistics event and dismisses this dialog. If the panel's beauty mode is not AI_SHAPE, a
 * confirmation prompt runs when the view is set up, and the dialog closes unless the user
 * confirms.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.beauty.config.ResourceAdapter
import app.beauty.res.R
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.dragarea.getScreenHeight
import app.beauty.util.BeautyLog
import app.ui.getViewLifecycleScope
import app.ui.setAsLiveBottomDialogStyle
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils

/**
 * Description: 开启智能美型前片段
 */
class IntelligentShapePrepareFragment(
    private val panelHost: LiveBeautyContext? = null,
    val viewModel: BeautyComponentViewModel? = null,
    private val serverEffect: ServerEffect? = null,
    private val reportFlag: Boolean = false // 是否需要上报道具统计数据
) : NoTitleDialogFragment() {

    /**
     * Null when panelHost or its commonService is null; in that case updateTextColors leaves the
     * layout's own colors in place.
     */
    private val resourceAdapter: ResourceAdapter? = panelHost?.commonService?.resourceAdapter

    /**
     * Set only by onStartClick, just before the calculate dialog is shown, so onDismiss can tell a
     * hand-off apart from a plain close.
     */
    private var calculationStarted = false // 是否开启了计算过程

    /**
     * A getter rather than a stored value, so each access reads the flow's current value; when any
     * link is null, the calls made through it are skipped silently.
     */
    private val intelligentManage
        get() = viewModel?.intelligentManageFlow?.value?.intelligentState

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside the dialog dismisses it, and onDismiss then runs its orientation check.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wl: WindowManager.LayoutParams? = dialog.window?.attributes
        wl?.width = ViewGroup.LayoutParams.MATCH_PARENT

        // Fills the screen in both directions, and the fullscreen flag below hides the status bar.
        wl?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        wl?.dimAmount = 0.6f // 灰度透明度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P onward, content may extend into the display cutout along the short
            // edges.
            wl?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        // The attributes are written back so the width, height, dim and cutout changes take effect
        // before applyWindowStyle adjusts the window further.
        dialog.window?.attributes = wl
        applyWindowStyle(dialog.window!!, Color.TRANSPARENT)
        return dialog
    }

    /**
     * On Lollipop and later, clears translucent status, lets the window draw the system bar
     * background and lays content out beneath the status bar, which takes the given color. Older
     * versions fall back to the translucent status flag instead.
     */
    private fun applyWindowStyle(window: Window, color: Int) {
        // 内容延伸到状态栏下，并设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )

            val flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or flag
            window.statusBarColor = color
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The block sets the height to the screen height, sets the dim amount to 0 and adds the
        // fullscreen flag again.
        setAsLiveBottomDialogStyle(
            panelHost?.liveBeautyConfig?.bottomDialogAnimationStyle
        ) {
            height = getScreenHeight()
            BeautyLog.logInfo(
                "IntelligentShape",
                "[IntelligentShapePrepareFragment] [onStart] 33setHeight = ${getScreenHeight()}"
            )
            dimAmount = 0f
            flags = flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        }
        return inflater.inflate(
            R.layout.bui_fragment_intelligent_shape_prepare_dialog,
            container,
            false
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal other than starting the calculation restores the earlier screen
        // orientation, including a close tap, an outside touch or an unconfirmed AI-shape prompt.
        if (!calculationStarted) {
            viewModel?.intelligentManageFlow?.value?.restoreLastScreenOrientation(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls run after the view exists, because initView relies on requireView.
        initData()
        initView()
    }

    private fun initView() {
        PanelHideEventUtils.setHideEventListener(panelHost?.commonService, this)
        updateTextColors()

        requireView().findViewById<FrameLayout>(R.id.intelligent_shape_man_choice)
            .setOnClickListener {
                onManChoiceClick(it)
            }
        requireView().findViewById<FrameLayout>(R.id.intelligent_shape_woman_choice)
            .setOnClickListener {
                onWomanChoiceClick(it)
            }
        requireView().findViewById<ImageView>(R.id.intelligent_shape_pre_close)
            .setOnClickListener {
                onCloseClick(it)
            }
        requireView().findViewById<Button>(R.id.start_intelligent_btn)
            .setOnClickListener {
                onStartClick(it)
            }

        // Runs after the click listeners are attached, so the dialog stays usable while the
        // confirmation is pending.
        ensureUseAiShape()
    }

    private fun initData() {
        BeautyLog.logInfo(
            "IntelligentShape",
            "[IntelligentShapePrepareFragment] [initData] serverEffect = $serverEffect"
        )
    }

    private fun updateTextColors() {
        resourceAdapter?.run {
            requireView().findViewById<TextView>(R.id.tips_one).setTextColor(tipsTextColor)
            requireView().findViewById<TextView>(R.id.tips_two).setTextColor(tipsTextColor)
            requireView().findViewById<Button>(R.id.start_intelligent_btn).setTextColor(buttonTextColor)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onManChoiceClick(view: View) {
        // The frames' selected state is the single record of the choice that onStartClick checks;
        // each handler clears the other frame.
        requireView().findViewById<FrameLayout>(R.id.intelligent_shape_man_choice).isSelected = true
        requireView().findViewById<FrameLayout>(R.id.intelligent_shape_woman_choice).isSelected = false
        intelligentManage?.selectSex(true)
    }

    private fun onWomanChoiceClick(view: View) {
        requireView().findViewById<FrameLayout>(R.id.intelligent_shape_man_choice).isSelected = false
        requireView().findViewById<FrameLayout>(R.id.intelligent_shape_woman_choice).isSelected = true
        intelligentManage?.selectSex(false)
    }

    private fun onStartClick(view: View) {
        // The choice is read from the views, not from intelligentManage, so it works even when the
        // view model is absent.
        val isMan = requireView().findViewById<FrameLayout>(R.id.intelligent_shape_man_choice).isSelected
        BeautyLog.logInfo(
            "IntelligentShape",
            "[IntelligentShapePrepareFragment] [startclick ] $isMan - ${
                requireView().findViewById<FrameLayout>(R.id.intelligent_shape_woman_choice).isSelected
            }"
        )
        // With neither frame selected, a toast asks the user to choose, and the dialog stays open.
        if (!isMan && !requireView().findViewById<FrameLayout>(R.id.intelligent_shape_woman_choice).isSelected
        ) {
            getToastService().showToast(getString(R.string.bui_beauty_intelligent_choose_sex_tip))
            return
        }

        // Despite its name, this holds the activity's fragment manager; if the fragment is
        // detached, the method returns before setting calculationStarted.
        val activity = activity?.supportFragmentManager
        if (activity == null) {
            BeautyLog.logInfo("FaceAdjustEffectFragment", "activity manager == null")
            return
        }
        // Set before dismiss() so that onDismiss skips the orientation restore while the calculate
        // dialog takes over.
        calculationStarted = true
        IntelligentShapeCalculateFragment(
            panelHost,
            viewModel,
            reportFlag
        ).show(activity, "IntelligentShapeCalculateFragment")
        reportStatistics()
        dismiss()
    }

    private fun reportStatistics() {
        // The sex is sent as the string form of the nullable value; for example, a missing
        // intelligentManage sends "null".
        viewModel?.statisticsReport?.reportIntelligentOperationEvent(
            intelligentManage?.sex?.value.toString(), "1", reportFlag
        )
    }

    /**
     * 使用ai美型
     */
    private fun ensureUseAiShape() {
        // The prompt is needed only when the current mode is something other than AI_SHAPE.
        if (panelHost?.liveBeautyConfig?.beautyMode != BeautyMode.AI_SHAPE) {
            // The block waits until the view lifecycle reaches at least CREATED, and the scope
            // ties it to the view's lifetime.
            getViewLifecycleScope().launchWhenCreated {
                //其他类型切换过来的
                var confirm = false
                val tip = viewModel?.beautyTip
                if (tip != null) {
                    confirm = tip.showIntelligentShapeAlertTips(
                        requireContext(), childFragmentManager
                    )
                }
                BeautyLog.logInfo(
                    TAG,
                    "ensure confirm ai shape result:$confirm"
                )
                if (!confirm) {
                    // Allowing state loss lets this dismissal go through even if it runs after the
                    // state has been saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        /**
         * Log tag used by ensureUseAiShape; the other logs in this class use their own literal
         * tags.
         */
        const val TAG = "IntelligentShapePrepareFragment"
    }
}
