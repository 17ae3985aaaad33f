/*
 * Shows a grid of matting background effects taken from a view model's follow list and applies the
 * one the user taps. The view model is built lazily only when both constructor dependencies are
 * present; otherwise a lazy that yields null is used, and the list and selection collectors are
 * skipped. In onViewCreated the grid is set up, and the scroll offset is saved and restored per
 * effect group bid through the component view model's helper. The follow list flow is then
 * collected while the view is resumed. Each non-null emission rebuilds the adapter items and
 * restarts a second collector that highlights the selected effect. Taps pass applyEffectCheck,
 * then apply the resource in a coroutine, while curLoadingEffectId ignores repeat taps on the same
 * effect.
 */
package tv.athena.live.beauty.ui.matting.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.beauty.room.LiveBeautyContext
import beauty.sdk.live.core.base.res.R
import app.beauty.result.Result2
import app.ui.getViewLifecycleScope
import app.matting.effect.MattingItem
import app.matting.effect.MineMattingItem
import app.beauty.util.BeautyLog
import kotlinx.coroutines.Job
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.repository.MattingEffectRepository
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.matting.model.DownLoadType
import tv.athena.live.beauty.ui.matting.view.list.MattingEffectListAdapter
import tv.athena.live.beauty.ui.matting.viewmodel.MattingEffectListViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

class MattingFollowListFragment(
    private val effectRepo: LiveBeautyContext? = null,
    private val componentViewModel: MattingComponentViewModel? = null
) : Fragment() {

    // Stands in for the view model when the fragment is created without its dependencies
    class EmptyViewModelLazy : Lazy<ViewModel?> {
        /**
         * Always yields null while reporting itself as initialized, so getEffectListViewModel
         * returns null instead of creating anything.
         */
        override val value: ViewModel? get() = null
        override fun isInitialized(): Boolean {
            return true
        }
    }

    companion object {
        const val TAG = "MattingFollowListFragment"
    }

    /**
     * The branch is chosen once, at construction; both values are vals checked non-null here, so
     * the !! inside create cannot fail.
     */
    private val viewModelLazy: Lazy<ViewModel?> = if (effectRepo != null && componentViewModel != null) {
        createViewModelLazy(MattingEffectListViewModel::class, { viewModelStore }, factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return MattingEffectListViewModel(effectRepo!!, componentViewModel!!) as T
                }
            }
        })
    } else {
        // Logs under the tag "CommonExt" rather than TAG.
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${this@MattingFollowListFragment.javaClass.canonicalName} null viewModel")
        EmptyViewModelLazy()
    }

    var effectGroup: EffectGroup? = null
    /**
     * Built at construction with effectRepo, which may be null.
     */
    private val adapter = MattingEffectListAdapter(effectRepo)
    /**
     * Read fresh on every access from the flow's current value, so it is null until the component
     * publishes a repository.
     */
    private val effectRepository: MattingEffectRepository?
        get() = componentViewModel?.mattingEffectRepositoryFlow?.value

    private fun getEffectListViewModel(): MattingEffectListViewModel? {
        return viewModelLazy.value as MattingEffectListViewModel?
    }

    /**
     * Id of the effect whose apply call is in flight; it is reset to null once that call returns,
     * whatever the result.
     */
    private var curLoadingEffectId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BeautyLog.logInfo(TAG, "onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bui_fragment_matting_effect_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        BeautyLog.logInfo(TAG, "onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_matting_list).also {
            it.setHasFixedSize(true)
            val isScreenPortrait = appRuntime.isScreenPortrait()
            // Four columns in portrait and five in landscape.
            val spanCount = if (isScreenPortrait) 4 else 5
            val mlayoutManager = GridLayoutManager(it.context, spanCount)
            it.layoutManager = mlayoutManager
            it.adapter = adapter
            view.findViewById<ObservableScrollRecyclerView>(R.id.ent_matting_list).setScrollRule(object : ObservableScrollRecyclerView.ScrollRule {
                override fun getName(): String {
                    return TAG
                }

                // The offset is stored under the current group's bid; nothing is saved while
                // effectGroup is null.
                override fun onScrollOffset(offsetX: Int) {
                    val bid = effectGroup?.bid
                    if (bid != null) {
                        componentViewModel?.getMattingEffectHelper()?.setMattingScrollHeight(bid, offsetX)
                    }
                }

                // Falls back to 0 when there is no group or no helper.
                override fun getLastScroll(): Int {
                    val bid = effectGroup?.bid
                    return if (bid == null) {
                        0
                    } else {
                        componentViewModel?.getMattingEffectHelper()?.getScrollHeight(bid) ?: 0
                    }
                }

                override fun isRestoreScrollX(): Boolean {
                    return false
                }
            })

            adapter.setOnItemClickListener { item, pos ->
                BeautyLog.logInfo(TAG, "[setOnItemClick] group: bid=${effectGroup?.bid} name =${effectGroup?.name}")
                // Comparing with true makes a null repository count as a rejection, so the tap is
                // dropped.
                if (effectRepository?.applyEffectCheck(item.serverEffect) != true) {
                    return@setOnItemClickListener
                }
                // Runs only once the view lifecycle is resumed, and effectGroup is read at that
                // moment, not at tap time.
                getViewLifecycleScope(this@MattingFollowListFragment).launchWhenResumed a@{
                    val group = effectGroup ?: return@a
                    // Only a second tap on the same id is ignored; a tap on another item replaces
                    // the tracked id.
                    if (curLoadingEffectId == item.serverEffect.id) {
                        BeautyLog.logInfo(TAG, "[setOnItemClick] repeat effect ignore: mCurLoadingtEffectId=$curLoadingEffectId item =$item")
                        return@a
                    }

                    curLoadingEffectId = item.serverEffect.id

                    // The state before the tap is kept so that a failure can restore it. For
                    // example, an UnDownLoad item shows DownLoading during the call, returns to
                    // UnDownLoad on Failure and becomes IsDownLoaded otherwise.
                    val currentState = item.downLoadType
                    if (item.downLoadType == DownLoadType.UnDownLoad) {
                        updateItemDownloadState(item, DownLoadType.DownLoading, pos)
                    }

                    val result = effectRepository?.applyMattingResFile(group, item.serverEffect, item.resType)
                    curLoadingEffectId = null
                    BeautyLog.logInfo(TAG, "[setOnItemClick] effect.id:${item.serverEffect.id} result:$result resType:${item.resType} mCurLoadingtEffectId:$curLoadingEffectId")
                    if (result is Result2.Failure) {
                        updateItemDownloadState(item, currentState, pos)
                        BeautyLog.logInfo(TAG, result.errorMessage ?: "应用特效出错~")
                    } else {
                        updateItemDownloadState(item, DownLoadType.IsDownLoaded, pos)
                    }
                }
            }

            // Nothing is collected when the view model was not created, and the adapter then stays
            // empty.
            getEffectListViewModel()?.followBgResList?.let { followBgResList ->
                getViewLifecycleScope(this).launchWhenResumed {
                    followBgResList.collect {
                        BeautyLog.logInfo(TAG, "[collectWhenResumed] followEffects size=${it?.size}")
                        if (it != null) {
                            val list = it.asIterable().map {
                                // Items with a negative server id become MineMattingItem and all
                                // others MattingItem, each tagged with the bid of the current
                                // group.
                                if (it.serverEffect.id < 0) {
                                    MineMattingItem(effectGroup?.bid, it.serverEffect, it.resType)
                                } else {
                                    MattingItem(effectGroup?.bid, it.serverEffect, it.resType)
                                }
                            }.toList()
                            adapter.setItems(list)
                            // Restarted after every non-null list so that the highlight is applied
                            // to the new items.
                            collectCurListItemSelected()
                        } else {
                            adapter.setItems(mutableListOf())
                        }
                        // Runs after every emission, including the empty case, so the saved offset
                        // for the group is reapplied.
                        requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_matting_list).restoreScrollPosition()
                    }
                }
            }
        }
    }

    private var listItemJob: Job? = null
    private fun collectCurListItemSelected() {
        BeautyLog.logInfo(TAG, "collectCurListItemSelected")
        // Cancels the previous collector so that only one highlights items at a time.
        listItemJob?.cancel()
        listItemJob = getViewLifecycleScope(this).launchWhenResumed {
            BeautyLog.logInfo(TAG, "collectCurMattingSelected")
            run {
                val mattingList = getEffectListViewModel() ?: return@launchWhenResumed
                val curEffect = mattingList.curMattingBgRes ?: return@launchWhenResumed
                curEffect.collect { effect ->
                    BeautyLog.logInfo(TAG, "collectCurMattingSelected effect=$effect")
                    if (effect != null) {
                        adapter.selectItem(effect.id)
                    } else {
                        // A null current effect selects id 0.
                        adapter.selectItem(0)
                    }
                }
            }
        }
    }

    /**
     * Changes the item in place and redraws only pos, which is the position captured when the tap
     * happened.
     */
    private fun updateItemDownloadState(item: MattingItem, state: DownLoadType, pos: Int) {
        item.downLoadType = state
        adapter.notifyItemChanged(pos)
    }
}
