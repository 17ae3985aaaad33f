/*
 * Shows the face-shaping and body-shaping effect list for the beauty panel and routes clicks on it
 * to the face-adjust view model. Once the view exists, a switch flow chooses which effect-list
 * flow feeds the list. Each emission of that flow rebuilds the adapter items through
 * setFaceTopicList. setFaceTopicList then cancels the collectors from the previous round and
 * starts new ones that mirror view-model state (used, edited, downloaded and opacity flags) onto
 * the adapter. Clicks change download state in place, expand or collapse the one-button-shape
 * group, and call suspend view-model actions inside the view lifecycle scope.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.component.beauty.api.impl.R
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.bridge.getAppRuntime
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.BeautyEffectViewPageViewModel
import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.faceadjust.FaceAdjustEffectViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView
import app.beauty.face.effect.list.EffectListItem
import app.beauty.live.BeautyLiveState
import app.beauty.room.LiveBeautyContext
import app.beauty.result.Result2
import app.beauty.room.bubbleTipsManager
import app.beauty.room.liveBeautyKit
import app.beauty.room.effectManager
import app.beauty.sticker.property.BeautyEffect2
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.ui.newui.utils.collectWhenStarted
import app.ui.isRtlLayout
import app.ui.viewLifecycleScope
import androidx.lifecycle.lifecycleScope
import app.beauty.effect.model.EffectListHolder
import kotlinx.coroutines.flow.Flow

/**
 * 面部属性/美型
 */
class FaceAdjustEffectFragment(
    internal val liveBeautyContext: LiveBeautyContext? = null,
    internal val componentViewModel: BeautyComponentViewModel? = null
) : Fragment() {

    /**
     * Scoped to the parent fragment when there is one, so this page shares the pager view model
     * with its sibling pages; it stays null when either constructor dependency is missing.
     */
    internal val mViewPagerViewModel by createNullableViewModel<BeautyEffectViewPageViewModel>(
        liveBeautyContext,
        componentViewModel,
        ownerProducer = { parentFragment ?: this }
    )

    /**
     * Null unless both liveBeautyContext and componentViewModel were passed in, so every later use
     * goes through a safe call and does nothing without them.
     */
    internal val faceAdjustViewModel by createNullableViewModel<FaceAdjustEffectViewModel>(
        liveBeautyContext,
        componentViewModel
    )

    /**
     * The collection of the current opacity flow; it is replaced only when opacityTopicFlow emits
     * a different flow instance.
     */
    private var collectJob: Job? = null
    /**
     * Kept separately so the tip code can scroll through it; it holds either the landscape grid
     * manager or the portrait horizontal linear manager.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Built at construction with the same nullable dependencies, so it exists before any view does
     * and outlives view recreation.
     */
    internal val adapter = FaceAdjustListAdapter(liveBeautyContext, componentViewModel)

    /**
     * 当前列表的收集任务，刷新列表时取消
     */
    private val pendingJobs = mutableListOf<Job>()

    /**
     * 各调节类型滑条数据的收集任务
     */
    private val beautyDataJobs = mutableListOf<Job>()

    /**
     * Created lazily, so with the no-argument constructor it binds to the looper of the thread
     * that first uses it (the main thread when showIntelligentShapeTip first posts).
     */
    private val mHandler by lazy { Handler() }

    /**
     * The face list of the current view; null once the view is gone.
     */
    private val ent_face_effect_beauty_list: ObservableScrollRecyclerView?
        get() = view?.findViewById(R.id.ent_face_effect_beauty_list)

    /**
     * The collection of the face list flow that follows the new-beauty switch.
     */
    private var effectListJob: Job? = null

    /**
     * Tells the list how to save and restore its horizontal scroll offset through userDataManage;
     * with no componentViewModel the last scroll reads as 0 and offsets are dropped.
     */
    private val scrollRule = object : ObservableScrollRecyclerView.ScrollRule {

        override fun isRestoreScrollX(): Boolean {
            // Restores the offset only in portrait, where the list scrolls horizontally; the
            // landscape grid does not.
            return !getAppRuntime().isLandscape()
        }

        override fun isOffsetTracked(): Boolean {
            // Offsets are not tracked in portrait under a right-to-left layout; they are tracked
            // in every other case, including landscape under RTL.
            return !isRtlLayout() || getAppRuntime().isLandscape()
        }

        override fun getLastScroll(): Int {
            return componentViewModel?.userDataManage?.getFaceScroll() ?: 0
        }

        override fun onScrollOffset(dx: Int) {
            componentViewModel?.userDataManage?.setBeautyScroll(dx)
        }

        override fun getName(): String {
            return "FaceAdjustEffectFragment"
        }
    }

    internal fun getViewModel() = faceAdjustViewModel

    /**
     * Null when there is no context or its common service does not supply one.
     */
    fun beautyLiveState(): BeautyLiveState? {
        return liveBeautyContext?.commonService?.effectManager
    }

    /**
     * 横屏时请求切回竖屏，返回是否切换成功
     */
    private fun makeSureScreenPortrait(): Boolean {
        // In portrait nothing is requested and the result is false; in landscape the result is
        // true only when the event handler exists and returns true for the request to leave
        // landscape.
        if (getAppRuntime().isLandscape()) {
            val ret = liveBeautyContext?.commonService?.liveBeautyKit?.eventHandler?.requestScreenLandScape(false)
            BeautyLog.logInfo("IntelligentShapePrepareFragment", "makeSureScreenPortrait: switch ret=$ret")
            return ret == true
        }
        return false
    }

    companion object {
        /**
         * Lets code outside the class reach the adapter, the view model and the download-state
         * update without exposing them further.
         */
        internal fun getAdapter(fragment: FaceAdjustEffectFragment) = fragment.adapter
        internal fun getViewModelOf(fragment: FaceAdjustEffectFragment) = fragment.faceAdjustViewModel
        internal fun getFaceAdjustViewModel(fragment: FaceAdjustEffectFragment) = fragment.faceAdjustViewModel
        internal fun updateItemState(fragment: FaceAdjustEffectFragment, item: EffectListItem.FaceEffectItem, type: DownLoadType, pos: Int) =
            fragment.updateDownloadState(item, type, pos)

        /**
         * 一键美型文本
         */
        fun oneButtonShapeText(): String {
            // Read through the injected context wrapper, so it works even when no fragment is
            // attached.
            return BeautyInjects.safeContextWrapper.getString(R.string.bui_beauty_tab_beauty_one_button_shape_text)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bui_fragment_face_adjust_effect_list, container, false)
    }

    /**
     * Runs when the fragment is destroyed, not when only its view is, so the icon cache survives
     * view recreation inside the same fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        FaceSimpleIconCacheManage.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BeautyLog.logInfo("FaceAdjustEffectFragment", "onViewCreated")
        // Looked up directly here; the ent_face_effect_beauty_list getter reads the same view
        // through the fragment's view property.
        val recyclerView = view.findViewById<ObservableScrollRecyclerView>(R.id.ent_face_effect_beauty_list)
        recyclerView.setHasFixedSize(true)
        // Landscape uses a four-column grid; portrait uses a single horizontal row.
        if (getAppRuntime().isLandscape()) {
            val gridLayoutManager = BeautyGridLayoutManager(recyclerView.context, 4).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Titles fill a whole row and other items take one cell, so with four
                        // spans a title followed by six effects lays out as a full-width title
                        // row, then rows of four and two.
                        return if (adapter.items[position].isTitle) 4 else 1
                    }
                }
            }
            layoutManager = gridLayoutManager
            recyclerView.layoutManager = gridLayoutManager
        } else {
            // Predictive item animations are turned off for the horizontal row, which fits the
            // item animations being disabled below.
            layoutManager = object : LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false) {
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return false
                }
            }
            recyclerView.layoutManager = layoutManager
        }

        recyclerView.adapter = adapter

        // 设置回收池大小
        val recycledViewPool = RecyclerView.RecycledViewPool()
        // View type 0 keeps up to 10 recycled holders in a pool owned only by this list.
        recycledViewPool.setMaxRecycledViews(0, 10)
        recyclerView.setRecycledViewPool(recycledViewPool)

        // 禁掉 RecyclerView 默认的动画
        recyclerView.itemAnimator?.changeDuration = 0
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Uses the getter, which works here because the fragment's view is already set when
        // onViewCreated runs.
        ent_face_effect_beauty_list?.setScrollRule(scrollRule)

        // Each guide-tip emission redraws every item, but only while the fragment is still added.
        faceAdjustViewModel?.guideTipsFlow?.collectWhenStarted(this) {
            if (isAdded) {
                adapter.notifyDataSetChanged()
            }
        }
        // Each emission redraws the list, then restarts collection: true collects the new-beauty
        // flow and false collects the regular flow.
        componentViewModel?.newBeautyState?.collectWhenStarted(this) {
            adapter.notifyDataSetChanged()
            // The list follows the switch, so the old and new data never drive it together.
            effectListJob?.cancel()
            // Stays null when there is no face-adjust view model, so the list then receives no
            // data.
            effectListJob = faceAdjustViewModel?.let { model ->
                if (it) collectNewBeautyEffects(model.newBeautyFaceAdjustEffectDataFlow)
                else collectFaceAdjustEffectData(model.faceAdjustEffectDataFlow)
            }
        }

        // Listener used for every item kind; the branches below run by the item's runtime type.
        adapter.setOnItemClickListener { _, item, pos ->
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[click] item:$item, pos:$pos")
            // Every click first redraws the clicked cell, checks body-parameter tips for its
            // effect and clears the toggle-selected flag, whatever the item kind.
            adapter.notifyItemChanged(pos)
            faceAdjustViewModel?.checkBodyParamTipHandle(item.effect)
            componentViewModel?.userDataManage?.setToggleAdjustSelected(false)
            // Outside expand mode the one-button-shape title loses its selection on any click.
            if (componentViewModel?.userDataManage?.isToggleAdjustMode() != true) {
                adapter.changeTitleItemSelected(false)
            }
            // The group title acts as a toggle: in expand mode a click collapses the group and
            // selects the title; otherwise it expands the group and tells the view model that the
            // edited item is the simple one.
            if (item is EffectListItem.TopicGroupTitle) {
                if (componentViewModel?.userDataManage?.isToggleAdjustMode() == true) {
                    componentViewModel?.statisticsReport?.simpleBeautyClick(null, getString(R.string.bui_beauty_tab_beauty_back_item_text))
                    componentViewModel?.userDataManage?.setToggleAdjustSelected(true)
                    hideExpand(true)
                } else {
                    componentViewModel?.statisticsReport?.simpleBeautyClick(null, oneButtonShapeText())
                    componentViewModel?.userDataManage?.setToggleAdjustSelected(false)
                    showExpand()
                    // Suspend call runs in the view lifecycle scope, so it is dropped if the view
                    // is destroyed before it runs.
                    viewLifecycleScope.launchWhenCreated {
                        faceAdjustViewModel?.updateCurEditItemIsSimple()
                    }
                }
            }
            if (item is EffectListItem.FaceEffectItem) {
                componentViewModel?.statisticsReport?.simpleBeautyClick(item.effect.id, item.effect.name)
                // Captured before any change so a failed click can roll back; for example, an
                // UnDownLoad item shows DownLoading at once and returns to UnDownLoad if
                // clickFaceEffect fails.
                val originState = item.downloadState
                if (originState == DownLoadType.UnDownLoad) {
                    updateDownloadState(item, DownLoadType.DownLoading, pos)
                }
                // A null result (no view model) counts as success here and marks the item as
                // downloaded.
                viewLifecycleScope.launchWhenCreated {
                    val result = faceAdjustViewModel?.clickFaceEffect(item.effect)
                    // Only an explicit failure restores the state from before the click.
                    updateDownloadState(item, if (result is Result2.Failure) originState else DownLoadType.IsDownLoaded, pos)
                }
            }

            // Topic items and single beauty items both go through chooseTopicItem; they differ
            // only in the item type that matched.
            if (item is EffectListItem.TopicEffectItem) {
                componentViewModel?.statisticsReport?.filterEffectClick(item.effect.id, item.effect.name)
                viewLifecycleScope.launchWhenCreated {
                    faceAdjustViewModel?.chooseTopicItem(item.effect)
                }
            }

            if (item is EffectListItem.BeautyEffectItem) {
                componentViewModel?.statisticsReport?.filterEffectClick(item.effect.id, item.effect.name)
                viewLifecycleScope.launchWhenCreated {
                    faceAdjustViewModel?.chooseTopicItem(item.effect)
                }
            }

            // Same download-state rollback as face items, but the state is written through the
            // intelligent-shape update.
            if (item is EffectListItem.IntelligentShapeEffectItem) {
                val originState = item.downloadState
                if (originState == DownLoadType.UnDownLoad) {
                    updateIntelligentDownloadState(item, DownLoadType.DownLoading, pos)
                }
                viewLifecycleScope.launchWhenCreated {
                    val result = faceAdjustViewModel?.clickIntelligentEffect(item.effect)
                    updateIntelligentDownloadState(item, if (result is Result2.Failure) originState else DownLoadType.IsDownLoaded, pos)
                }
            }
        }
    }

    /**
     * 展开“一键美型”所有的item
     */
    fun showExpand() {
        // Expand mode is stored before the adapter is changed, so adapter code that reads
        // userDataManage sees the new mode.
        BeautyLog.logInfo("FaceAdjustEffectFragment", "showExpand")
        componentViewModel?.userDataManage?.setToggleAdjustMode(true)
        adapter.addFaceItems()
        adapter.refreshItemsAfterFaceItem()
        adapter.changeTitleItemSelected(false)
    }

    /**
     * 收起“一键美型”所有的item.
     */
    fun hideExpand(isClick: Boolean = false) {
        BeautyLog.logInfo("FaceAdjustEffectFragment", "hideExpand, isClick:$isClick")
        // The stored mode changes at once, while clearing the edited item waits until the view
        // lifecycle is at least RESUMED.
        componentViewModel?.userDataManage?.setToggleAdjustMode(false)
        viewLifecycleScope.launchWhenResumed {
            // The edited item is cleared only when the list is expanded by default or the collapse
            // came from a click.
            if (componentViewModel?.userDataManage?.isFaceListExpandedByDefault() == true || isClick) {
                // 更新 faceAdjustViewModel 的当前的编辑item为 null
                faceAdjustViewModel?.updateCurEditItemIsNull()
            }
        }
        //取消 选中状态
        adapter.removeFaceItems()
        // After the face items are removed, the intelligent-shape item is added back in their
        // place.
        adapter.addIntelligentShapeEffectFaceItem()
        // Only a user click moves the selection to the title; a collapse from code leaves item
        // selection as it is.
        if (isClick) {
            adapter.changeBeautyAndTopicItemNotSelected()
            adapter.changeTitleItemSelected(true)
        }
    }

    /**
     * Mutates the item in place, so the redraw at pos shows the new state only if pos still points
     * at that item.
     */
    internal fun updateDownloadState(item: EffectListItem.FaceEffectItem, type: DownLoadType, pos: Int) {
        item.downloadState = type
        adapter.notifyItemChanged(pos)
    }

    private fun updateIntelligentDownloadState(item: EffectListItem.IntelligentShapeEffectItem, type: DownLoadType, pos: Int) {
        item.downloadState = type
        adapter.notifyItemChanged(pos)
    }

    /**
     * Builds the list in a fixed order: intelligent-shape items, then single beauty items, then
     * each topic group as a title followed by its effects. Any of the three inputs may be null or
     * empty.
     */
    fun setFaceTopicList(topicLists: List<EffectGroup>?, singleEffects: List<ServerEffect>?, intelligentEffects: List<ServerEffect>?) {
        val data = mutableListOf<EffectListItem>()

        // 处理智能美型项
        if (!intelligentEffects.isNullOrEmpty()) {
            data.addAll(intelligentEffects.map { EffectListItem.IntelligentShapeEffectItem(it) })
        }

        // 处理单个特效相关数据.
        if (!singleEffects.isNullOrEmpty()) {
            data.addAll(singleEffects.map { EffectListItem.BeautyEffectItem(it) })
        }

        // Logs each grouped effect at debug level and has no other effect.
        topicLists?.forEach { group->
            group.emoticonsList.forEach { serverEffect->
                BeautyLog.logDebug("FaceAdjustEffectFragment", "group.name:${group.name}, serverEffect:$serverEffect")
            }
        }
        if (!topicLists.isNullOrEmpty()) {
            for (group in topicLists) {
                val titleItem = EffectListItem.TopicGroupItem(group.name)
                val topicList = group.emoticonsList.map {
                    // An effect with a non-empty URL becomes a downloadable item; an empty URL
                    // means a plain topic item.
                    if (it.url.isNotEmpty()) {
                        EffectListItem.TopicEffectDownloadItem(it)
                    } else {
                        EffectListItem.TopicEffectItem(it)
                    }
                }
                // A group with no effects adds neither its title nor any item.
                if (topicList.isNotEmpty()) {
                    data.add(titleItem)
                    data.addAll(topicList)
                }
            }
        }

        adapter.setItems(data)
        ent_face_effect_beauty_list?.requestLayout()

        // 取消现有的收集任务
        for (job in pendingJobs) {
            job.cancel()
        }
        pendingJobs.clear()
        for (job in beautyDataJobs) {
            job.cancel()
        }
        beautyDataJobs.clear()

        // Each collector's job goes into pendingJobs so the next refresh can cancel it; with no
        // view model nothing is added.
        faceAdjustViewModel?.faceEffectFlow?.collectWhenStarted(this) { effect ->
            effect?.let { adapter.changeFaceItemIsUse(it.ovoId) }
        }?.let { pendingJobs.add(it) }
        faceAdjustViewModel?.curEditEffectItemFlowGetter?.collectWhenStarted(this) { effectItem ->
            EditEffectItemCollector(this).emit(effectItem)
        }?.let { pendingJobs.add(it) }
        // A null map is passed on as empty, so every topic item is shown as unused.
        faceAdjustViewModel?.curFaceEffectUseParamsFlowGetter?.collectWhenStarted(this) { curFaceEffectUseParams ->
            adapter.changeTopicItemUsed(curFaceEffectUseParams ?: emptyMap())
        }?.let { pendingJobs.add(it) }
        faceAdjustViewModel?.curBodyEffectUseParamsFlowGetter?.collectWhenStarted(this) {
            // Null means no body effect is active, so body items are shown as unused.
            if (it != null) adapter.changeBodyItemUsed(it) else adapter.changeBodyItemNotUsed()
        }?.let { pendingJobs.add(it) }

        BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList] selfFaceEffect collect：${faceAdjustViewModel?.repositoryFaceEffectFlow?.value}")
        faceAdjustViewModel?.repositoryFaceEffectFlow?.collectWhenStarted(this) {
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList] selfFaceEffect collect, curEffect:$it")
            // On any change of the repository effect, the self item is shown only while a
            // face-effect topic is active.
            adapter.addOrRemoveSelfItem(faceAdjustViewModel?.isFaceEffectTopicActive() == true)
        }?.let { pendingJobs.add(it) }

        faceAdjustViewModel?.beautyStateFlow?.collectWhenStarted(this) { effectKey ->
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList] beautyStateFlow collect effectKey:$effectKey")
            // Searches data, the list built in this call, by effect id as a string, then redraws
            // that item at its current position in the adapter.
            val currentValue = data.find { item ->
                item.effect.id.toString() == effectKey
            }
            if (currentValue != null) {
                adapter.notifyItemChanged(adapter.items.indexOf(currentValue))
            }
        }?.let { pendingJobs.add(it) }

        // Landscape always shows the face items expanded with the intelligent-shape item after
        // them; portrait follows the stored toggle mode.
        if (getAppRuntime().isLandscape()) {
            adapter.addFaceItems()
            adapter.addIntelligentShapeEffectItemAfterFaceItem()

            adapter.changeTitleItemSelected(false)

        } else {
            if (componentViewModel?.userDataManage?.isToggleAdjustMode() == true) {
                showExpand()
            } else {
                hideExpand()
                // The tip is shown only when this page is pager index 0 and the tips manager
                // allows it: the list scrolls to the start, resets its stored offset, and after
                // 400 ms shows the tip anchored to the list.
                if (mViewPagerViewModel?.curIndex == 0 && liveBeautyContext?.commonService?.bubbleTipsManager?.canShowBeautyTip811() == true) {
                    ent_face_effect_beauty_list?.run {
                        scrollToPosition(0)
                        updateLastOffset(0)
                        postDelayed({
                            context?.let {
                                componentViewModel?.beautyTip?.showOnClickBeautyTip(it, this)
                            }
                        }, 400)
                    }
                }
            }
        }

        // Local to this call, so each refresh starts with no current flow and collects the first
        // non-null opacity flow again.
        var currentOpacityFlow: MutableStateFlow<BeautyEffect2>? = null
        faceAdjustViewModel?.opacityTopicFlow?.collectWhenStarted(this) { flow ->
            BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList] opacityTopicFlow.collect, it:$flow")
            // Restarts collection only when a different flow arrives; a null flow cancels the old
            // collection and leaves collectJob null.
            if (currentOpacityFlow != flow) {
                currentOpacityFlow = flow
                collectJob?.cancel()
                collectJob = flow?.let { collectFaceTopicAlpha(it) }
            }
        }?.let { pendingJobs.add(it) }

        // Each emission of the map replaces every per-type collector, one for each value flow, so
        // types dropped from the map stop being collected.
        faceAdjustViewModel?.adjustTypeBeautyDataFlow?.collectWhenStarted(this) { adjustTypeBeautyDataMap ->
            for (job in beautyDataJobs) {
                job.cancel()
            }
            beautyDataJobs.clear()
            adjustTypeBeautyDataMap?.values?.forEach { flow ->
                beautyDataJobs.add(collectSkinBeautyMap(flow))
            }
        }?.let { pendingJobs.add(it) }

        BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList] force notifyDataSetChanged and requestLayout after ready data, curAdapterSize:${adapter.items.size}")
        // After all collectors are registered, forces a full redraw and layout and then restores
        // the saved scroll through scrollRule.
        adapter.notifyDataSetChanged()
        ent_face_effect_beauty_list?.requestLayout()
        ent_face_effect_beauty_list?.restoreScrollPosition()
        showBodySlimParamBubbleTip()
        showIntelligentShapeTip()

        // Posted so that it runs after the pending layout; the check returns early when the view
        // was destroyed in between.
        ent_face_effect_beauty_list?.post {
            if (view == null) {
                return@post
            }
            viewLifecycleScope.launchWhenCreated {
                refreshFaceTopicList(this@FaceAdjustEffectFragment)
            }
        }
    }

    fun showBodySlimParamBubbleTip() {
        // Each call registers another collector in pendingJobs; when the fragment is detached or
        // has no view, the change is only logged.
        faceAdjustViewModel?.bodyParamStateFlow?.collectWhenStarted(this) {
            if (!isAdded || view == null) {
                BeautyLog.logError("FaceAdjustEffectFragment", "showBodySlimParamBubbleTip change: $it isAdded: $isAdded view: $view")
            } else {
                ent_face_effect_beauty_list?.let { list -> componentViewModel?.beautyTip?.showBodySlimParamTip(adapter, layoutManager, list) }
            }
        }?.let { pendingJobs.add(it) }
    }

    fun showIntelligentShapeTip() {
        faceAdjustViewModel?.bodyBubbleTipsFlow?.collectWhenStarted(this) {
            // Acts only when the flag is true and the toggle title is not selected; it scrolls to
            // the first intelligent-shape item, posting through the handler so the scroll runs
            // after the current frame's work.
            if (it == true && componentViewModel?.userDataManage?.isToggleAdjustSelected() == false) {
                adapter.items.firstOrNull { item -> item is EffectListItem.IntelligentShapeEffectItem }?.let { data ->
                    val index = adapter.items.indexOf(data)
                    if (index >= 0) {
                        mHandler.post {
                            layoutManager?.scrollToPosition(index)
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }?.let { pendingJobs.add(it) }
    }

    /**
     * Tied to the view lifecycle: collection pauses below STARTED and ends with the view, and the
     * job is cancelled when the switch flow emits again.
     */
    internal fun FaceAdjustEffectFragment.collectNewBeautyEffects(newBeautyEffectsFlow: Flow<EffectListHolder>): Job {
        return viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            newBeautyEffectsFlow.collect { holder ->
                BeautyLog.logInfo("FaceAdjustEffectFragment", "[newBeautyFaceAdjustEffectDataFlow] curSimpleFaceEffectList:${holder.serverEffects}")
                // Both flags are false when the holder's lists are null or empty.
                adapter.hasSkinItems = holder.hotEffects?.isNotEmpty() ?: false
                adapter.hasDetailFaceItems = holder.effectGroups?.isNotEmpty() ?: false
                // Face items are set before setFaceTopicList rebuilds the rest, so expand and
                // collapse there work on the new face items.
                adapter.setFaceItems(holder.serverEffects?.map { effect -> EffectListItem.FaceEffectItem(effect) } ?: ArrayList())
                BeautyLog.logInfo("FaceAdjustEffectFragment", "[newBeautyFaceAdjustEffectDataFlow] skinBeautyEffectGroupList:${holder.hotEffects}")
                BeautyLog.logInfo("FaceAdjustEffectFragment", "[newBeautyFaceAdjustEffectDataFlow] curDetailFaceEffectList:${holder.effectGroups}")
                setFaceTopicList(holder.effectGroups, holder.hotEffects, holder.extraEffects)
                // Icon loading gets the view lifecycle scope and this fragment, so it is tied to
                // the current view.
                faceAdjustViewModel?.loadSimpleIcons(viewLifecycleScope, this@collectNewBeautyEffects, holder.serverEffects)
            }
        }
    }

    /**
     * Same steps as the new-beauty collector, fed by the regular effect-list flow.
     */
    internal fun FaceAdjustEffectFragment.collectFaceAdjustEffectData(flow: Flow<EffectListHolder>): Job {
        return viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            flow.collect { holder ->
                BeautyLog.logInfo("FaceAdjustEffectFragment", "[faceAdjustEffectDataFlow] curSimpleFaceEffectList:${holder.serverEffects}")
                adapter.hasSkinItems = holder.hotEffects?.isNotEmpty() ?: false
                adapter.hasDetailFaceItems = holder.effectGroups?.isNotEmpty() ?: false
                adapter.setFaceItems(holder.serverEffects?.map { effect -> EffectListItem.FaceEffectItem(effect) } ?: ArrayList())
                BeautyLog.logInfo("FaceAdjustEffectFragment", "[faceAdjustEffectDataFlow] skinBeautyEffectGroupList:${holder.hotEffects}")
                BeautyLog.logInfo("FaceAdjustEffectFragment", "[faceAdjustEffectDataFlow] curDetailFaceEffectList:${holder.effectGroups}")
                setFaceTopicList(holder.effectGroups, holder.hotEffects, holder.extraEffects)
                faceAdjustViewModel?.loadSimpleIcons(viewLifecycleScope, this@collectFaceAdjustEffectData, holder.serverEffects)
            }
        }
    }

    /**
     * Marks an item as used when its value is nonzero, then clears the other of the two opacity
     * items; for example, paramName "alpha" at 0.5 marks alpha used and Opacity unused.
     */
    internal fun FaceAdjustEffectFragment.collectFaceTopicAlpha(flow: Flow<BeautyEffect2>): Job {
        return viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            flow.collect { beautyEffect ->
                adapter.changeBeautyItemUsed(beautyEffect.paramName, beautyEffect.curValue != 0f)
                // 特殊处理整体透明度和纹理透明度的ui显示
                val isTexture = beautyEffect.paramName == "alpha"
                BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList]isTexture:$isTexture, beautyEffect:$beautyEffect")
                // Whichever item the flow names, the other opacity item is always shown as unused,
                // so the two are never marked used together by this collector.
                if (isTexture) {
                    adapter.changeBeautyItemUsed("Opacity", false)
                } else {
                    adapter.changeBeautyItemUsed("alpha", false)
                }
            }
        }
    }

    /**
     * One collector per adjust type; each marks its item used while that type's value is nonzero.
     */
    internal fun FaceAdjustEffectFragment.collectSkinBeautyMap(flow: Flow<BeautyEffect2>): Job {
        return viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            flow.collect { beautyEffect ->
                BeautyLog.logInfo("FaceAdjustEffectFragment", "[setFaceTopicList][skinBeautyMapStateFlow] beautyEffect:$beautyEffect")
                adapter.changeBeautyItemUsed(beautyEffect.paramName, beautyEffect.curValue != 0f)
            }
        }
    }

    /**
     * The view model of type [VM] in [ownerProducer]'s store when both dependencies are present;
     * otherwise a lazy that always yields null.
     */
    private inline fun <reified VM : ViewModel> createNullableViewModel(
        context: LiveBeautyContext?,
        viewModel: BeautyComponentViewModel?,
        noinline ownerProducer: () -> ViewModelStoreOwner = { this }
    ): Lazy<VM?> = if (context != null && viewModel != null) {
        // The view-model class picks the factory and store-owner wrapper: the face-adjust model
        // gets its own pair, and any other type is built as a pager view model.
        if (VM::class == FaceAdjustEffectViewModel::class) {
            createViewModelLazy(VM::class, FaceAdjustViewModelStoreLambda(ownerProducer), factoryProducer = { FaceAdjustEffectViewModelFactory(this) })
        } else {
            createViewModelLazy(VM::class, PageViewModelStoreLambda(ownerProducer), factoryProducer = { BeautyEffectViewPageViewModelFactory(this) })
        }
    } else {
        // Logs once at property creation; the lazy then returns null on every access.
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
        lazyOf(null)
    }

}
