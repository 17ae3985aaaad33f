/*
 * Shows the emoji effect panel as a dialog holding a tab strip and a ViewPager2 of effect groups,
 * with collect and reset buttons, a tip banner and a level-limit banner. onViewCreated builds the
 * EffectPagerAdapter and then starts view-lifecycle collectors on flows from the page view model
 * and the effect view model. Each collector's emissions drive the adapter contents, the selected
 * tab, the tip or the level banner. Selecting a tab by group bid goes through
 * updateViewPageTabView, which turns the bid into an index and moves tab strip and pager together
 * on the next frame. onViewCreated sets the follow state and the page-shown flag on both view
 * models, and onDismiss clears them.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import app.beauty.sticker.property.LevelEffectInfo
import effect.tabs.EffectPagerAdapter
import app.ui.LoadingManager
import app.ui.dpToPx
import app.ui.getDialogMaskColor
import app.ui.setDialogWidthPercent
import app.ui.setDialogWindowParams
import app.ui.setGone
import app.ui.setRoundedBackground
import app.ui.setVisible
import app.ui.viewLifecycleScope
import app.beauty.room.LiveBeautyContext
import effect.util.getCurrentLiveRepository
import effect.util.isLandscape
import media.beauty.live.kit.framework.res.R
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.business.effect.viewmodel.emoji.EmojiEffectViewPageViewModel
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.effect.widget.LiveTempTabLayout
import tv.athena.live.beauty.ui.newui.utils.EffectConfigUtils
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils
import app.beauty.room.getResourceAdapter
import tv.athena.live.beauty.core.api.getBottomDialogAnimationStyle
import tv.athena.live.beauty.core.api.getLandscapeDialogAnimationStyle
import tv.athena.live.beauty.core.api.getResourceAdapter

/**
 * All constructor arguments are nullable, and every use goes through a safe call. With a missing
 * argument, the features that depend on it do nothing rather than fail.
 */
class EmojiEffectViewPageDialogFragment(
    private val beautyParams: LiveBeautyContext? = null,
    private val effectViewModel: EffectComponentViewModel? = null,
    private val enableAutoSelect: Boolean? = null,
    private val groupBid: String? = null
) : NoTitleDialogFragment() {

    // The view model only exists when both the context and the effect view model are present
    private val pageViewModel: EmojiEffectViewPageViewModel? by if (beautyParams != null && effectViewModel != null) {
        // The view model is created on first access and stored in this fragment's own
        // viewModelStore, so it lives as long as this dialog. The factory can pass beautyParams
        // and effectViewModel as non-null because both are read-only properties checked just
        // above.
        createViewModelLazy(
            EmojiEffectViewPageViewModel::class,
            { viewModelStore },
            factoryProducer = {
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        EmojiEffectViewPageViewModel(beautyParams, effectViewModel) as T
                }
            }
        )
    } else {
        // This branch runs while the fragment is being constructed, so the warning is logged once
        // per instance.
        BeautyLog.logWarn(
            "CommonExt",
            "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel"
        )
        // A Lazy that is already initialised to null turns every later pageViewModel?. call into a
        // no-op instead of a crash.
        object : Lazy<EmojiEffectViewPageViewModel?> {
            override val value: EmojiEffectViewPageViewModel? = null
            override fun isInitialized(): Boolean = true
        }
    }

    private val pageChangeCallback = PageSelectedListener()
    /**
     * Kept as a field so updateCurSelectGroupBid, called from a flow collector and through the
     * public forwarders, can reach the adapter. It stays null until onViewCreated has run.
     */
    private var pagerAdapter: EffectPagerAdapter? = null
    private val liveBeautyConfig = beautyParams?.liveBeautyConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is chosen by the orientation at inflation time. Both layouts must define the
        // same view ids, because the rest of the class looks views up by id without checking which
        // layout was used.
        val isLand = requireContext().isLandscape()
        return if (isLand) {
            inflater.inflate(R.layout.bui_fragment_emoji_effect_view_page_land, container, false)
        } else {
            inflater.inflate(R.layout.bui_fragment_emoji_effect_view_page, container, false)
        }
    }

    /**
     * Undoes what onViewCreated set: the follow state and the page-shown flag go back to false,
     * and the promotion effect cache is cleared.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        BeautyLog.logInfo(TAG, "onDismiss:${hashCode()}")
        pageViewModel?.setFollowState(false)
        effectViewModel?.updateEmojiViewPageShow(false)
        pageViewModel?.clearPromotionEffectCache()
    }

    override fun onStart() {
        super.onStart()
        // Window sizing happens in onStart, once the dialog window exists. Landscape uses a
        // width-percentage helper and portrait a bottom-dialog setup, each with a null animation
        // style when no config is present.
        val isLand = requireContext().isLandscape()
        if (isLand) {
            setDialogWidthPercent(
                this,
                liveBeautyConfig?.getLandscapeDialogAnimationStyle()
            ) { }
        } else {
            setDialogWindowParams(
                this,
                liveBeautyConfig?.getBottomDialogAnimationStyle()
            ) { }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BeautyLog.logInfo(TAG, "onViewCreated:${hashCode()}")
        // Only an explicit true turns on auto-select; null is treated like false here and in
        // setEffectFollowed below.
        if (enableAutoSelect == true) {
            EffectConfigUtils.setStatusListener(viewLifecycleScope, this, beautyParams)
        }
        PanelHideEventUtils.setHideEventListener(beautyParams?.commonService, this)
        pageViewModel?.setEffectFollowed(enableAutoSelect == true)

        pageViewModel?.setFollowState(true)
        effectViewModel?.updateEmojiViewPageShow(true)

        // The rounded background is applied only when a resource adapter exists. Its mask colour
        // depends on whether a current live repository can be found for beautyParams.
        beautyParams?.liveBeautyConfig?.getResourceAdapter()?.let {
            val dialogBg = getDialogMaskColor(it, beautyParams?.getCurrentLiveRepository() != null)
            val layoutContent: ConstraintLayout = view.findViewById(R.id.ent_emoji_content_layout)
            layoutContent.setRoundedBackground(
                dialogBg,
                it.cornerRadius,
            )
        }

        val effectPagerAdapter = EffectPagerAdapter(this, beautyParams, effectViewModel)
        pagerAdapter = effectPagerAdapter
        val viewPager2 = view.findViewById<ViewPager2>(R.id.ent_emoji_effect_vp).apply {
            // User swiping is switched off while the adapter and starting page are set, then
            // switched back on. offscreenPageLimit 2 keeps up to two pages on each side of the
            // current one alive.
            isUserInputEnabled = false
            adapter = effectPagerAdapter
            offscreenPageLimit = 2
            setCurrentItem(1)
            isUserInputEnabled = true
            registerOnPageChangeCallback(pageChangeCallback)
        }
        val tabLayout: LiveTempTabLayout = view.findViewById(R.id.ent_emoji_effect_tabs)

        tabLayout.apply {
            setTabSize(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(40))
            tabPadding = dpToPx(12)
            fontTextSize = 16F
            setSelectTypeFace(Typeface.DEFAULT_BOLD)
            textColorDef = Color.parseColor("#66FFFFFF")
            textColorSelect = Color.parseColor("#FFFFFF")
        }

        // Repeats the start position after the tab strip is styled, so the strip and the pager
        // both begin at index 1 before any group list arrives.
        viewPager2.setCurrentItem(1)
        tabLayout.setCurrentItem(1)
        tabLayout.setTabClickListener(TabClickListener(effectPagerAdapter, this))

        //喜欢表情
        view.findViewById<LinearLayout>(R.id.ent_emoji_collect_layout).setOnClickListener {
            // Runs in the view lifecycle scope, so the save is cancelled if the view is destroyed
            // before it finishes.
            viewLifecycleScope.launchWhenCreated {
                pageViewModel?.saveEmojiEffects()
            }
        }

        //重置表情
        view.findViewById<FrameLayout>(R.id.ent_emoji_effect_reset_layout).setOnClickListener {
            viewLifecycleScope.launchWhenCreated {
                pageViewModel?.resetEmojiEffect()
            }
        }

        //如果列表空 增加一个loading 状态
        viewLifecycleScope.launchWhenCreated {
            var loadingManager: LoadingManager? = null
            // Loading is shown only when the groups flow already holds an empty list. A null value
            // gives false, so no loading is shown in that case. hideLoading runs after
            // refreshEffects returns, so the indicator covers the whole suspending refresh.
            val isListEmpty = pageViewModel?.emojiGroups?.value?.isEmpty() == true
            if (isListEmpty) {
                loadingManager =
                    LoadingManager(requireView().findViewById<ConstraintLayout>(R.id.ent_emoji_content_layout))
                loadingManager.showLoading()
            }
            pageViewModel?.refreshEffects()
            loadingManager?.hideLoading()
        }

        pageViewModel?.emojiGroups?.let { flow ->
            viewLifecycleScope.launchWhenStarted {
                // Null lists are skipped. Each non-null list replaces the adapter's groups, then
                // the tab strip is rebound so tab names come from the updated adapter. After that,
                // the last chosen group bid is restored.
                flow.collect { list ->
                    list ?: return@collect
                    effectPagerAdapter.updateGroups(list.toMutableList())
                    tabLayout.bindViewPager(viewPager2, effectPagerAdapter::getTabName)
                    //取一下最后选中 效果
                    pageViewModel?.setEmojiId(pageViewModel?.curEffectGroupBid ?: "")

                    // Falls back to index 1 when the restored bid is not among the new groups.
                    updateViewPageTabView(
                        effectPagerAdapter,
                        pageViewModel?.emojiId ?: "",
                        list,
                        1
                    )
                }
            }
        }

        pageViewModel?.cueEmojiEffect?.let { flow ->
            viewLifecycleScope.launchWhenStarted {
                flow.collect {
                    // A tip needs a non-empty file path and an effect that is not yet followed. A
                    // null follow value counts as not followed.
                    val needShow = it?.filePath?.isNotEmpty() == true
                    if (!needShow) {
                        return@collect
                    }
                    val hasFollowed: Boolean = pageViewModel?.cueEmojiHasFollow?.value ?: false
                    if (hasFollowed) {
                        return@collect
                    }
                    // The effect id goes into showEmojiTip's first parameter. showEmojiTip
                    // compares it with the stored itemHeight to avoid re-showing the same tip.
                    showEmojiTip(it?.id, it?.filePath, needShow)
                }
            }
        }

        pageViewModel?.cueEmojiHasFollow?.let { flow ->
            viewLifecycleScope.launchWhenStarted {
                // Only true emissions act here; false and null leave any tip as it is.
                flow.collect { hasFollow ->
                    if (hasFollow != true) {
                        return@collect
                    }
                    //喜欢时 隐藏提示
                    showEmojiTip(0, "", false)
                }
            }
        }

        // 关注按钮随当前特效的关注状态切换图标与文字
        pageViewModel?.cueEmojiHasFollow?.let { flow ->
            viewLifecycleScope.launchWhenStarted {
                flow.collectFollowState(this@EmojiEffectViewPageDialogFragment)
            }
        }

        effectViewModel?.emojiViewPageUpdateFlow?.let { flow ->
            viewLifecycleScope.launchWhenStarted {
                flow.collect {
                    BeautyLog.logInfo(TAG, "collect emojiViewPageUpdateFlow pager ${it}")
                    // An emission whose groupBid is null or empty is ignored inside
                    // updateCurSelectGroupBid.
                    updateCurSelectGroupBid(it?.groupBid)
                }
            }
        }

        //限时免费道具使用信息
        effectViewModel?.getLevelEffectInfoFlow()?.let { flow ->
            viewLifecycleScope.launchWhenStarted {
                flow.collect {
                    BeautyLog.logInfo(TAG, "collect emoji levelEffectInfoFlow $it")
                    // The locked state wins over the time-limited state. When neither applies, or
                    // the info is null, the banner is hidden.
                    if (it?.hasLevelLocked == true) {
                        updateLevelLockedView(it)
                        return@collect
                    } else if (it?.levelLimitEffectUse == true) {
                        updateLevelTimeLimitView(it)
                        return@collect
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.ent_emoji_level_layout).visibility =
                            View.GONE
                    }
                }
            }
        }

        // A tap on this layout closes the dialog. Children with their own click listeners handle
        // their taps themselves.
        view.findViewById<ConstraintLayout>(R.id.ent_emoji_effect_layout)
            .setOnClickListener {
                dismiss()
            }
    }

    /**
     * 解锁时间未到的情况下
     */
    private fun updateLevelLockedView(levelEffectInfo: LevelEffectInfo) {
        // Shows the countdown line and hides the close icon; whether the banner itself shows
        // depends on the countdown below.
        BeautyLog.logInfo(TAG, "updateLevelLimitLockedView levelEffectInfo:$levelEffectInfo")
        requireView().findViewById<TextView>(R.id.ent_emoji_level_effect_time_msg).visibility =
            View.VISIBLE

        requireView().findViewById<ImageView>(R.id.ent_emoji_level_effect_close_img).visibility =
            View.GONE

        // The message is replaced only when non-null; otherwise the previous text stays.
        levelEffectInfo.levelLimitMessage?.let {
            requireView().findViewById<TextView>(R.id.ent_emoji_level_effect_msg).text = it
        }

        // A null count becomes 0. For example, 30 is formatted into the countdown string and the
        // banner is shown, while 0 or null clears the text and hides the banner.
        val countSecond = levelEffectInfo.countDownNum ?: 0L
        if (countSecond >= 1L) {
            val string = getString(R.string.bui_level_effect_locked_effect_countdown_text)
            val timeMsg = String.format(string, countSecond)
            requireView().findViewById<TextView>(R.id.ent_emoji_level_effect_time_msg).text = timeMsg
            requireView().findViewById<RelativeLayout>(R.id.ent_emoji_level_layout).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.ent_emoji_level_effect_time_msg).text = ""
            requireView().findViewById<RelativeLayout>(R.id.ent_emoji_level_layout).visibility =
                View.GONE
        }
    }

    /**
     * 限时免费道具
     */
    private fun updateLevelTimeLimitView(levelEffectInfo: LevelEffectInfo) {
        BeautyLog.logInfo(
            TAG,
            "updateLevelLimitTimeLimitView levelEffectInfo:$levelEffectInfo"
        )
        // Shows the banner with the close icon instead of the countdown line.
        requireView().findViewById<RelativeLayout>(R.id.ent_emoji_level_layout).visibility =
            View.VISIBLE

        requireView().findViewById<TextView>(R.id.ent_emoji_level_effect_time_msg).visibility =
            View.GONE

        requireView().findViewById<ImageView>(R.id.ent_emoji_level_effect_close_img).visibility =
            View.VISIBLE

        levelEffectInfo.levelLimitMessage?.let {
            requireView().findViewById<TextView>(R.id.ent_emoji_level_effect_msg).text = it
        }

        // The listener is set again on every call. Closing hides the banner only in the view, so a
        // later emission can show it again.
        requireView().findViewById<ImageView>(R.id.ent_emoji_level_effect_close_img)
            .setOnClickListener {
                requireView().findViewById<RelativeLayout>(R.id.ent_emoji_level_layout).visibility =
                    View.GONE
            }
    }

    /**
     * 更新当前选中的Tab
     */
    private fun updateCurSelectGroupBid(groupBid: String?) {
        // Needs both a non-empty bid and adapter groups; without groups it only logs.
        BeautyLog.logInfo(TAG, "updateCurSelectGroupBid groupBid:$groupBid")
        groupBid?.let {
            if (groupBid.isEmpty())  {
                return
            }
            pagerAdapter?.groups?.apply {
                updateViewPageTabView(pagerAdapter!!, groupBid, this)
            } ?: run {
                BeautyLog.logInfo(TAG, "updateCurSelectGroupBid ignore mPagerAdapter null")
            }
        }
    }

    private fun updateViewPageTabView(
        adapter: EffectPagerAdapter,
        groupBid: String,
        effectGroup: List<EffectGroup>,
        index: Int = 1
    ) {
        // indexOfFirst returns -1 when nothing matches. With bids [a, b, c], the bid "c" gives 2,
        // and "x" gives -1, which falls back to index.
        val newIndex = effectGroup.indexOfFirst { it.bid == groupBid }
        val tabNameOf = { position: Int -> adapter.groups?.getOrNull(position)?.bid }

        BeautyLog.logInfo(
            TAG,
            "[emojiListFlow] lastChooseEffectGroupBid:${pageViewModel?.emojiId}, index:$newIndex, lastBid=$groupBid, tabNameOf : $tabNameOf ; effectGroup = $effectGroup"
        )
        // The bid is stored even when no group matches it.
        pageViewModel?.setEmojiId(groupBid)
        val tabLayout = requireView().findViewById<LiveTempTabLayout>(R.id.ent_emoji_effect_tabs)
        val finalIndex = if (newIndex != -1) {
            newIndex
        } else {
            //没有选中 选中默认的
            index
        }
        // Posting waits until the tab strip has handled the current frame, such as the tabs built
        // by bindViewPager. The view?. check skips the move if the view was destroyed before the
        // post ran.
        tabLayout.post {
            view?.findViewById<LiveTempTabLayout>(R.id.ent_emoji_effect_tabs)?.let {
                it.setCurrentItem(finalIndex)
                requireView().findViewById<ViewPager2>(R.id.ent_emoji_effect_vp)
                    .setCurrentItem(finalIndex)
            }
        }
    }

    /**
     * Looks the view up again on every call, and requireView throws when the fragment has no view.
     */
    fun <T : View> findCachedView(id: Int): T = requireView().findViewById(id)

    /**
     * Public forwarders that give outside code access to private state and helpers.
     */
    fun pageViewModelOf() = pageViewModel

    fun getEffectViewModel() = effectViewModel

    fun getBeautyParams() = beautyParams

    fun updateGroupBidOf(groupBid: String?) = updateCurSelectGroupBid(groupBid)

    fun updateLevelLockedViewOf(levelEffectInfo: LevelEffectInfo) = updateLevelLockedView(levelEffectInfo)

    fun updateLevelTimeLimitViewOf(levelEffectInfo: LevelEffectInfo) = updateLevelTimeLimitView(levelEffectInfo)

    /**
     * Holds the current tip job, so a new tip or a hide cancels it, and the last posted
     * animation-clear runnable.
     */
    private var showTipJob: Job? = null
    private var tipClearRunnable: Runnable? = null
    private fun showEmojiTip(itemHeight: Int?, tip: String?, show: Boolean) {
        // Repeated ids are suppressed by comparing with the repository's stored itemHeight. For
        // example, while id 7 is stored, another 7 returns early. The hide branch resets the
        // stored value to null so 7 can show again. The common emoji flag is true only while a tip
        // is visible.
        if (show) {
            val preItemHeight = effectViewModel?.emojiRepositoryFlow?.value?.itemHeight
            if (preItemHeight == itemHeight) {
                return
            }
            showTipJob?.cancel()
            effectViewModel?.emojiRepositoryFlow?.value?.itemHeight = itemHeight
            showTipJob = viewLifecycleScope.launchWhenCreated {
                val tipView: TextView = requireView().findViewById(R.id.ent_emoji_effect_tip)
                tipView.text = tip
                tipView.setVisible()
                effectViewModel?.getCommonEmojiFlag()?.tryEmit(true)
                // Four repeats over 5000 ms, matching the five-second delay that follows.
                showTipAnimation(tipView, 5000, 4)
                delay(5 * 1000)
                ensureActive()
                tipView.setGone()
                effectViewModel?.getCommonEmojiFlag()?.tryEmit(false)
            }
        } else {
            // Cancels any running tip job before hiding, so its delayed hide and flag reset cannot
            // fire later.
            showTipJob?.cancel()
            val tipView: TextView = requireView().findViewById(R.id.ent_emoji_effect_tip)
            tipView.clearAnimation()
            tipView.setGone()
            effectViewModel?.getCommonEmojiFlag()?.tryEmit(false)
            effectViewModel?.emojiRepositoryFlow?.value?.itemHeight = null
        }
    }

    private fun showTipAnimation(view: View, switchTime: Long, repeatCount: Int) {
        view.clearAnimation()
        // Drops an earlier delayed clearAnimation that could cut this animation short.
        tipClearRunnable?.let { view.removeCallbacks(it) }
        val animationNext = AlphaAnimation(1.0f, 0.2f).apply {
            // Each run lasts switchTime / repeatCount, for example 5000 / 4 = 1250 ms. With
            // repeatCount 4 the animation would run five times, but the clear posted at switchTime
            // stops it at 5000 ms.
            duration = (switchTime.toFloat() / repeatCount).toLong()
            interpolator = DecelerateInterpolator()
            this.repeatCount = repeatCount
        }

        view.startAnimation(animationNext)
        val clearRunnable = Runnable { view.clearAnimation() }
        tipClearRunnable = clearRunnable
        // The runnable is stored so the next call can remove it before it clears the new
        // animation.
        view.postDelayed(clearRunnable, switchTime)
    }

    private class PageSelectedListener : ViewPager2.OnPageChangeCallback()

    private class TabClickListener(
        private val adapter: EffectPagerAdapter,
        private val fragment: EmojiEffectViewPageDialogFragment
    ) : LiveTempTabLayout.TabClickListener {
        override fun onTabClick(position: Int) {
            // Positions outside the adapter are ignored; with 3 pages, -1 and 3 both return. The
            // view?. call skips the move when the view is gone.
            if (position !in 0 until adapter.itemCount) {
                return
            }
            fragment.view?.findViewById<ViewPager2>(R.id.ent_emoji_effect_vp)?.setCurrentItem(position)
        }
    }

    companion object {
        private const val TAG = "EmojiEffectViewPageDialogFragment"

        // The accessor forms the page's collectors and listeners use.
        fun pageViewModelOf(fragment: EmojiEffectViewPageDialogFragment) = fragment.pageViewModel
        fun getEffectViewModel(fragment: EmojiEffectViewPageDialogFragment) = fragment.effectViewModel
        fun getBeautyParams(fragment: EmojiEffectViewPageDialogFragment) = fragment.beautyParams
        fun getGroupBid(fragment: EmojiEffectViewPageDialogFragment) = fragment.groupBid
        fun showEmojiTipOf(fragment: EmojiEffectViewPageDialogFragment, id: Int?, tip: String?, show: Boolean) =
            fragment.showEmojiTip(id, tip, show)
        /**
         * Forwards to updateViewPageTabView with an explicit fallback index, used when the bid is
         * not found.
         */
        fun initEmojiPage(
            fragment: EmojiEffectViewPageDialogFragment,
            adapter: EffectPagerAdapter,
            groupBid: String,
            groups: List<EffectGroup>,
            index: Int
        ) = fragment.updateViewPageTabView(adapter, groupBid, groups, index)
    }
}
