/*
 * Shows one effect group's matting backgrounds as a grid and applies the one the user taps, using
 * the repository held by the component view model. newInstance sets effectGroup before the
 * fragment is attached. onViewCreated then builds items from the group's emoticonsList and starts
 * collecting the selected background so it can be highlighted. A tap passes applyEffectCheck, then
 * a resumed view-lifecycle coroutine marks the item as downloading, awaits applyMattingResFile and
 * writes the final download state. Scroll offsets are saved per group bid through
 * mattingEffectHelper, and a one-time scroll to the selected item is gated by the repository's
 * isInitEffectItemHeight flag. Without effectService or componentViewModel, the view model lazy
 * yields null, taps are ignored and no selection is collected.
 */
package tv.athena.live.beauty.ui.matting.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.yy.mshowpro.R as MattingResources
import app.beauty.result.Result2
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyInjects
import app.beauty.util.logInfo
import app.beauty.util.logWarn
import app.matting.effect.MattingItem
import app.ui.getViewLifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.repository.MattingEffectRepository
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.matting.model.DownLoadType
import tv.athena.live.beauty.ui.matting.model.MattingResType
import tv.athena.live.beauty.ui.matting.view.list.MattingEffectListAdapter
import tv.athena.live.beauty.ui.matting.viewmodel.MattingEffectListViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView
import tv.athena.live.beauty.utils.isMattingBgVideoRes
import tv.athena.live.beauty.ui.bridge.getAppRuntime

/**
 * 抠背界面 - 某tab 对应的抠背列表界面
 *
 */
internal class MattingEffectListFragment(private val effectService: LiveBeautyContext? = null, private val componentViewModel: MattingComponentViewModel? = null) : Fragment() {

    /**
     * Set by newInstance. Its bid keys the saved scroll offset and picks the resource type, and
     * its emoticonsList supplies the items; a null group or list gives an empty grid.
     */
    var effectGroup: EffectGroup? = null

    /**
     * Holds the selection collector so a later call of collectCurListItemSelected cancels the
     * earlier one instead of running two collectors.
     */
    private var collectJob: Job? = null

    /**
     * Created in onViewCreated and reused by initItemPosHeight to scroll, so it is null before the
     * view exists.
     */
    private var layoutManager: GridLayoutManager? = null

    // 当前正在加载的抠图特效id
    var curLoadingEffectId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logInfo(TAG, "onCreate")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                MattingResources.layout.bui_fragment_matting_effect_list, container,
                false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        logInfo(TAG, "onDestroy")
    }

    /**
     * The factory-backed viewModels lazy is built only when both dependencies are present, which
     * makes the !! in the factory hold. Otherwise NullViewModelLazy always yields null, so every
     * reader goes through ?. and skips its work.
     */
    val viewModelLazy: Lazy<MattingEffectListViewModel?> =
            if (effectService != null && componentViewModel != null) {
                viewModels<MattingEffectListViewModel> {
                    object : ViewModelProvider.Factory {
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            return MattingEffectListViewModel(effectService!!,componentViewModel!!) as T
                        }
                    }
                }
            } else {
                logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
                NullViewModelLazy()
            }
    /**
     * UI数据
     * */
    val adapter = MattingEffectListAdapter(effectService)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads get 4 columns and other devices get 5.
        layoutManager = if (getAppRuntime().isPad()) {
            GridLayoutManager(context, 4)
        } else {
            GridLayoutManager(context, 5)
        }
        view.findViewById<ObservableScrollRecyclerView>(
                MattingResources.id.ent_matting_list
        )?.apply {
            this.setHasFixedSize(true)
            this.layoutManager = this@MattingEffectListFragment.layoutManager
            this.adapter = this@MattingEffectListFragment.adapter
            // Offsets are stored and read under the group's bid so each tab restores its own
            // position; with no group or bid, nothing is saved and getLastScroll reports 0.
            this.setScrollRule(object : ObservableScrollRecyclerView.ScrollRule {
                override fun getName(): String {
                    return TAG
                }

                override fun isRestoreScrollX(): Boolean {
                    return false
                }

                override fun onScrollOffset(offset: Int) {
                    effectGroup?.run {
                        bid?.let {
                            componentViewModel?.mattingEffectHelper?.setMattingScrollHeight(it, offset)
                        }
                    }
                }

                override fun getLastScroll(): Int {
                    return effectGroup?.run {
                        bid?.let {
                            componentViewModel?.mattingEffectHelper?.getScrollHeight(it)
                        }
                    }
                            ?: 0
                }
            })
        }
        // pos is the adapter position from the listener, used later to refresh just that cell.
        adapter.setOnItemClickListener { item, pos ->
            logInfo(TAG, "[setOnItemClick] group: bid=${effectGroup?.bid}, group.name=${effectGroup?.name}, effect:${item.serverEffect}")
            // A missing repository counts as a failed check, so the tap does nothing.
            val boolean = getRepository()?.applyEffectCheck(item.serverEffect) ?: false
            if (boolean) {
                // The block suspends while the view lifecycle is below RESUMED and is dropped when
                // the view is destroyed.
                getViewLifecycleScope().launchWhenResumed {
                    val currentGroup = effectGroup ?: return@launchWhenResumed
                    val serverEffect = item.serverEffect
                    // Guards against a double tap while the same effect is loading, e.g. tapping
                    // id 7 twice quickly: the second run sees curLoadingEffectId 7 and returns.
                    if (curLoadingEffectId == serverEffect.id) {
                        logInfo(TAG, "[setOnItemClick] repeat effect ignore: mCurLoadingtEffectId=${curLoadingEffectId} item =${item}")
                        return@launchWhenResumed
                    }
                    curLoadingEffectId = serverEffect.id
                    // Saved so a failure can put the item back; only an UnDownLoad item is shown
                    // as DownLoading meanwhile.
                    val lastDownLoadType = item.downLoadType
                    if (lastDownLoadType == DownLoadType.UnDownLoad) {
                        updateItemDownloadState(item, DownLoadType.DownLoading, pos)
                    }
                    val effect = getRepository()?.applyMattingResFile(
                                    currentGroup,
                                    serverEffect,
                                    mattingResType = item.resType
                            )
                    // Cleared once the apply call returns, whatever the result, so the same effect
                    // can be tapped again.
                    curLoadingEffectId = null
                    logInfo(TAG, "[setOnItemClick] effect.id:${item.serverEffect.id} result:${effect} resType:${item.resType}  mCurLoadingtEffectId:$curLoadingEffectId")
                    // Only Failure restores the saved state. Any other result, including null from
                    // a missing repository, marks the item IsDownLoaded.
                    if (effect is Result2.Failure) {
                        updateItemDownloadState(item, lastDownLoadType, pos)
                        logInfo(TAG, effect.errorMessage ?: "应用特效出错~")
                    } else {
                        updateItemDownloadState(item, DownLoadType.IsDownLoaded, pos)
                    }
                }
            }
        }

        // Every effect in a "backgroundeffect" group becomes THREED_EFFECT. In other groups, a
        // video resource becomes VIDEO_RES and anything else IMAGE_RES. Selection collection
        // starts only when the list exists.
        getViewLifecycleScope().launchWhenResumed {
            if (effectGroup?.emoticonsList != null) {
                val rtmpDataList = effectGroup?.emoticonsList?.map { effect ->
                    MattingItem(effectGroup?.bid, effect, when {
                        effectGroup?.bid == "backgroundeffect" -> MattingResType.THREED_EFFECT
                        isMattingBgVideoRes(effect) -> MattingResType.VIDEO_RES
                        else -> MattingResType.IMAGE_RES
                    })
                }
                adapter.setItems(rtmpDataList?.toList())
                collectCurListItemSelected()
            } else {
                adapter.setItems(ArrayList())
            }
            // Runs after setItems so the restored offset applies to a filled list.
            requireView().findViewById<ObservableScrollRecyclerView>(MattingResources.id.ent_matting_list).restoreScrollPosition()
        }

        // Scrolls to the selection only when an update names this group's bid, a background is
        // selected and the repository flag is still true. Clearing the flag afterwards means the
        // first matching tab consumes it.
        getViewLifecycleScope().launchWhenResumed {
            componentViewModel?.mattingViewPageUpdateFlow?.collect {
                val mattingBgRes = viewModelLazy.value?.curMattingBgRes?.value
                logInfo(TAG, "mattingViewPageUpdateInfo info:${it} curMattingEffect:${mattingBgRes}")
                if (it?.groupBid != null && it?.groupBid == effectGroup?.bid && mattingBgRes != null) {
                    if (getRepository()?.isInitEffectItemHeight == true) {
                        initItemPosHeight(mattingBgRes.id)
                        getRepository()?.isInitEffectItemHeight = false
                    }
                }
            }
        }
    }

    /**
     * A null selection calls selectItem(0); a non-null one highlights its id and, if the
     * repository flag is set, scrolls to it once and clears the flag.
     */
    fun collectCurListItemSelected() {
        logInfo(TAG, "collectCurListItemSelected")
        collectJob?.cancel()
        collectJob = getViewLifecycleScope().launchWhenResumed {
            viewModelLazy.value?.curMattingBgRes?.collect { effect ->
                logInfo(TAG, "collectCurMattingSelected effect=${effect}")
                effect?.apply {
                    adapter.selectItem(this.id)
                    if (getRepository()?.isInitEffectItemHeight == true) {
                        initItemPosHeight(this.id)
                        getRepository()?.isInitEffectItemHeight = false
                    }
                } ?: kotlin.run {
                    adapter.selectItem(0)
                }
            }
        }
    }

    /**
     * 更新条目下载的状态
     */
    fun updateItemDownloadState(item: MattingItem, downloadType: DownLoadType, pos: Int) {
        item.downLoadType = downloadType
        adapter.notifyItemChanged(pos)
    }

    /**
     * Reads the flow's current value without suspending. The result is null when
     * componentViewModel is missing or the flow holds null.
     */
    fun getRepository(): MattingEffectRepository? {
       return componentViewModel?.mattingEffectRepositoryFlow?.value
    }

    companion object {
        /**
         * 加载一个组的数据
         * @param effectGroup 类型组
         * @param effectService 各种服务
         * @return 不为null
         */
        fun newInstance(
            effectGroup: EffectGroup?,
            effectService: LiveBeautyContext?,
            componentViewModel: MattingComponentViewModel?
        ): MattingEffectListFragment {
            val mattingEffectListFragment = MattingEffectListFragment(effectService,componentViewModel)
            // Special groups are recognised by both id and bid and renamed to localized strings.
            // The passed group object itself is changed, so other holders of it see the new name.
            if (effectGroup?.id == 0 && effectGroup?.bid == "emoji_follow") {
                effectGroup?.name = BeautyInjects.rootContext.getString(MattingResources.string.bcore_special_matting_follow)
            }
            if (effectGroup?.id == 1 && effectGroup?.bid == "matting_my_local") {
                effectGroup?.name = BeautyInjects.rootContext.getString(MattingResources.string.bcore_special_matting_mine)
            }
            mattingEffectListFragment.effectGroup = effectGroup
            return mattingEffectListFragment
        }

    }

    private val TAG: String = "MattingEffectListFragment"


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Uses the last item whose effect id matches; when none matches, nothing happens. The scroll
     * is posted 1000 ms later on the list view. It runs only if the fragment still has an activity
     * and the view-lifecycle scope is active, and offset 0 puts the item at the top.
     */
    fun initItemPosHeight(effectId: Int) {
        logInfo(TAG, "initItemPosHeight effectId:${effectId}")
        adapter.items?.indexOfLast {
            it.serverEffect.id == effectId
        }?.takeIf { pos -> pos != -1 }?.let { pos ->
            logInfo(TAG, "initItemPosHeight effectId:${effectId} pos:${pos}")
            view?.findViewById<ObservableScrollRecyclerView>(
                    MattingResources.id.ent_matting_list
            )?.postDelayed({
                // 延迟后仍在界面上时才滚动到选中条目
                if (activity != null && getViewLifecycleScope()?.isActive == true) {
                    getViewLifecycleScope()?.launch {
                        layoutManager?.scrollToPositionWithOffset(pos, 0)
                    }
                }
            }, 1000)
        }
    }
}
