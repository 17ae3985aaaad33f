/*
 * Shows matting effect groups as tabs over a ViewPager2, with reset, collect and green-screen
 * entrance buttons, inside a dialog that fits its window to the screen orientation. onViewCreated
 * builds the adapter, styles the tabs, sets the click listeners, and then starts coroutines on the
 * view lifecycle scope. These load the group list, feed each emitted list into the adapter and
 * tabs, mirror the current effect's follow state, and follow outside requests to change the
 * selected group. The selected group bid reaches the view model through both the page callback and
 * tab clicks. Every call on the view model goes through a null check, so none of them run when it
 * could not be created.
 */
package tv.athena.live.beauty.ui.matting.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.beauty.room.LiveBeautyContext
import effect.util.getCurrentLiveRepository
import effect.util.isLandscape
import app.live.beauty.base.core.module.R
import app.beauty.util.logInfo
import app.beauty.util.logWarn
import app.ui.LoadingManager
import app.ui.dpToPx
import app.ui.getDialogMaskColor
import app.ui.getViewLifecycleScope
import app.ui.setDialogWidthPercent
import app.ui.setDialogWindowParams
import app.ui.setRoundedBackground
import app.matting.effect.MattingEffect
import app.matting.list.MattingEffectViewPageAdapter
import app.beauty.panel.params.PanelShowParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTempTabLayout
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.matting.viewmodel.MattingEffectViewPageViewModel
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.utils.EffectConfigUtils
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils

/**
 * Dependencies come in through the constructor. When mattingEffect or componentViewModel is null,
 * no view model exists. forceGroupBid, when set, takes priority over the remembered group each
 * time groups arrive.
 */
internal class MattingEffectViewPageDialogFragment(
    private val params: PanelShowParams,
    private val mattingEffect: LiveBeautyContext?,
    private val componentViewModel: MattingComponentViewModel?,
    private val greenOpenFlag: Boolean?,
    private val forceGroupBid: String?,
) : NoTitleDialogFragment() {
    // The view model only exists when both the beauty context and the component view model are present
    private val viewModel: MattingEffectViewPageViewModel? by
        if (mattingEffect != null && componentViewModel != null) {
            // The view model is scoped to this fragment's viewModelStore. The `!!` cannot fail
            // here, because this branch only runs when both constructor vals are non-null.
            createViewModelLazy(
                MattingEffectViewPageViewModel::class,
                { viewModelStore },
                factoryProducer = {
                    object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            MattingEffectViewPageViewModel(mattingEffect!!, componentViewModel!!) as T
                    }
                }
            )
        } else {
            // Logged once, at construction, when either dependency is missing.
            logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
            // A Lazy whose value is always null and which never reports itself initialized, so
            // every `viewModel?.` call below does nothing.
            object : Lazy<MattingEffectViewPageViewModel?> {
                override val value: MattingEffectViewPageViewModel?
                    get() = null

                override fun isInitialized(): Boolean = false
            }
        }
    /**
     * Assigned in onViewCreated. Until then, the page callback and updateCurSelectGroupBid log the
     * missing adapter and skip their work.
     */
    private var pagerAdapter: MattingEffectViewPageAdapter? = null

    // The panel's views, looked up by id in the current view.
    private val ent_matting_effect_layout: ConstraintLayout
        get() = requireView().findViewById(R.id.ent_matting_effect_layout)
    private val ent_matting_content_layout: ConstraintLayout
        get() = requireView().findViewById(R.id.ent_matting_content_layout)
    private val ent_matting_effect_tabs: LiveTempTabLayout
        get() = requireView().findViewById(R.id.ent_matting_effect_tabs)
    private val ent_matting_effect_vp: ViewPager2
        get() = requireView().findViewById(R.id.ent_matting_effect_vp)
    private val ent_matting_effect_reset_layout: FrameLayout
        get() = requireView().findViewById(R.id.ent_matting_effect_reset_layout)
    private val ent_matting_collect_layout: LinearLayout
        get() = requireView().findViewById(R.id.ent_matting_collect_layout)
    private val ent_matting_green_entrance_btn: TextView
        get() = requireView().findViewById(R.id.ent_matting_green_entrance_btn)
    /**
     * Non-null only while the loading indicator is showing. checkHideLoading hides it and sets
     * this back to null.
     */
    private var loadingManager: LoadingManager? = null

    /**
     * Each selected page pushes that page's group bid to the view model as the current effect id.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            logInfo(TAG, "mOnPageChangeCallback position:$position")
            pagerAdapter?.let { pagerAdapter ->
                val bid = pagerAdapter.getBid(position)
                viewModel?.setCurrentEffectId(bid)
                logInfo(TAG, "mOnPageChangeCallback position:$position bid:$bid")
            } ?: let {
                logWarn(TAG, "mOnPageChangeCallback position:$position mPagerAdapter null")
            }
        }
    }
    /**
     * Read once, at construction; null when the beauty context is null.
     */
    private val config: ILiveBeautyConfig? = mattingEffect?.liveBeautyConfig

    companion object {
        private const val TAG = "MattingEffectViewPageDialogFragment"
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logInfo(TAG, "onCreate ${hashCode()}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The orientation is checked at inflate time, so the layout does not change until the view
        // is recreated.
        return if (requireContext().isLandscape) {
            inflater.inflate(R.layout.bui_fragment_matting_effect_view_page_land, container, false)
        } else {
            inflater.inflate(R.layout.bui_fragment_matting_effect_view_page, container, false)
        }
    }


    /**
     * Reverses the state set in onViewCreated: it hides any loading and switches both the editing
     * flag and the panel-shown flag back to false.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logInfo(TAG, "onDismiss ${hashCode()}")
        checkHideLoading()
        viewModel?.updateIsEditEffect(false)
        componentViewModel?.updateMattingViewPageShow(false)
    }

    override fun onStart() {
        super.onStart()
        val requireContext = requireContext()
        // The animation style comes from config and may be null when there is no beauty context.
        if (requireContext.isLandscape) {
            setDialogWidthPercent(
                config?.landscapeDialogAnimationStyle,
                params = {}
            )
        } else {
            setDialogWindowParams(
                config?.bottomDialogAnimationStyle,
                params = {}
            )
        }
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logInfo(TAG, "onViewCreated ${hashCode()}")
        // A null greenOpenFlag is treated as false, both here and in updateEffectSwitch.
        if (greenOpenFlag == true) {
            EffectConfigUtils.setStatusListener(getViewLifecycleScope(), this, mattingEffect)
        }
        PanelHideEventUtils.setHideEventListener(mattingEffect?.commonService, this)
        viewModel?.updateEffectSwitch(greenOpenFlag == true)
        viewModel?.updateIsEditEffect(true)
        componentViewModel?.updateMattingViewPageShow(true)
        //更新背景
        mattingEffect?.liveBeautyConfig?.resourceAdapter?.let {
            // The mask colour depends on whether a current live repository exists.
            val maskColor = it.getDialogMaskColor(mattingEffect?.getCurrentLiveRepository() != null)
            ent_matting_content_layout.setRoundedBackground(maskColor, it.getDialogCornerRadius())
        }
        val mattingEffectViewPageAdapter =
            MattingEffectViewPageAdapter(this, mattingEffect, componentViewModel)
        pagerAdapter = mattingEffectViewPageAdapter
        // User input is turned off while the adapter is attached and page 1 is selected, then
        // turned back on. The page callback is registered last, after this first setCurrentItem(1)
        // call. With offscreenPageLimit 2, up to two pages on each side of the current page stay
        // alive.
        ent_matting_effect_vp.run {
            isUserInputEnabled = false
            adapter = mattingEffectViewPageAdapter
            offscreenPageLimit = 2
            setCurrentItem(1)
            isUserInputEnabled = true
            registerOnPageChangeCallback(pageChangeCallback)
        }
        // Page 1 is the default on both the pager and the tabs. A tab click stores the bid first
        // and then moves the pager, which makes the page callback store the same bid again.
        ent_matting_effect_tabs.apply {
            setTabSize(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(40))
            tabPadding = dpToPx(12)
            fontTextSize = 16f
            setSelectTypeFace(Typeface.DEFAULT_BOLD)
            textColorDef = Color.parseColor("#66FFFFFF")
            textColorSelect = Color.parseColor("#FFFFFF")
            ent_matting_effect_vp.setCurrentItem(1)
            setCurrentItem(1)
            setTabClickListener { position ->
                viewModel?.setCurrentEffectId(mattingEffectViewPageAdapter.getBid(position))
                ent_matting_effect_vp.setCurrentItem(position)
            }
        }
        // Reset and collect run their suspend calls in the view lifecycle scope, so they stop with
        // the view.
        ent_matting_effect_reset_layout.setOnClickListener {
            //点击重置
            getViewLifecycleScope().launchWhenCreated {
                viewModel?.resetMattingEffect()
            }
        }
        ent_matting_collect_layout.setOnClickListener {
            //点击收藏
            getViewLifecycleScope().launchWhenCreated {
                viewModel?.collectCurMattingEffect()
            }
        }
        ent_matting_green_entrance_btn.setOnClickListener {
            getViewLifecycleScope().launchWhenCreated {
                componentViewModel?.showGreenMattingPanel(params.fragmentManager)
            }
        }
        // Loading appears only when the group flow currently holds an empty list. A null view
        // model or a null value shows none. It is hidden on the first group emission or on
        // dismiss.
        getViewLifecycleScope().launchWhenCreated {
            //当前没有数据需要显示loading,再去展示
            if (viewModel?.mattingEffectGroups?.value?.isEmpty() == true) {
                loadingManager = LoadingManager(ent_matting_content_layout).apply {
                    showLoading(getString(R.string.bui_matting_view_page_dialog_loading_msg))
                }
            }
            logInfo(TAG, "loadMattingEffectList start mLoadingManage:$loadingManager")
            viewModel?.loadMattingEffectList()
            logInfo(TAG, "loadMattingEffectList finish mLoadingManage:$loadingManager ")
        }
        // On each emission, this hides loading, replaces the adapter's data, rebinds the tabs,
        // then reselects a group. For example, with forceGroupBid "b" and groups [a, b, c], index
        // 1 is chosen. An unknown bid falls back to position 1. With no bid at all, the pager
        // keeps its page.
        viewModel?.mattingEffectGroups?.let { effectGroupsFlow ->
            getViewLifecycleScope().launchWhenStarted {
                effectGroupsFlow.collect { effectGroups ->
                    checkHideLoading()
                    mattingEffectViewPageAdapter.setEffectGroups(effectGroups.toMutableList())
                    ent_matting_effect_tabs.bindViewPager(ent_matting_effect_vp, TabNameFunction(mattingEffectViewPageAdapter))
                    val groupBid = forceGroupBid ?: viewModel?.getCurrentEffectId()
                    if (!groupBid.isNullOrEmpty()) {
                        updateViewPageTabView(mattingEffectViewPageAdapter, groupBid, effectGroups, 1)
                    }
                }
            }
        }
        // Each non-null current effect is checked for a green background. A true result from the
        // view model dismisses the dialog.
        viewModel?.curMattingEffectFlow?.let {
            getViewLifecycleScope().launchWhenStarted {
                it.collect { matting ->
                    if (matting != null) {
                        checkLiveRoomHasGreenBg(matting)
                    }
                }
            }
        }
        // The collect button shows as selected only when the follow flag is true; null leaves it
        // unselected.
        viewModel?.cueMattingHasFollowFlow?.let {
            getViewLifecycleScope().launchWhenStarted {
                it.collect { hasFollow ->
                    ent_matting_collect_layout.isSelected = hasFollow == true
                }
            }
        }
        // Outside requests to select a group move the tabs and pager to that group.
        componentViewModel?.mattingViewPageUpdateFlow?.let {
            getViewLifecycleScope().launchWhenStarted {
                it.collect { update ->
                    updateCurSelectGroupBid(update?.groupBid)
                }
            }
        }
        //初始化 点击任意地方 关闭面板
        ent_matting_effect_layout.setOnClickListener {
            dismiss()
        }
        // This suspends until greenMattingFlow emits a non-null value. If the flow stays null,
        // nothing below runs; if the flow itself is null, it continues at once. When the switch
        // check returns true, the dialog dismisses itself.
        getViewLifecycleScope().launchWhenCreated {
            logInfo(TAG, "checkSetLastGreenMattingOpenSwitch waitting greenMattingRepoFlow")
            componentViewModel?.greenMattingFlow?.firstOrNull { it != null }
            initMattingGreenEntrance()
            val realShow =
                viewModel?.checkSetLastGreenMattingOpenSwitch(manager = params.fragmentManager)
            logInfo(TAG, "checkSetLastGreenMattingOpenSwitch result:$realShow")
            if (realShow == true) {
                dismiss()
            }
        }
    }

    /**
     * Safe to call repeatedly, because the manager is cleared after the first hide.
     */
    private fun checkHideLoading() {
        logInfo(TAG, "checkHideLoading mLoadingManage:$loadingManager")
        loadingManager?.let { lm ->
            lm.hideLoading()
            loadingManager = null
        }
    }

    /**
     * The entrance is dimmed only when the mutex check returns true. A false or null result,
     * including a null flow value, leaves it fully visible.
     */
    private fun initMattingGreenEntrance() {
        getViewLifecycleScope().launchWhenStarted {
            val mattingMutexWithEffect =
                componentViewModel?.greenMattingFlow?.value?.isMattingMutexWithEffect(false)
            logInfo(TAG, "initMattingGreenEntrance mattingMutexWithEffect:$mattingMutexWithEffect")
            if (mattingMutexWithEffect == true) {
                refreshMattingGreenEntrance(false)
            } else {
                refreshMattingGreenEntrance(true)
            }
        }
    }

    /**
     * Only the opacity changes; the click listener set in onViewCreated stays active in both
     * states.
     */
    private fun refreshMattingGreenEntrance(enableFlag: Boolean) {
        logInfo(TAG, "refreshMattingGreenEntrance enable:$enableFlag")
        if (enableFlag) {
            ent_matting_green_entrance_btn.alpha = 1f
        } else {
            ent_matting_green_entrance_btn.alpha = 0.4f
        }
    }

    /**
     * A new coroutine starts for every non-null effect that is emitted, so several checks can be
     * in flight at once.
     */
    private fun checkLiveRoomHasGreenBg(matting: MattingEffect) {
        getViewLifecycleScope().launchWhenCreated {
            val realShow =
                viewModel?.checkLiveRoomHasGreenBg(
                    matting,
                    manager = params.fragmentManager
                )
            logInfo(TAG, "checkLiveRoomHasGreenBg result:$realShow")
            if (realShow == true) {
                dismiss()
            }
        }
    }

    /**
     * Null or empty bids are ignored, as are a missing adapter or missing groups. The default
     * fallback position of 1 applies.
     */
    private fun updateCurSelectGroupBid(groupBid: String?) {
        logInfo(TAG, "updateCurSelectGroupBid groupBid:$groupBid")
        if (groupBid.isNullOrEmpty()) {
            return
        }
        pagerAdapter?.let {
            it.getEffectGroups()?.let { groups ->
                updateViewPageTabView(it, groupBid, groups)
            }
        } ?: let {
            logInfo(TAG, "updateCurSelectGroupBid ignore mPagerAdapter null")
        }
    }

    /**
     * Both the tabs and the pager are moved inside post, so the change runs after work already
     * queued on the tab view, such as a bindViewPager call made just before.
     */
    private fun updateViewPageTabView(
        adapter: MattingEffectViewPageAdapter,
        lastChooseEffectGroupBid: String,
        effectGroup: List<EffectGroup>,
        fallbackPos: Int = 1
    ) {
        // For example, with bids [x, y, z], "z" gives index 2 and both widgets go to 2. "w" gives
        // -1, so both go to fallbackPos.
        val index = effectGroup.indexOfFirst { it.bid == lastChooseEffectGroupBid }
        logInfo(
            TAG,
            "[updateViewPageTabView] lastChooseEffectGroupBid:${viewModel?.getCurrentEffectId()}, index:$index, forceGroupBid:$forceGroupBid" +
                    "lastBid=$lastChooseEffectGroupBid, tabNameOf : ${adapter::tabNameOf} ; effectGroup = $effectGroup"
        )

        // The bid is stored even when no group matches, so the view model can hold an id that is
        // not among the tabs.
        viewModel?.setCurrentEffectId(lastChooseEffectGroupBid)

        if (index != -1) {
            val realIdx = index
            val position: Int = realIdx
            ent_matting_effect_tabs
                .post {
                    ent_matting_effect_tabs.setCurrentItem(position)
                    ent_matting_effect_vp.setCurrentItem(position)
                }
        } else {
            val position: Int = fallbackPos
            ent_matting_effect_tabs
                .post {
                    ent_matting_effect_tabs.setCurrentItem(position)
                    ent_matting_effect_vp.setCurrentItem(position)
                }
        }
    }
}
