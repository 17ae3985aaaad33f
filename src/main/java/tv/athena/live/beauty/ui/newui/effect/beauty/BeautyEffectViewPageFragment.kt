/*
 * Hosts the beauty effects panel: a tab strip over a ViewPager2 of effect categories, plus up to
 * two intensity seek bars, a reset button and a new/old beauty switch. onViewCreated styles the
 * panel from the resource adapter, builds the page adapter, picks the starting page from the saved
 * selection seeded with a channel-configured default, and wires the tabs, red points and buttons.
 * Pages then call the collect and bind methods to point the seek bars at one effect's flows. Those
 * coroutines live in the view lifecycle scope and are kept in four job fields so a later binding
 * or cancelAllJobs can stop them. Without both liveComponents and componentViewModel there is no
 * page view model, and every call on it is skipped.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.viewpager2.widget.ViewPager2
import app.beauty.config.ResourceAdapter
import app.beauty.effect.BeautyEffectRepo
import app.beauty.live.CommonDataService
import app.beauty.util.BeautyLog
import app.beauty.room.LiveBeautyContext
import app.beauty.seekbar.bindProgressListener
import app.beauty.sticker.property.Effect.CommonEffect
import app.beauty.sticker.property.Effect.CompositeEffect.FilterUpEffect
import app.beauty.sticker.property.Effect.CompositeEffect.MakeUpEffect
import app.beauty.viewsource.PanelViewSource
import app.beauty.viewsource.setViewSource
import app.ui.dpToPx
import app.ui.getDialogMaskColor
import app.ui.getViewLifecycleScope
import app.ui.setGone
import app.ui.setRoundedBackground
import app.ui.setVisible
import effect.util.getCurrentLiveRepository
import effect.util.hasLiveRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import tv.athena.live.beauty.R
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.common.widget.EffectSeekBar
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.bean.RedPoint
import tv.athena.live.beauty.ui.bridge.getAppRuntime
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.beauty.ui.business.effect.effecttips.EffectBubbleTipsManage
import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.BeautyEffectViewPageViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTabLayout
import tv.athena.live.beauty.ui.newui.utils.BeautyProgressCache
import app.beauty.live.getChannelConfig
import app.beauty.room.getResourceAdapter
import tv.athena.live.beauty.core.api.getBeautyMode
import tv.athena.live.beauty.core.api.getChannelConfig
import tv.athena.live.beauty.core.api.getResourceAdapter
import tv.athena.live.beauty.core.api.channel.getBeautyEffectPanelDefaultIndex

/**
 * All three constructor values are optional; with any of them missing, the matching services,
 * styling and controls are skipped through the null-safe calls below rather than failing.
 */
class BeautyEffectViewPageFragment(
    private val source: PanelViewSource? = null,
    internal val liveComponents: LiveBeautyContext? = null,
    internal val componentViewModel: BeautyComponentViewModel? = null
) : Fragment() {

    /**
     * Collector started by collectFaceBeautyProgress, collectCommonFilterProgress or
     * collectStyleFilterProgress; each of those cancels the current one before storing its own.
     */
    private var progressJob: Job? = null
    /**
     * Collector feeding makeup intensity, or filterIntensityFlow on the second bar or in landscape
     * beauty mode; cleared by cancelFaceBeautyJob.
     */
    private var faceBeautyJob: Job? = null
    /**
     * Collector of filterFlow for the first seek bar; stopped together with seekbarJob by
     * cancelSeekbarJobs.
     */
    private var filterJob: Job? = null
    /**
     * Collector pushing intensityFlow or makeUpFlow values into the first seek bar's progress.
     */
    private var seekbarJob: Job? = null

    /**
     * Set in onViewCreated, so it stays null until the first view exists.
     */
    internal var pageAdapter: BeautyEffectViewPageAdapter? = null

    /**
     * Replaced by collectSimpleFaceData; it becomes null when there is no page view model.
     */
    internal var faceDataJob: Job? = null

    internal val pageViewModel: BeautyEffectViewPageViewModel? by createNullableViewModel(
        this,
        {
            // Evaluated once, while the fragment is constructed, because the delegate expression
            // runs during property initialization; supplying the services later does not create a
            // view model.
            liveComponents != null && componentViewModel != null
        }
    )

    init {
        BeautyLog.logInfo(TAG, "new instance, source=$source")
    }

    /**
     * Lazy, so the callback is built on its first registration in onViewCreated.
     */
    private val pageChangeCallback by lazy { PageChangeCallback(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The orientation is read each time the view is created, so a rotation that recreates the
        // view switches layouts.
        return if (getAppRuntime().isLandscape()) {
            inflater.inflate(R.layout.bui_fragment_beauty_effect_view_page_land, container, false)
        } else {
            inflater.inflate(R.layout.bui_fragment_beauty_effect_view_page, container, false)
        }
    }

    init {
        source.setViewSource()
        BeautyLog.logInfo(TAG, "init source=$source")
    }

    override fun onDestroy() {
        super.onDestroy()
        BeautyLog.logInfo(TAG, "onDestroy ${this.hashCode()}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BeautyLog.logInfo(TAG, "onViewCreated ${this.hashCode()}")

        liveComponents?.getCommonService()?.getEffectManager()?.run {
            hasLiveRepository
        }

        // 背景色值
        getResourceAdapter()?.let { resourceAdapter ->
            val dialogBgColor = run {
                // The mask colour passed to getDialogMaskColor differs by whether a live
                // repository is present.
                val currentLiveRepository = liveComponents?.getCurrentLiveRepository()
                getDialogMaskColor(resourceAdapter, currentLiveRepository != null)
            }
            view.findViewById<ConstraintLayout>(R.id.ent_bottom_dialog_layout)
                .setRoundedBackground(dialogBgColor, resourceAdapter.getDialogCornerRadius())

            // progressbar
            view.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.apply {
                this.setProgressColor(resourceAdapter.getProgressColor())
            }

            // progressbar
            view.findViewById<EffectSeekBar>(R.id.ent_effect_second_seekbar)?.apply {
                this.setProgressColor(resourceAdapter.getProgressColor())
            }
        }

        // Marks the panel visible for this view; onDestroyView reports false for the same view.
        pageViewModel?.onPanelVisibilityChanged(true)
        pageViewModel?.updateEffectListConfig(getViewLifecycleScope())

        // The loading step waits until the view lifecycle reaches STARTED.
        getViewLifecycleScope().launchWhenStarted {
            initLoading()
        }

        val adapter = BeautyEffectViewPageAdapter(
            this,
            liveComponents,
            componentViewModel
        )

        pageAdapter = adapter

        // The channel default only seeds the stored selection. The page shown is whatever
        // findSelectedItemIndex returns, or 0 without the data manager. Example with 5 items:
        // defaultIndex 7 clamps to the last item's itemId; defaultIndex 2 uses items[2].itemId;
        // null, or an empty list, gives id 0.
        val position = run {
            val defaultIndex = getChannelConfigProvider()?.getChannelConfig()?.getBeautyEffectPanelDefaultIndex()

            // 频道配置的默认位置超出范围时取最后一项
            val id = if (defaultIndex != null) {
                val id = if (adapter.items.size - 1 < defaultIndex) {
                    adapter.items.getOrNull(adapter.items.size - 1)?.itemId
                } else {
                    adapter.items.getOrNull(defaultIndex)?.itemId
                } ?: 0
                id
            } else 0

            componentViewModel?.userDataManage?.injectBeautyDefaultId(id)

            val position = componentViewModel?.userDataManage?.findSelectedItemIndex(adapter.items) ?: 0

            BeautyLog.logInfo(TAG, "[onViewCreated] lastIndex:" + position + ", defaultId:" + id + ", defaultIndex:" + defaultIndex + ", item.size:" + adapter.items.size)
            position
        }

        view.findViewById<ViewPager2>(R.id.ent_beauty_effect_vp).apply {
            // Swiping is off, so pages change only through the tabs or setCurrentItem.
            isUserInputEnabled = false
            this.adapter = adapter
            // The limit equals the page count, so once attached every category page is kept alive
            // rather than rebuilt when its tab is revisited.
            this.offscreenPageLimit = adapter.itemCount
            this.registerOnPageChangeCallback(pageChangeCallback)
            this.setCurrentItem(position)
        }

        // curIndex stores the selected item's itemId, not the pager position: position 1 with
        // items[1].itemId 2 stores 2, and an out-of-range position stores 0.
        pageViewModel?.curIndex = adapter.items.getOrNull(position)?.itemId ?: 0

        view.findViewById<LiveTabLayout>(R.id.ent_beauty_effect_tabs).apply {
            this.setTabSize(ViewGroup.LayoutParams.WRAP_CONTENT, 40.dpToPx())
            this.setTabPadding(12.dpToPx())
            this.setSelectTypeFace(Typeface.DEFAULT_BOLD)
            this.bindViewPager(
                view.findViewById(R.id.ent_beauty_effect_vp),
                TabNameFunction(adapter)
            )
            this.fontTextSize = 16f
            this.textColorDef = Color.parseColor("#66FFFFFF")
            this.textColorSelect = Color.parseColor("#FFFFFF")
            view.findViewById<ViewPager2>(R.id.ent_beauty_effect_vp).setCurrentItem(position)
            this.setCurrentItem(position)
            // Only itemIds 1 and 2 map to a red point. The dot is shown only when the controller
            // reports that point's status as true. Otherwise the listener receives null, so it has
            // no red point for that tab.
            adapter.items.forEachIndexed { index, pageCategory ->
                var toRedPoint = pageCategory.itemId.toRedPoint()
                if (toRedPoint != null) {
                    if (getFaceBeautyController()?.getRedPointStatus(toRedPoint) == true) {
                        this.setRedPointVisible(index, true)
                    } else {
                        toRedPoint = null
                    }
                }
                this.setExtClickListener(
                    index,
                    TabClickListener(
                        index,
                        toRedPoint,
                        this@BeautyEffectViewPageFragment,
                        pageCategory,
                        this
                    )
                )
            }
        }

        // 延时再同步一次选中位置
        view.findViewById<ViewPager2>(R.id.ent_beauty_effect_vp)
            .postDelayed({
                BeautyLog.logInfo(TAG, "ent_beauty_effect_vp post lastIndex:$position")
                getView()?.findViewById<ViewPager2>(R.id.ent_beauty_effect_vp)?.setCurrentItem(position, false)
                getView()?.findViewById<LiveTabLayout>(R.id.ent_beauty_effect_tabs)?.setCurrentItem(position)
            }, 100L)

        view.findViewById<FrameLayout>(R.id.ent_beauty_effect_reset_layout).setOnClickListener {
            componentViewModel?.statisticsReport?.simpleBeautyReset()

            // The title is read at click time; with no view model it is an empty string.
            val resetTitle = pageViewModel?.resetTitle ?: ""
            // The confirmation waits until the fragment is RESUMED.
            getViewLifecycleScope().launchWhenResumed {
                confirmReset(resetTitle)
            }
        }

        // Both bars start hidden; only the bind methods make a bar visible again.
        view.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.setGone()
        view.findViewById<EffectSeekBar>(R.id.ent_effect_second_seekbar)?.setGone()

        // A missing config or mode also differs from OLD, so the switch button is shown in that
        // case too.
        if (liveComponents?.getLiveBeautyConfig()?.getBeautyMode() != BeautyMode.OLD) {
            // 设置新旧美颜模型切换按钮状态
            componentViewModel?.newBeautyState?.let {
                getViewLifecycleScope().launchWhenStarted {
                    // Keeps the switch button in step with every value of newBeautyState while the
                    // view is at least STARTED.
                    it.collect(SwitchStateCollector(this@BeautyEffectViewPageFragment))
                }
            }

            view.findViewById<TextView>(R.id.ent_beauty_switch_btn)?.setOnClickListener {
                // While the controller reports a download in progress, the click only shows a
                // toast and the mode is left unchanged.
                if (getFaceBeautyController()?.isDownloading == true) {
                    val tip = getString(R.string.bui_beauty_panel_switch_new_old_disable)
                    getToastService().showToast(tip)
                } else {
                    // The button's selected state is passed on as the current mode before the
                    // switch runs.
                    val old = it.isSelected
                    getViewLifecycleScope().launch {
                        runOnViewCreatedSync(this@BeautyEffectViewPageFragment, old)
                    }
                }
            }

            // After 100 ms the tip is shown only when newBeautyState is false or null, and
            // completion is recorded when the tip calls back. Any other state records completion
            // at once, without showing the tip.
            if (getBubbleTipsManager()?.canShowSwitchBeautyTip() == true) {
                view.findViewById<TextView>(R.id.ent_beauty_switch_btn)?.postDelayed({
                    val switchBtn = getView()?.findViewById<TextView>(R.id.ent_beauty_switch_btn) ?: return@postDelayed
                    val old = componentViewModel?.newBeautyState?.value ?: false
                    if (old == false) {
                        componentViewModel?.beautyTip?.showBeautySwitchTip(switchBtn.context, switchBtn) {
                            getBubbleTipsManager()?.recordSwitchBubbleTipsFinish()
                        }
                    } else {
                        getBubbleTipsManager()?.recordSwitchBubbleTipsFinish()
                    }
                }, 100L)
            }
        } else {
            view.findViewById<TextView>(R.id.ent_beauty_switch_btn)?.setGone()
        }

        // Consumes taps on the root so they don't fall through to whatever lies behind the panel.
        view.findViewById<ConstraintLayout>(R.id.ent_root_layout)?.setOnClickListener {
            // 避免穿透，点击消费事件，不用处理
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with onPanelVisibilityChanged(true) in onViewCreated, once per created view.
        pageViewModel?.onPanelVisibilityChanged(false)
    }

    /**
     * Stops only the first-bar collectors; progressJob and faceBeautyJob keep running.
     */
    internal fun cancelSeekbarJobs() {
        filterJob?.cancel()
        filterJob = null
        seekbarJob?.cancel()
        seekbarJob = null
    }

    /**
     * Stops all four seek bar and progress jobs; faceDataJob is not touched here.
     */
    internal fun cancelAllJobs() {
        progressJob?.cancel()
        progressJob = null
        cancelFaceBeautyJob()
        cancelSeekbarJobs()
    }

    internal fun cancelFaceBeautyJob() {
        faceBeautyJob?.cancel()
        faceBeautyJob = null
    }

    /**
     * 监听简易美颜数据的变化
     */
    fun collectSimpleFaceData() {
        // Cancels the previous collector first, so repeated calls never leave two collectors
        // writing face data.
        faceDataJob?.cancel()
        faceDataJob = pageViewModel?.faceEffectListStateFlow
            ?.let { getViewLifecycleScope().launchWhenStarted {
                it.collectSimpleFaceData(this@BeautyEffectViewPageFragment) } }
    }

    /**
     * 监听美颜强度的变化
     */
    fun collectFaceBeautyProgress() {
        // Hides the two landscape mode labels that bindSeekbarTabs shows, since this mode uses a
        // single bar.
        view?.findViewById<TextView>(R.id.seekbar_txt_beauty)?.setGone()
        view?.findViewById<TextView>(R.id.seekbar_txt_filter)?.setGone()

        progressJob?.cancel()
        // Unlike the other collectors, this one runs only while the view is RESUMED.
        progressJob = getViewLifecycleScope().launchWhenResumed {
            this@BeautyEffectViewPageFragment.collectProgressOnFaceBeauty()
        }
        // 隐藏第二个进度条
        view?.findViewById<EffectSeekBar>(R.id.ent_effect_second_seekbar)?.setGone()
    }

    /**
     * 监听通用滤镜强度的变化
     */
    fun collectCommonFilterProgress() {
        view?.findViewById<TextView>(R.id.seekbar_txt_beauty)?.setGone()
        view?.findViewById<TextView>(R.id.seekbar_txt_filter)?.setGone()
        progressJob?.cancel()
        // Without a view model, progressJob ends up null after the old job is cancelled.
        progressJob = pageViewModel?.curCommonFilterEffect
            ?.run {
                getViewLifecycleScope().launchWhenStarted {
                    collect(CommonFilterProgressCollector(this@BeautyEffectViewPageFragment))
                }
            }
    }

    /**
     * 监听风格滤镜强度的变化
     */
    fun collectStyleFilterProgress() {
        progressJob?.cancel()
        progressJob = pageViewModel?.curStyleFilterEffect
            ?.run {
                getViewLifecycleScope().launchWhenStarted {
                    // Null effects are skipped, so the bar only reacts once a style filter is
                    // selected.
                    filterNotNull().collectProgressOnStyleFilter(this@BeautyEffectViewPageFragment)
                }
            }
    }

    /**
     * A snapshot of the cache flow's current value; later changes are not observed here.
     */
    internal fun getProgressCache(): BeautyProgressCache? {
        return componentViewModel?.getProgressCacheFlow()?.value
    }

    private fun getChannelConfigProvider(): CommonDataService? {
        return liveComponents?.getCommonService()?.getResourceManager()
    }

    internal fun getFaceBeautyController(): BeautyEffectRepo? {
        return liveComponents?.getCoreEffectDataApi()
    }

    fun getBubbleTipsManager(): EffectBubbleTipsManage? {
        return liveComponents?.getCommonService()?.getBubbleTipsManager()
    }

    internal fun getResourceAdapter(): ResourceAdapter? {
        return liveComponents?.getCommonService()?.getResourceAdapter()
    }

    /**
     * 设置通用滤镜 seekbar 的监听
     */
    internal fun bindBeautyProgress(faceBeauty: CommonEffect) {
        // 主控制
        view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.run {
            // Intensity changes and filter state go through the two callbacks; the flows below
            // drive the bar's progress and cache in the other direction.
            this.bindProgressListener(
                FilterIntensityCallback(this@BeautyEffectViewPageFragment),
                FirstFilterStateCallback(this@BeautyEffectViewPageFragment)
            )

            val intensityFlow = faceBeauty.intensityFlow
            seekbarJob = getViewLifecycleScope().launchWhenStarted {
                intensityFlow.collectSeekBarProgress(this@run)
            }

            this.setTitle(getString(R.string.bui_beauty_panel_seekbar_filter_tip))
            this.setSubTile("")
            this.setVisible()

            // Only filterJob is cancelled before its replacement; seekbarJob above is reassigned
            // directly.
            filterJob?.cancel()
            val filterFlow = faceBeauty.filterFlow
            filterJob = getViewLifecycleScope().launchWhenStarted {
                filterFlow.collectSeekBarCache(
                    this@run,
                    this@BeautyEffectViewPageFragment,
                    faceBeauty
                )
            }
        }
    }

    /**
     * 设置美妆 seekbar 的监听
     */
    internal fun bindMakeupProgress(makeupFilter: MakeUpEffect) {
        // 主控制
        view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.run {
            // Makeup uses the first bar only; its intensity collector is kept in faceBeautyJob,
            // not seekbarJob.
            this.bindProgressListener(
                ProgressUiIntensityAction(this@BeautyEffectViewPageFragment),
                ProgressUiFullFilterAction(this@BeautyEffectViewPageFragment)
            )
            this.setShowDotRate(false)

            this.setTitle(getString(R.string.bui_beauty_panel_seekbar_makeup_tip))
            this.setSubTile("")

            this.setVisible()

            // 监听美妆强度的变化
            faceBeautyJob?.cancel()
            val intensityFlow = makeupFilter.intensityFlow
            faceBeautyJob = getViewLifecycleScope().launchWhenStarted {
                intensityFlow.collectSeekBarEndCache(
                    this@run,
                    this@BeautyEffectViewPageFragment,
                    makeupFilter
                )
            }
        }
    }

    /**
     * 设置滤镜与美妆两个 seekbar 的监听
     */
    internal fun bindFilterProgress(filterUpEffect: FilterUpEffect) {
        // 主控制
        view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.run {
            // The first bar takes its progress from makeUpFlow and its cache from filterFlow, and
            // is titled with the filter tip.
            this.bindProgressListener(
                FilterIntensityFlagOnCallback(this@BeautyEffectViewPageFragment),
                FirstFilterStateCallback(this@BeautyEffectViewPageFragment)
            )

            val makeUpFlow = filterUpEffect.makeUpFlow
            seekbarJob = getViewLifecycleScope().launchWhenStarted {
                makeUpFlow.collectSeekBarProgress(this@run)
            }

            this.setTitle(getString(R.string.bui_beauty_panel_seekbar_filter_tip))
            this.setSubTile("")

            this.setVisible()

            filterJob?.cancel()
            val filterFlow = filterUpEffect.filterFlow
            filterJob = getViewLifecycleScope().launchWhenStarted {
                filterFlow.collectSeekBarRangeCache(
                    this@run,
                    this@BeautyEffectViewPageFragment,
                    filterUpEffect
                )
            }
        }

        // The second bar follows filterIntensityFlow through a reverse-cache collector and is
        // titled with the makeup tip.
        view?.findViewById<EffectSeekBar>(R.id.ent_effect_second_seekbar)?.run {
            this.bindProgressListener(
                FilterIntensityFlagOffCallback(this@BeautyEffectViewPageFragment),
                SecondFilterStateCallback(this@BeautyEffectViewPageFragment)
            )
            this.setTitle(getString(R.string.bui_beauty_panel_seekbar_makeup_tip))
            this.setSubTile("")

            this.setVisible()

            faceBeautyJob?.cancel()
            val filterIntensityFlow = filterUpEffect.filterIntensityFlow
            faceBeautyJob = getViewLifecycleScope().launchWhenStarted {
                filterIntensityFlow.collect(SeekBarReverseCacheCollector(
                    this@run,
                    this@BeautyEffectViewPageFragment,
                    filterUpEffect
                ))
            }
        }
    }

    /**
     * 横屏下通过两个标签切换同一个 seekbar 控制的强度
     */
    internal fun bindSeekbarTabs(filterUpEffect: FilterUpEffect) {
        // 主控制
        view?.findViewById<EffectSeekBar>(R.id.ent_effect_first_seekbar)?.run {
            // Landscape shares one bar between two modes, chosen by these labels.
            view?.findViewById<TextView>(R.id.seekbar_txt_beauty)?.setVisible()
            view?.findViewById<TextView>(R.id.seekbar_txt_filter)?.setVisible()

            view?.findViewById<TextView>(R.id.seekbar_txt_beauty)?.setOnClickListener {
                // Inside these click lambdas `this` is still the seek bar from the enclosing run
                // block.
                switchSeekbarMode(this, filterUpEffect, false)
            }

            view?.findViewById<TextView>(R.id.seekbar_txt_filter)?.setOnClickListener {
                switchSeekbarMode(this, filterUpEffect, true)
            }
            // Simulates a tap so the bar starts in the non-filter mode with its collectors bound.
            view?.findViewById<TextView>(R.id.seekbar_txt_beauty)?.performClick()
        }
    }

    private fun switchSeekbarMode(
        seekbar: EffectSeekBar,
        filterUpEffect: FilterUpEffect,
        isFilter: Boolean,
    ) {
        // Filter mode highlights the filter label, clears the bar's tag and moves the bar onto
        // makeUpFlow progress and the filterFlow range cache.
        if (isFilter) {
            view?.findViewById<TextView>(R.id.seekbar_txt_beauty)?.alpha = 0.5f
            view?.findViewById<TextView>(R.id.seekbar_txt_filter)?.alpha = 1.0f

            seekbar.tag = null
            cancelFaceBeautyJob()
            seekbarJob?.cancel()
            // 主控制
            seekbar.bindProgressListener(
                LandscapeIntensityResumedAction(this@BeautyEffectViewPageFragment),
                LandscapeFilterAction(this@BeautyEffectViewPageFragment)
            )
            val makeUpFlow = filterUpEffect.makeUpFlow
            seekbarJob = getViewLifecycleScope().launchWhenStarted {
                makeUpFlow.collectSeekBarProgress(seekbar)
            }

            seekbar.setTitle("")
            seekbar.setSubTile("")
            seekbar.setVisible()

            filterJob?.cancel()
            val filterFlow = filterUpEffect.filterFlow
            filterJob = getViewLifecycleScope().launchWhenStarted {
                filterFlow.collectSeekBarRangeCache(seekbar, this@BeautyEffectViewPageFragment, filterUpEffect)
            }
        } else {
            // requireView throws IllegalStateException if the view is gone, whereas the filter
            // branch only skips its label updates.
            requireView().findViewById<TextView>(R.id.seekbar_txt_beauty).alpha = 1.0f
            requireView().findViewById<TextView>(R.id.seekbar_txt_filter).alpha = 0.5f

            // The tag is left non-null in this mode and null in filter mode.
            seekbar.tag = ""
            // 主控制
            seekbar.bindProgressListener(
                LandscapeIntensityCreatedAction(this@BeautyEffectViewPageFragment),
                LandscapeFullFilterAction(this@BeautyEffectViewPageFragment)
            )
            seekbar.setTitle("")
            seekbar.setSubTile("")
            seekbar.setVisible()

            // Each branch cancels the other mode's collectors and replaces its own.
            cancelSeekbarJobs()
            faceBeautyJob?.cancel()
            val filterIntensityFlow = filterUpEffect.filterIntensityFlow
            faceBeautyJob = getViewLifecycleScope().launchWhenStarted {
                filterIntensityFlow.collect(SeekBarReverseCacheCollector(seekbar, this@BeautyEffectViewPageFragment, filterUpEffect))
            }
        }
    }

    /**
     * Example: 1 gives STYLE_MAKEUP_FILTER, 2 gives STYLE_COMMON_FILTER, while 0 and every other
     * id give no red point.
     */
    fun Int.toRedPoint(): RedPoint? {
        return when (this) {
            0 -> null
            1 -> RedPoint.STYLE_MAKEUP_FILTER
            2 -> RedPoint.STYLE_COMMON_FILTER
            else -> null
        }
    }

    /**
     * The page view model, stored in [fragment]'s own store, when [condition] holds at
     * construction; otherwise a lazy that always yields null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createNullableViewModel(
        fragment: BeautyEffectViewPageFragment,
        condition: () -> Boolean
    ): Lazy<BeautyEffectViewPageViewModel?> = if (condition()) {
        // The store provider returns the fragment itself, so the view model is scoped to this
        // fragment and built by ViewModelFactoryProvider.
        fragment.createViewModelLazy(
            BeautyEffectViewPageViewModel::class,
            ViewModelStoreProvider { fragment },
            factoryProducer = ViewModelFactoryProvider(fragment)
        )
    } else {
        // Logged under the fixed tag "CommonExt" with the fragment's class name, not under TAG.
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${fragment.javaClass.canonicalName} null viewModel")
        EmptyViewModelProvider() as Lazy<BeautyEffectViewPageViewModel?>
    }

    companion object {
        /**
         * Tag shared by every log line in this fragment apart from the createNullableViewModel
         * warning.
         */
        private const val TAG = "BeautyEffectViewPageFragment"
    }
}
