/*
 * Shows a guide dialog that offers intelligent face shaping and hands off to
 * IntelligentShapePrepareFragment once both the render and calculate effect states are
 * SuccessState. On creation it stores the activity's requested orientation in the intelligent
 * manager's state and unlocks rotation. On dismissal it restores that orientation, unless the
 * hand-off already happened. The start button runs a coroutine in the view lifecycle scope. That
 * coroutine either hands off at once, or starts preparation, shows loading, waits for both states
 * to settle, then hands off or shows a failure toast. When viewModel is null both flows are null,
 * so the start path always ends in that toast.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.intelligent

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.beauty.effect.DownloadState
import app.beauty.res.R
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import app.ui.getViewLifecycleScope
import app.ui.setCenteredDialogStyle
import app.ui.setFullScreenDialog
import app.ui.setGone
import app.ui.setVisible
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.IntelligentShapePrepareFragment
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils

/**
 * Both constructor values default to null, and every helper below reaches them only through safe
 * calls.
 */
class IntelligentGuideDialogFragment internal constructor(val dataSource: LiveBeautyContext? = null, val viewModel: BeautyComponentViewModel? = null) : NoTitleDialogFragment() {

    // Set once the prepare panel takes over, so dismissing does not restore the orientation
    private var prepareShown = false

    // The guide's views, looked up by id in the current view.
    private val ll_guide_start_ai: LinearLayout
        get() = requireView().findViewById(R.id.ll_guide_start_ai)
    /**
     * Every read repeats the lookup, and requireView throws before the view is created or after it
     * is destroyed.
     */
    private val tv_guide_start_ai: TextView
        get() = requireView().findViewById(R.id.tv_guide_start_ai)
    private val pb_loading_view: ProgressBar
        get() = requireView().findViewById(R.id.pb_loading_view)
    private val iv_close: ImageView
        get() = requireView().findViewById(R.id.iv_close)

    /**
     * The effect comes from the first element of the pair currently held by the selected-pair
     * flow.
     */
    private fun getCurrentEffect() = dataSource?.coreEffectDataApi?.selectedPairFlow?.value?.first

    private fun getCalculateEffectFlow() = getIntelligentManage()?.calculateEffectState

    /**
     * The manager is read from the flow's current value on each call, so a replaced manager is
     * picked up by later calls.
     */
    private fun getIntelligentManage() = viewModel?.intelligentManageFlow?.value

    private fun getRenderEffectFlow() = getIntelligentManage()?.renderEffectState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Remember the current orientation and unlock rotation while the guide is shown
        getIntelligentManage()?.intelligentState?.lastScreenOrientation = activity?.requestedOrientation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog{
        val beautyMode = dataSource?.liveBeautyConfig?.beautyMode
        val dialog = super.onCreateDialog(savedInstanceState)
        // Overlay mode gets a full-screen dialog with an application panel window type. Every
        // other mode, including a null mode, gets the centered style.
        if (beautyMode == BeautyMode.Overlay) {
            dialog.setFullScreenDialog()
            dialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        } else {
            dialog.setCenteredDialogStyle()
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bui_fragment_intelligent_guide_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!prepareShown) {
            getIntelligentManage()?.restoreLastScreenOrientation(activity)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        PanelHideEventUtils.setHideEventListener(dataSource?.commonService, this)
        // Start in the idle state, with the button enabled and the spinner gone.
        setLoading(false)
        ll_guide_start_ai.setOnClickListener(::onStartClicked)
        iv_close.setOnClickListener(::onCloseClicked)
    }

    private fun onStartClicked(view: View) {
        // Because the scope follows the view lifecycle, destroying the view cancels a coroutine
        // still waiting on the flows.
        getViewLifecycleScope().launch {
            clickStart()
        }
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private suspend fun clickStart() {
        BeautyLog.logInfo(
            TAG,
            "[clickStart] renderEffectState:${getRenderEffectFlow()?.value},"
                    + " calculateEffectState:${getCalculateEffectFlow()?.value}"
        )
        // The report is sent on every click, before any state is checked.
        viewModel?.statisticsReport?.reportIntelligentOperationEvent("", "4", clickYesOrNo = true)
        // This is the fast path: both states already succeeded, so the guide hands off without
        // showing loading.
        if (getRenderEffectFlow()?.value is DownloadState.SuccessState
            && getCalculateEffectFlow()?.value is DownloadState.SuccessState
        ) {
            prepareShown = true
            IntelligentShapePrepareFragment(dataSource, viewModel, getCurrentEffect(), true).show(
                requireActivity().supportFragmentManager,
                "IntelligentShapePrepareFragment"
            )
            dismissAllowingStateLoss()
            // Returning here keeps a dismissed dialog from running the download path.
            return
        }
        setLoading(true)
        // Preparation is triggered before waiting, so the states can move past downloading.
        getIntelligentManage()?.ensureIntelligentPrepare()
        // Wait until both downloads have left the downloading state
        val renderEffectState = getRenderEffectFlow()?.firstOrNull { it != null && it != DownloadState.DownloadingState }
        val calculateEffectState = getCalculateEffectFlow()?.firstOrNull { it != null && it != DownloadState.DownloadingState }
        BeautyLog.logInfo(
            TAG,
            "[clickStart] recheck renderEffectState:${renderEffectState},"
                    + " calculateEffectState:${calculateEffectState}"
        )
        setLoading(false)
        // Any other outcome shows the toast and leaves the dialog open with the button re-enabled,
        // so the user can retry. One example is a failed render state with a succeeded calculate
        // state.
        if (renderEffectState is DownloadState.SuccessState
            && calculateEffectState is DownloadState.SuccessState
        ) {
            prepareShown = true
            IntelligentShapePrepareFragment(dataSource, viewModel, getCurrentEffect(), true).show(
                requireActivity().supportFragmentManager,
                "IntelligentShapePrepareFragment"
            )
            this.dismissAllowingStateLoss()
        } else {
            getToastService().showToast(getString(R.string.bui_beauty_intelligent_download_failure))
        }
    }

    /**
     * While loading, the button is disabled, its text is dimmed to 0.4 alpha and the spinner is
     * shown. Not loading reverses all three.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            ll_guide_start_ai.isEnabled = false
            tv_guide_start_ai.alpha = 0.4f
            pb_loading_view.setVisible()
        } else {
            ll_guide_start_ai.isEnabled = true
            tv_guide_start_ai.alpha = 1f
            pb_loading_view.setGone()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * This tag is used by both log messages in clickStart.
         */
        const val TAG = "IntelligentGuideDialogFragment"
    }
}
