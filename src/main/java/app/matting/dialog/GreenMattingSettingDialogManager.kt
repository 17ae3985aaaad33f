/*
 * Keeps what the green-matting settings dialog and the take-colour overlay need, and shows or
 * hides them. setDialogParams stores the panel params, host and component view model.
 * showSettingDialog builds a new dialog fragment from those values on every call.
 * setTakeColorViewParams supplies a container and FragmentManager, which showTakeColorView and
 * hideTakeColorView use to swap the overlay fragment under one fixed tag. release clears only that
 * container and manager, so the overlay stays inert until they are set again.
 */
package app.matting.dialog

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.beauty.panel.params.PanelShowParams
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.ui.matting.view.GreenMattingSettingDialogFragment
import tv.athena.live.beauty.ui.matting.view.GreenMattingTakeColorFragment
import tv.athena.live.beauty.ui.matting.viewmodel.GreenMattingSettingViewModel

class GreenMattingSettingDialogManager {
    /**
     * Supplies the FragmentManager for the dialog; if this or its fragmentManager is null,
     * showSettingDialog builds the fragment but never shows it.
     */
    var settingParams: PanelShowParams? = null
    /**
     * Replaced with a new fragment on each show; dismissSettingDialog does not clear it, so it
     * keeps pointing at the last dialog created.
     */
    var settingDialog: GreenMattingSettingDialogFragment? = null

    /**
     * Passed into both the settings dialog and the take-colour fragment; while it is null,
     * showTakeColorView returns without doing anything.
     */
    var viewModel: MattingComponentViewModel? = null

    var mattingHost: LiveBeautyContext? = null

    /**
     * Call this before showSettingDialog, because the dialog captures these values when it is
     * constructed; later calls affect only the next dialog shown.
     */
    fun setDialogParams(
        params: PanelShowParams?,
        host: LiveBeautyContext?,
        componentViewModel: MattingComponentViewModel,
    ) {
        BeautyLog.logInfo("GreenMattingSettingDialogManager", "setDialogParams: params=$params")
        settingParams = params
        mattingHost = host
        this.viewModel = componentViewModel
    }

    /////////////////// 取色 /////////////////////////

    fun hideTakeColorView() {
        BeautyLog.logInfo("GreenMattingSettingDialogManager", "hideTakeColorView: ")
        // This needs setTakeColorViewParams to have run since the last release(); with a null
        // manager nothing is removed.
        val fragment =
            takeColorFragmentManager?.findFragmentByTag(TAKE_COLOR_FRAGMENT_TAG)
        if (fragment != null) {
            val transaction = takeColorFragmentManager!!.beginTransaction()
            transaction.remove(fragment)
            // Allowing state loss lets the removal run even after the host has saved its state;
            // the removal is then missing from that saved state.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The settings dialog and its params survive release; only the take-colour container and
     * manager are dropped.
     */
    fun release() {
        BeautyLog.logInfo("GreenMattingSettingDialogManager", "release mTakeColorContainer:${takeColorContainer}")
        this.takeColorContainer = null
        this.takeColorFragmentManager = null
    }

    fun showSettingDialog(isOpenTakeColor: Boolean = false) {
        BeautyLog.logInfo("GreenMattingSettingDialogManager", "showSettingDialog: isOpenTakeColor=$isOpenTakeColor")
        // The old dialog is asked to dismiss before its reference is overwritten, so it is not
        // left showing with nothing tracking it.
        settingDialog?.safeDismiss()
        settingDialog = GreenMattingSettingDialogFragment(
            settingParams ,
            mattingHost,
            viewModel,
            isOpenTakeColor
        )
        settingParams?.apply {
            // This return leaves showSettingDialog entirely, so settingDialog then holds a
            // fragment that was never shown.
            val fragmentManager = this.fragmentManager ?: return
            settingDialog?.safeShow(fragmentManager, "GreenMattingSettingDialogFragment")
        }
    }

    /**
     * Repeated calls act on the same stored fragment, because the reference is kept after
     * dismissal.
     */
    fun dismissSettingDialog() {
        BeautyLog.logInfo("GreenMattingSettingDialogManager", "dismissSettingDialog: mDialog=$settingDialog")
        settingDialog?.safeDismiss()
    }

    // 取色布局容器
    private var takeColorContainer: ViewGroup? = null
    /**
     * Set together with takeColorContainer and cleared with it by release; both show and hide read
     * it.
     */
    private var takeColorFragmentManager: FragmentManager? = null

    /**
     * Must run before showTakeColorView and again after every release(). The layout's id is the
     * container the overlay fragment is added into.
     */
    fun setTakeColorViewParams(
        layout: ViewGroup,
        fragmentManager: FragmentManager
    ) {
        BeautyLog.logInfo("GreenMattingSettingDialogManager", "setTakeColorViewParams: layout=$layout, fragmentManager=$fragmentManager")
        takeColorContainer = layout
        takeColorFragmentManager = fragmentManager
    }

    /**
     * Needs the view model passed in here, the component view model from setDialogParams, and the
     * container and manager from setTakeColorViewParams. If any of them is null, it only logs a
     * warning.
     */
    fun showTakeColorView(viewModel: GreenMattingSettingViewModel?) {
        BeautyLog.logInfo("GreenMattingSettingDialogManager", "showTakeColorView: mViewModel=$viewModel, mTakeColorFragmentManager=$takeColorFragmentManager, mTakeColorContainer=$takeColorContainer")

        val fragmentManager = takeColorFragmentManager
        val container = takeColorContainer
        // The parameter viewModel and this.viewModel are different objects, so the component one
        // is copied as vm; the local copies let the null checks smart-cast.
        val vm = this.viewModel

        if (fragmentManager == null || container == null || vm == null || viewModel == null) {
            BeautyLog.logWarn("GreenMattingSettingDialogManager", "showTakeColorView: return 。有参数为null")
            return
        }

        // This is emitted only after the null checks pass, when the take-colour view is shown.
        mattingHost?.commonService?.visibleFlow?.tryEmit(true)
        val fragment =
            fragmentManager.findFragmentByTag(TAKE_COLOR_FRAGMENT_TAG)
        // Any earlier overlay is removed in its own transaction, committed before the add, so
        // repeated calls replace the fragment instead of stacking copies under the same tag.
        if (fragment != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commitAllowingStateLoss()
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.add(
            container.id,
            GreenMattingTakeColorFragment(viewModel!!, vm),
            TAKE_COLOR_FRAGMENT_TAG
        )
        transaction.commitAllowingStateLoss()
    }

    companion object {
        /**
         * The single tag that show and hide both use to find the overlay fragment.
         */
        private const val TAKE_COLOR_FRAGMENT_TAG = "tag_take_color_fragment"
    }
}
