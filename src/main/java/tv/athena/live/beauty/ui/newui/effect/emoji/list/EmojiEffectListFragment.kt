/*
 * Shows one effect group's emoji effects in a grid, applies a tapped effect through the emoji
 * repository, and keeps the selected item and the scroll position in step with the current effect.
 * The list view model is built only when both constructor dependencies are given; otherwise every
 * view-model read yields null. Setup happens in onViewCreated. It creates a 4- or 5-column grid
 * and stores scroll offsets per group bid in the component's emoji handler. On resume it fills the
 * adapter from the group's emoticons, restores scroll, and collects the current effect to mark the
 * selection. A second collector scrolls to the current effect when a view-page update names this
 * group.
 */
package tv.athena.live.beauty.ui.newui.effect.emoji.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.beauty.sticker.property.DownloadableEffect
import app.ui.viewLifecycleScope
import app.beauty.room.LiveBeautyContext
import sdk.beauty.live.ui.component.main.R
import app.beauty.result.Result2
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository
import tv.athena.live.beauty.ui.business.effect.viewmodel.emoji.list.EmojiEffectListViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView
import app.beauty.room.resourceManager

internal class EmojiEffectListFragment(
    private val effectManager: LiveBeautyContext? = null,
    private val componentViewModel: EffectComponentViewModel? = null
) : Fragment() {
    companion object {
        private const val TAG: String = "EmojiEffectListFragment"

        /**
         * Renames the passed group in place, and only when its id is 0 and its bid is
         * "emoji_follow", before attaching it to the new fragment.
         */
        fun newInstance(
            group: EffectGroup?,
            effectManager: LiveBeautyContext?,
            componentViewModel: EffectComponentViewModel?
        ): EmojiEffectListFragment {
            val fragment = EmojiEffectListFragment(effectManager, componentViewModel)
            if (group != null && group.id == 0 && group.bid == "emoji_follow") {
                group.name = BeautyInjects.safeContextWrapper.getString(R.string.bcore_special_effect_follow)
            }
            fragment.effectGroup = group
            return fragment
        }
    }

    /**
     * Assigned after construction by newInstance. While it is null, clicks do nothing, scroll
     * offsets are not stored and getLastScroll returns 0.
     */
    var effectGroup: EffectGroup? = null
    private val adapter: EmojiEffectListAdapter
    private var layoutManager: GridLayoutManager? = null

    // 当前加载特效
    private var loadingEffectId: Int? = null

    /**
     * Read afresh from the flow on each access, so the click handler's check and its later apply
     * may reach different repositories.
     */
    private val emojiRepository: EmojiEffectRepository?
        get() = componentViewModel?.emojiRepositoryFlow?.value

    // Without both dependencies the view model cannot be built, so a lazy yielding null is used instead
    private val viewModelLazy: Lazy<ViewModel?> = run {
        val ownerProducer: () -> Fragment = { this }
        if (effectManager != null && componentViewModel != null) {
            createViewModelLazy(
                EmojiEffectListViewModel::class,
                { ownerProducer().viewModelStore },
                factoryProducer = {
                    object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            // The non-null assertions hold because this branch is taken only when
                            // both dependencies are non-null.
                            return EmojiEffectListViewModel(effectManager!!, componentViewModel!!) as T
                        }
                    }
                }
            )
        } else {
            BeautyLog.logWarn(
                "CommonExt",
                "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel"
            )
            EmptyViewModelLazy()
        }
    }

    /**
     * Null whenever the empty lazy is in use; the nullable cast lets that null through.
     */
    private val listViewModel: EmojiEffectListViewModel?
        get() = viewModelLazy.value as EmojiEffectListViewModel?

    init {
        // Built in init so the adapter exists before onViewCreated attaches it and sets its click
        // handler.
        adapter = EmojiEffectListAdapter(effectManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bui_fragment_emoji_effect_list,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Compact mode gives 4 columns; otherwise there are 5.
        layoutManager = if (appRuntime.isCompactMode()) {
            GridLayoutManager(context, 4)
        } else {
            GridLayoutManager(context, 5)
        }
        requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_emoji_list)?.run {
            setHasFixedSize(true)
            // The qualified receiver is needed because inside run the bare names would resolve to
            // the RecyclerView's own layoutManager and adapter.
            layoutManager = this@EmojiEffectListFragment.layoutManager
            adapter = this@EmojiEffectListFragment.adapter
            setScrollRule(object : ObservableScrollRecyclerView.ScrollRule {
                override fun getName(): String = "EmojiEffectListFragment"
                // Offsets are stored per group bid, so each group's page keeps its own scroll
                // position.
                override fun onScrollOffset(offset: Int) {
                    val bid = effectGroup?.bid ?: return
                    componentViewModel?.emojiEffectHandler?.setScrollHeight(bid, offset)
                }

                override fun getLastScroll(): Int {
                    val bid = effectGroup?.bid ?: return 0
                    return componentViewModel?.emojiEffectHandler?.getScrollHeight(bid) ?: 0
                }

                override fun isRestoreScrollX(): Boolean {
                    return false
                }
            })
        }

        // 设置列表的点击事件
        adapter.setItemClick { item, pos ->
            BeautyLog.logInfo(TAG, "[setOnItemClick] group: bid=${effectGroup?.bid}, group.name=${effectGroup?.name}, effect:${item.serverEffect}")
            val effectManager = emojiRepository
            // Taps on effects that cannot be applied are ignored entirely, with no click report
            // and no state change.
            if (effectManager?.checkEffectCanApply(item.serverEffect) == true) {
                componentViewModel?.resourceManager?.reportEmojiClick(effectId = item.serverEffect.id, name = item.serverEffect.name)
                viewLifecycleScope.launchWhenResumed {
                    val group = effectGroup ?: return@launchWhenResumed
                    val effectId = item.serverEffect.id
                    // A repeat tap on the effect that is still applying is dropped. A tap on a
                    // different effect overwrites loadingEffectId, and whichever apply finishes
                    // first clears it.
                    if (loadingEffectId == effectId) {
                        BeautyLog.logInfo(
                            TAG,
                            "[setOnItemClick] repeat effect ignore: mCurLoadingtEffectId=$loadingEffectId item =$item"
                        )
                        return@launchWhenResumed
                    }
                    loadingEffectId = effectId
                    // Kept so a failure can restore it. Example: UnDownLoad shows DownLoading
                    // while applying, then returns to UnDownLoad on Failure or moves to
                    // IsDownLoaded otherwise.
                    val lastType = item.downloadType
                    if (lastType == DownLoadType.UnDownLoad) {
                        updateItemDownloadState(item, DownLoadType.DownLoading, pos)
                    }
                    val result = emojiRepository?.applyEffect(group, item.serverEffect)
                    // Cleared for every outcome, including a null result when no repository is
                    // available.
                    loadingEffectId = null
                    BeautyLog.logInfo(
                        TAG,
                        "[setOnItemClick] effect.id:${item.serverEffect.id} result:$result mCurLoadingtEffectId:$loadingEffectId"
                    )
                    // A null result is not a Failure, so it also marks the item IsDownLoaded.
                    when (result) {
                        is Result2.Failure -> {
                            updateItemDownloadState(item, lastType, pos)
                            BeautyLog.logInfo("EmojiEffectListFragment", result.errorMessage ?: "应用特效出错~")
                        }
                        else -> updateItemDownloadState(item, DownLoadType.IsDownLoaded, pos)
                    }
                }
            }
        }

        viewLifecycleScope.launchWhenResumed {
            effectGroup?.emoticonsList?.let { list ->
                adapter.setItems(list.map { d -> DownloadableEffect(d)}.toMutableList())
            }
            // Restored after setItems so the list has rows to scroll to.
            requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_emoji_list)?.restoreScrollPosition()

            // Launched separately because collecting a flow suspends for as long as the flow runs.
            viewLifecycleScope.launchWhenResumed {
                listViewModel?.curEmojiEffect?.collect {
                    val curEmojiEffect = listViewModel?.curEmojiEffect?.value
                    BeautyLog.logInfo(TAG, "curEmojiEffect:$curEmojiEffect")
                    BeautyLog.logDebug(TAG, "[collect] apply emoji effect=$it")
                    if (it != null) {
                        adapter.selectItem(it.id)
                        emojiRepository?.run {
                            // This repository flag limits the initial scroll to the current item
                            // to one run, and the view-page collector below checks and clears the
                            // same flag.
                            if (isInitEffectItemHeight) {
                                initItemPosHeight(it.id)
                                isInitEffectItemHeight = false
                            }
                        }
                    } else {
                        adapter.selectItem(0)
                    }

                }
            }
        }
        // 列表表情刷新时，回调滚动列表到当前位置
        viewLifecycleScope.launchWhenResumed {
            componentViewModel?.getEmojiViewPageUpdateFlow()?.collect { viewPageUpdateInfo ->
                val curEmojiEffect = listViewModel?.curEmojiEffect?.value
                BeautyLog.logInfo(TAG, "emojiViewPageUpdateInfo info:$viewPageUpdateInfo curEmojiEffect:$curEmojiEffect")
                // Reacts only when the update names this fragment's group and an effect is
                // current; other groups' pages ignore it.
                if (viewPageUpdateInfo?.groupBid != null && viewPageUpdateInfo.groupBid == effectGroup?.bid && curEmojiEffect != null) {
                    emojiRepository?.run {
                        if (isInitEffectItemHeight) {
                            initItemPosHeight(curEmojiEffect.id)
                            isInitEffectItemHeight = false
                        }
                    }
                }
            }
        }
    }

    private fun initItemPosHeight(effectId: Int) {
        BeautyLog.logInfo(TAG, "initItemPosHeight effectId:$effectId")
        // Returns early when the adapter has no item list. If an id appears twice, the last
        // position is chosen, and -1 means the effect is not in this group.
        val pos = adapter.getItems()?.indexOfLast {
            it.serverEffect.id == effectId
        } ?: return

        if (pos != -1) {
            BeautyLog.logInfo(TAG, "initItemPosHeight effectId:$effectId pos:$pos")
            // The scroll runs 1000 ms later on the RecyclerView's handler. scrollToItemPos then
            // checks again that the fragment is still usable.
            view?.findViewById<ObservableScrollRecyclerView>(R.id.ent_emoji_list)?.postDelayed( {
                scrollToItemPos(pos)
            }, 1000)
        }
    }

    private fun updateItemDownloadState(
        item: DownloadableEffect,
        type: DownLoadType,
        position: Int
    ) {
        // Mutates the shared item in place and redraws only its row, using the position captured
        // when the item was tapped.
        item.downloadType = type
        adapter.notifyItemChanged(position)
    }

    private fun scrollToItemPos(position: Int) {
        // Skips the scroll if the fragment has no activity or the view-lifecycle scope is no
        // longer active.
        if (activity != null && viewLifecycleScope.isActive) {
            viewLifecycleScope.launch {
                // Offset 0 puts the item at the top edge of the list.
                layoutManager?.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
