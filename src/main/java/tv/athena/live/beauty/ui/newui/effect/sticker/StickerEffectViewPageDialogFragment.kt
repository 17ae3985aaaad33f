package tv.athena.live.beauty.ui.newui.effect.sticker

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.beauty.room.LiveBeautyContext
import effect.util.getCurrentLiveRepository
import media.live.beauty.impl.component.sticker.R
import app.sticker.edit.StickerPanelDialogCache
import app.beauty.statistics.StickerStatistics
import app.beauty.live.BeautyLiveState
import app.beauty.live.PkState
import app.beauty.config.ResourceAdapter
import app.beauty.util.BeautyLog
import app.beauty.panel.params.PanelShowParams
import app.beauty.sticker.StickerEffectViewPageAdapter
import app.ui.LoadingManager
import app.ui.dpToPx
import app.ui.getDialogMaskColor
import app.ui.setAsLiveBottomDialogStyle
import app.ui.setAsLiveLandscapeDialogStyle
import app.ui.setRoundedBackground
import app.ui.viewLifecycleScope
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.StickerEffectViewPageViewModel
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.StickerInputDialogFragment
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTempTabLayout
import tv.athena.live.beauty.ui.newui.utils.EffectConfigUtils
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils
import app.beauty.room.effectManager

class StickerEffectViewPageDialogFragment(
        private val effectHost: LiveBeautyContext? = null,
        private val componentViewModel: StickerComponentViewModel? = null,
        private val pageArgs: PanelShowParams? = null
) : NoTitleDialogFragment(){

        private var dismissedForInput: Boolean = false


    /**
     * If either dependency is missing, this Lazy yields null and reports itself initialized.
     * viewModel is then null and onViewCreated stops before any binding.
     */
    private val viewModelLazy: Lazy<StickerEffectViewPageViewModel?> = if (effectHost == null || componentViewModel == null) {
        BeautyLog.logWarn("CommonExt",
            "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
        object : Lazy<StickerEffectViewPageViewModel?> {
            override val value: StickerEffectViewPageViewModel?
                get() = null

            override fun isInitialized(): Boolean = true
        }
    } else {
        createViewModelLazy(
            StickerEffectViewPageViewModel::class,
            { viewModelStore },
            { ViewModelFactory(this) })
    }

    private  class ViewModelFactory(private val fragment: StickerEffectViewPageDialogFragment)
        : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The !! cannot throw here: this factory is only created in the branch where
            // effectHost and componentViewModel are both non-null.
            return StickerEffectViewPageViewModel(fragment.effectHost!!,
                fragment.componentViewModel!!) as T
        }
    }

    private val viewModel: StickerEffectViewPageViewModel? by viewModelLazy

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback(){
        override fun onPageSelected(position: Int) {
        }
    }

    private val pagerAdapterLazy = lazy { StickerEffectViewPageAdapter(this, componentViewModel) }
    private val pagerAdapter by pagerAdapterLazy

    private val resourceAdapter: ResourceAdapter? = effectHost?.commonService?.resourceAdapter
    private val beautyConfig: ILiveBeautyConfig? = effectHost?.liveBeautyConfig
    private val selectionHandler: StickerPanelDialogCache?
        get() = componentViewModel?.getPanelDialogCache()

    private val itemCallback: StickerStatistics?
        get() = componentViewModel?.getStickerManage()

    private val stateSource: BeautyLiveState?
        get() = effectHost?.commonService?.effectManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.bui_fragment_sticker_effect_view_page, container,  false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        BeautyLog.logInfo("StickerEffectViewPageDialogFragment",
            "onDismiss:${this.hashCode()}")
            // Preview stays on only when this dialog closed to open the text input. Any other
            // dismissal turns it off, undoing the setPreviewEnabled(true) from onViewCreated.
            viewModel?.setPreviewEnabled(dismissedForInput)
    }

    override fun onStart() {
        super.onStart()
        if (appRuntime.isLandscape()){
            // In landscape, the root width is fixed to the dimension resource. The existing layout
            // params are changed in place.
            val root = requireView().findViewById<ConstraintLayout>(R.id.ent_root_layout)
            val rootWidth = root.resources.getDimensionPixelSize(R.dimen.bui_ent_sticker_effect_top_layout_width)
                val params = root.layoutParams
                params.width= rootWidth
            setAsLiveLandscapeDialogStyle(beautyConfig?.landscapeDialogAnimationStyle) {
            }
        } else {
            // In portrait, the dialog is 250dp tall with no dim behind it.
            setAsLiveBottomDialogStyle(beautyConfig?.bottomDialogAnimationStyle)  {
                this.height = dpToPx(250)
                this.dimAmount = 0f
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BeautyLog.logInfo("StickerEffectViewPageDialogFragment",
            "onViewCreated:${this.hashCode()}")
        // 状态监听
        if (pageArgs?.isReloadIfNecessaryDataUnready == null){
            // The status listener is registered only when pageArgs or its reload flag is null.
            EffectConfigUtils.setStatusListener(
                viewLifecycleScope,
                this,
                effectHost
            )
        }
        PanelHideEventUtils.setHideEventListener(
            effectHost?.commonService,
            this
        )
        // Without a view model, only the status and hide listeners above are registered; pager,
        // tabs and flows stay unbound.
        val viewModel = viewModel ?: return
        // A missing pageArgs or flag counts as false.
        viewModel.updateStickerEnabled(pageArgs?.isReloadIfNecessaryDataUnready ?: false)
        viewModel.setPreviewEnabled(true)

        if (resourceAdapter !=null){
            // The mask color depends on whether a current live repository exists.
            val maskColor  = getDialogMaskColor(resourceAdapter, effectHost?.getCurrentLiveRepository() !=null)
            setRoundedBackground(
                requireView().findViewById<ConstraintLayout>(R.id.ent_root_layout),
                maskColor, resourceAdapter.cornerRadius()
            )
        }

        requireView().findViewById<ViewPager2>(R.id.ent_sticker_effect_vp).apply {
            isUserInputEnabled = false
            adapter = pagerAdapter
            // Keeps up to two pages on each side of the current one alive.
            offscreenPageLimit = 2
            currentItem = 0
            // Swiping is allowed unless sytaToFlow currently holds true; a null state source
            // leaves it enabled.
            isUserInputEnabled = stateSource?.sytaToFlow?.value != true
            registerOnPageChangeCallback(pageChangeListener)
        }

        requireView().findViewById<LiveTempTabLayout>(R.id.ent_sticker_effect_tabs).also {
            it.setTabSize(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(40))
            it.tabPadding = dpToPx(12)
            it.fontTextSize = 16f
            it.selectTypeFace = Typeface.DEFAULT_BOLD
            it.textColorDef = Color.parseColor("#66FFFFFF")
            it.textColorSelect = Color.parseColor("#FFFFFF")
            requireView().findViewById<ViewPager2>(R.id.ent_sticker_effect_vp).currentItem = 0
            it.setCurrentItem(0)

        }
        requireView().findViewById<LiveTempTabLayout>(R.id.ent_sticker_effect_tabs).setTabClickListener(
            object : LiveTempTabLayout.TabClickListener {
                override fun onTabClick(index: Int) {
                    // getOrNull skips clicks on an index outside the loaded groups, such as before
                    // the first emission.
                    pagerAdapter.effectGroups?.getOrNull(index)?.also { item ->
                        selectionHandler?.setLastChooseGroupBid(item.bid)
                        itemCallback?.reportModuleClick(pagerAdapter.tabNameOf(index))
                    }
                }
            })

        val effectGroupsFlow = viewModel.effectGroups
        viewLifecycleScope.launchWhenStarted {
            effectGroupsFlow.collect { list ->
                pagerAdapter.effectGroups = list?.toMutableList() ?: mutableListOf()
                requireView().findViewById<LiveTempTabLayout>(R.id.ent_sticker_effect_tabs).bindViewPager(
                    requireView().findViewById<ViewPager2>(
                        R.id.ent_sticker_effect_vp
                    ), pagerAdapter::tabNameOf)
                //设置最后选中的分组
                val lastTabIndex =
                    selectionHandler?.indexOfLastChooseGroup(pagerAdapter.effectGroups) ?: 0
                BeautyLog.logInfo(
                    "StickerEffectViewPageDialogFragment",
                    "[stickerEffectGroupListFlow] lastTabIndex:${lastTabIndex}"
                )
                // Tabs and pager are both set to the same index so the highlighted tab matches the
                // shown page.
                requireView().findViewById<LiveTempTabLayout>(R.id.ent_sticker_effect_tabs)
                    .setCurrentItem(lastTabIndex)
                requireView().findViewById<ViewPager2>(R.id.ent_sticker_effect_vp)
                    .currentItem = lastTabIndex
            }
        }

        val readyTextStickerFlow = viewModel.observeReadyTextStickerNotify()
        viewLifecycleScope.launchWhenResumed {
            readyTextStickerFlow.collect { stickerConfig ->
                if (stickerConfig != null) {
                    // Set before dismiss() so that onDismiss sees it and leaves preview enabled
                    // for the text input dialog opened next.
                    dismissedForInput = true
                    dismiss()
                    if (stickerConfig.hasTextColors()) {
                        StickerInputDialogFragment.showWithTextColors(parentFragmentManager, stickerConfig, componentViewModel)
                    } else {
                        StickerInputDialogFragment.showWithoutTextColors(parentFragmentManager, stickerConfig, componentViewModel)
                    }
                }
            }
        }

        val sameTextStickerFlow = viewModel.observeClickTheSameTextSticker()
        viewLifecycleScope.launchWhenResumed {
            sameTextStickerFlow.collect { sticker ->
                if (sticker != null) {
                    // dismissedForInput is not set here, so onDismiss disables preview unless an
                    // earlier ready-text notification already set it.
                    dismiss()
                    componentViewModel?.getRenderRepoStateFlow()?.value?.updateIsSticker(true)
                }
            }
        }

        val multiTextFlow = viewModel.observeMultiTextNotify()
        viewLifecycleScope.launchWhenResumed {
            multiTextFlow.collect { sticker ->
                if (sticker != null) {
                    // dismissAllowingStateLoss lets the dialog close even after the fragment state
                    // has been saved.
                    dismissAllowingStateLoss()
                }
            }
        }

        stateSource?.perfFlow?.also { flow ->
            viewLifecycleScope.launchWhenResumed {
                flow.collect {
                    val perfState = it
                    // The panel closes whenever the perf state becomes JoyPk.
                    if (perfState == PkState.JoyPk) {
                        this@StickerEffectViewPageDialogFragment.dismissAllowingStateLoss()
                    }
                }
            }
        }


        viewLifecycleScope.launch {
            // The spinner is shown only when no groups are cached (null or empty value). Otherwise
            // the fetch refreshes silently.
            val waitingUntilReady = viewModel.effectGroups.value?.isEmpty() ?: true
            val loadingManager = if (waitingUntilReady) {
                LoadingManager(requireView().findViewById<ConstraintLayout>(R.id.ent_root_layout)).also {
                    it.showLoading()
                }
            } else {
                null
            }
            viewModel.fetchStickerData()
            // Hidden only after fetchStickerData() has returned.
            loadingManager?.hideLoading()
        }
    }

}
