/*
 * Shows the user's locally added matting materials in a grid and lets them add, apply and delete
 * items. onViewCreated sets up the list and then starts coroutine collectors. These collectors
 * read the repository's mine-data flows and the list ViewModel's current background, and they push
 * changes into the shared adapter. The hidden first item and the empty-state button open the
 * gallery picker unless the audit switch is on. Tapping any other item applies it, and a long
 * press offers deletion. Picker results return through a fresh StateFlow created for each launch
 * and are submitted to the repository.
 */
package tv.athena.live.beauty.ui.matting.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.beauty.room.LiveBeautyContext
import media.effect.kit.core.feature.matting.R
import app.matting.green.util.BeautyTipHelper as MergeTipHelper
import app.matting.effect.MineMattingItem
import app.matting.effect.isUnfinished
import bubble.popup.BubblePopup2
import app.ui.dpToPx
import app.ui.viewLifecycleScope
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.repository.MattingEffectRepository
import tv.athena.live.beauty.component.matting.utils.LocalMattingFileChecker
import tv.athena.live.beauty.core.api.IPhotoGalleryPickerProvider
import tv.athena.live.beauty.core.api.IPhotoGalleryPickerProvider.FileType
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.bridge.getAppRuntime
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.beauty.ui.matting.view.list.MattingEffectListAdapter
import tv.athena.live.beauty.ui.matting.viewmodel.MattingEffectListViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.ArrowDirection
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView
import tv.athena.live.beauty.utils.describeEffect

/**
 * description   :  抠图我的素材列表
 */

class MattingMineListFragment constructor(
    val beautyContext: LiveBeautyContext? = null,
    val componentViewModel: MattingComponentViewModel? = null,
) : Fragment() {

    companion object MattingMineListFactory {

        internal const val TAG = "MattingMineListFragment"

        /**
         * Creates the fragment and assigns its group. A group with id 1 and bid matting_my_local
         * gets its name replaced by the localized string, which changes the passed group object
         * itself.
         */
        fun createFragment(
            group: EffectGroup?,
            beautyContext: LiveBeautyContext?,
            effectViewModel: MattingComponentViewModel?,
        ): MattingMineListFragment {
            return MattingMineListFragment(beautyContext, effectViewModel).also { fragment ->
                if (group != null && group.id == 1 && group.bid == "matting_my_local") {
                    group.name = BeautyInjects.safeContextWrapper.getString(R.string.bcore_special_matting_mine)
                }
                fragment.effectGroup = group
            }
        }
    }

    /**
     * The group's bid keys the saved scroll height and names the hidden entry. When the group is
     * null, item taps log an error and return.
     */
    var effectGroup: EffectGroup? = null
    /**
     * Holds the collector job for the current picker result flow; it is replaced on each gallery
     * launch.
     */
    private var photoPickerJob: Job? = null

    /**
     * Chosen at construction. If either dependency is missing, the ViewModel is always null and
     * every consumer falls back through safe calls. Otherwise the ViewModel is created lazily in
     * this fragment's own ViewModelStore via EffectListViewModelFactory.
     */
    private val viewModelLazy: Lazy<MattingEffectListViewModel?> = if (beautyContext == null || componentViewModel == null) {
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${this::class.java.canonicalName} null viewModel")
        EmptyViewModelLazy()
    } else {
        createViewModelLazy(viewModelClass = MattingEffectListViewModel::class,
            storeProducer = { viewModelStore }, factoryProducer = { EffectListViewModelFactory(this) }
        )
    }

    /**
     * Shared by all collectors and listeners. DataListCollector puts a hidden entry at index 0 of
     * every non-empty list it sets.
     */
    internal val adapter = MattingEffectListAdapter(beautyContext)

    /**
     * The first read triggers the lazy ViewModel creation.
     */
    private val effectListViewModel
        get() = viewModelLazy.value

    private val fileTypes: Array<FileType>
        get() = arrayOf(FileType.PNG, FileType.JPEG, FileType.MP4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BeautyLog.logInfo(TAG, "onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bui_fragment_matting_effect_list_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tells RecyclerView that adapter content changes do not alter the list view's own size.
        view.findViewById<ObservableScrollRecyclerView>(R.id.ent_matting_list).apply {
            setHasFixedSize(true)
            // Tablets get 4 columns and other devices get 5.
            layoutManager = if (getAppRuntime().isTablet()) {
                GridLayoutManager(context, 4)
            } else {
                GridLayoutManager(context, 5)
            }
            adapter = this@MattingMineListFragment.adapter
            // The rule saves and restores the scroll offset per group bid through the component's
            // matting helper. With no group or helper nothing is saved, and the last scroll reads
            // as 0.
            setScrollRule(object : ObservableScrollRecyclerView.ScrollRule {
                override fun getName(): String {
                    return "MattingMineListFragment"
                }

                override fun onScrollOffset(offset: Int) {
                    effectGroup?.bid?.let { componentViewModel?.mattingEffectHelper?.setMattingScrollHeight(it, offset) }
                }

                override fun isRestoreScrollX(): Boolean {
                    return false
                }

                override fun getLastScroll(): Int {
                    return effectGroup?.bid?.let { componentViewModel?.mattingEffectHelper?.getScrollHeight(it) } ?: 0
                }
            })
        }
        // The collectors are launched only here, after the adapter is attached; launchWhenResumed
        // holds each one until the view lifecycle is resumed.
        collectDataList()
        collectDataUpdate()
        collectAuditSwitchStatus()
        collectCurListItemSelected()
        // Must come after the list setup above, because it waits for the list to lay out children.
        observeListLayout()
        bindItemListeners()
        BeautyLog.logInfo(TAG, "onViewCreated: collectAll finish")
    }

    private fun bindItemListeners() {
        // The empty-state add button uses the same audit-switch gate as the hidden list item
        // below.
        view?.findViewById<ImageView>(R.id.iv_empty_add)?.setOnClickListener {
            if (repositoryFlow?.value?.mineDataRepo?.auditSwitchStatus?.value == true) {
                // 审核开关开启时禁止本地上传
                getToastService().showToast(getString(R.string.bui_special_matting_local_upload_disable))
            } else {
                openLocalGallery()
            }
        }
        // Taps on anything other than a MineMattingItem are ignored.
        adapter.setOnItemClickListener { item, _ ->
            if (item !is MineMattingItem) return@setOnItemClickListener
            val flow = repositoryFlow?.value
            if (item.hidden) {
                if (flow?.mineDataRepo?.auditSwitchStatus?.value == true) {
                    // 审核开关开启时禁止本地上传
                    getToastService().showToast(getString(R.string.bui_special_matting_local_upload_disable))
                } else {
                    // adapter默认添加了hidden的item用于打开本地相册，需要过滤处理
                    openLocalGallery()
                }
            } else {
                val group = effectGroup
                if (group == null) {
                    BeautyLog.logError(TAG, "onItemClick: ignore by empty group")
                    return@setOnItemClickListener
                }
                // Items whose state counts as unfinished cannot be applied.
                if (item.state.isUnfinished()) return@setOnItemClickListener
                // The repository is read at tap time. If it is null, the apply is skipped and the
                // result logs as null.
                viewLifecycleScope.launch {
                    BeautyLog.logInfo(TAG, "onItemClick: applyItem=${item.serverEffect.describeEffect()}")
                    val result = flow?.applyMattingResFile(group, item.serverEffect, item.resType)
                    BeautyLog.logInfo(TAG, "onItemClick: applyItem finish, result=${result?.describe()}")
                }
            }
        }

        // A long press shows a delete bubble above the item. Deletion proceeds only when the
        // item's url differs from the current background's url, and the local delete runs before
        // the follow-effect cleanup in the same coroutine.
        adapter.setOnItemLongClickListener { view, item, _ ->
            val pop = BubblePopup2(view.context, contentClickListener = {
                if (item !is MineMattingItem) return@BubblePopup2
                val currentUrl = effectListViewModel?.curMattingBgRes?.value?.url
                if (currentUrl == item.serverEffect.url) {
                    // 与当前的挡板一致，不能删除
                    getToastService().showToast(getString(R.string.bui_special_matting_delete_in_use))
                    return@BubblePopup2
                }
                viewLifecycleScope.launch {
                    // 删除本地素材
                    repositoryFlow?.value?.mineDataRepo?.deleteItems(item)
                    // 清理相关数据
                    repositoryFlow?.value?.removeFollowEffectIfExist(item.serverEffect.id)
                }
            })
            pop.setBubbleText(BeautyInjects.safeContextWrapper.getString(R.string.bui_special_matting_delete))
            pop.setBubbleTextColor(Color.parseColor("#131737"))
            pop.setArrowBackground(R.drawable.bui_pop_button_bg)
            pop.getArrowView()?.setPadding(dpToPx(27), dpToPx(9), dpToPx(27), dpToPx(9))
            pop.setArrowIconResId(bottomResId = R.drawable.bui_pop_button_arrow_down)
            // The offset is half the anchor's height plus 13; for example, a view 120 high gives
            // 73.
            val offsetY = view.height / 2 + 13
            pop.showByArrowDirection(view, offsetY, ArrowDirection.BOTTOM)
            return@setOnItemLongClickListener true
        }
    }

    /**
     * Waits for the first layout pass in which the list has more than one child view. The listener
     * then removes itself so the tip shows once, anchored to the second child. If the list never
     * reaches two children, the listener stays registered.
     */
    private fun observeListLayout() {
        view?.findViewById<ObservableScrollRecyclerView>(R.id.ent_matting_list)?.apply {
            val viewTreeObserver = viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The list is looked up again on each pass, and the listener stops if the
                    // fragment's view is gone.
                    val recyclerView = view?.findViewById<ObservableScrollRecyclerView>(R.id.ent_matting_list) ?: return
                    val itemCount = recyclerView.childCount
                    if (itemCount > 1) {
                        recyclerView.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
                        // 在第二个列表项上展示提示
                        val greenTipView = recyclerView.getChildAt(1)
                        if (greenTipView != null) {
                            MergeTipHelper.showEmojiMergeTip(greenTipView.context, greenTipView, false)
                        }
                    }
                }
            })
        }
    }

    // region data相关collect

    private fun collectDataList() {
        // Waits for the first non-null repository, then collects its data list in this coroutine.
        // If the repository flow or the data list is null, the elvis branch logs "ignore" instead.
        viewLifecycleScope.launchWhenResumed {
            val collector = DataListCollector(this@MattingMineListFragment)
            repositoryFlow?.firstOrNull { it != null }?.mineDataRepo?.dataList?.collect(collector)
                ?: BeautyLog.logError(TAG, "collectDataList: ignore")
        }
    }

    private fun collectDataUpdate() {
        // Same pattern as collectDataList, applied to single-item updates.
        viewLifecycleScope.launchWhenResumed {
            val collector = DataUpdateCollector(this@MattingMineListFragment)
            repositoryFlow?.firstOrNull { it != null }?.mineDataRepo?.dataUpdateFlow?.collect(collector)
                ?: BeautyLog.logError(TAG, "collectDataUpdate: ignore")
        }
    }

    private fun collectAuditSwitchStatus() {
        // Same pattern as collectDataList. Each audit-switch value is applied to the hidden
        // entry's selected flag.
        viewLifecycleScope.launchWhenResumed {
            val collector = AuditSwitchCollector(this@MattingMineListFragment)
            repositoryFlow?.firstOrNull { it != null }?.mineDataRepo?.auditSwitchStatus?.collect(collector)
                ?: BeautyLog.logError(TAG, "collectAuditSwitchStatus: ignore")
        }
    }

    /**
     * Unlike the three collectors above, this one reads the ViewModel rather than the repository,
     * and it logs a warning rather than an error when the ViewModel is absent.
     */
    private fun collectCurListItemSelected() {
        viewLifecycleScope.launchWhenResumed {
            val collector = ListItemSelectedCollector(this@MattingMineListFragment)
            effectListViewModel?.curMattingBgRes?.collect(collector)
                ?: BeautyLog.logWarn(TAG, "collectCurListItemSelected: ignore")
        }
    }

    /**
     * A new StateFlow per picker launch. Cancelling the previous job leaves only the latest
     * picker's results collected. Its initial empty list is skipped by handlePhotoPickerResult.
     */
    private fun createPhotoPickerFlow() = MutableStateFlow<List<String>>(emptyList()).also { flow ->
        photoPickerJob?.cancel()
        photoPickerJob = viewLifecycleScope.launch { flow.collect(PhotoPickerResultCollector(this@MattingMineListFragment)) }
    }

    /**
     * Null or empty results are logged and dropped. Otherwise all paths go to the repository in
     * one submitFile call; for example, three picked paths become three vararg arguments. When
     * there is no repository, the result is only logged.
     */
    internal fun handlePhotoPickerResult(result: List<String>?) {
        if (result.isNullOrEmpty()) {
            BeautyLog.logWarn(TAG, "handlerPhotoPickerResult: ignore, result is null or empty")
            return
        }
        val repo = repositoryFlow?.value?.mineDataRepo
        if (repo != null) {
            BeautyLog.logInfo(TAG, "handlerPhotoPickerResult: size=${result.size}")
            repo.submitFile(*result.toTypedArray())
        } else {
            BeautyLog.logError(TAG, "handlerPhotoPickerResult: ignore, repo is null")
        }
    }

    /**
     * The limit counts adapter items, and these include the hidden entry. For example, 199
     * materials plus that entry reach 200, so the gallery is refused.
     */
    private fun openLocalGallery() {
        // 已经超过限制数量时，提示无法继续添加
        val maxCount = adapter.items?.size ?: 0
        if (maxCount >= 200) {
            BeautyLog.logInfo(TAG, "performLocalAdd: ignore, over max count")
            val msgTemplate = getString(R.string.bui_special_matting_over_max_count)
            // The message template is filled with the same limit, 200.
            val msg = String.format(msgTemplate, 200)
            getToastService().showToast(msg)
            return
        }
        // When the config has no picker provider, nothing opens and only an error is logged.
        val photoPicker = beautyContext?.liveBeautyConfig?.photoGalleryPickerProvider
        if (photoPicker == null) {
            BeautyLog.logError(TAG, "performLocalAdd: ignore, photoPicker is null")
            return
        }
        // Allows up to 9 files per launch, and the file checker gets the current mine list, which
        // may be null. Building this param also creates the result flow, which cancels the
        // previous picker's collector.
        val intentParam = IPhotoGalleryPickerProvider.GalleryIntentParam(
            maxChosenCount = 9,
            filterTypes = fileTypes,
            fileChecker = LocalMattingFileChecker(viewLifecycleScope, repositoryFlow?.value?.mineDataRepo?.mineDataList),
            resultFlow = createPhotoPickerFlow(),
        )
        BeautyLog.logInfo(TAG, "performLocalAdd: startGalleryIntent: $intentParam")
        photoPicker.startGalleryIntent(intentParam)
    }
    // endregion

    // region ViewModel相关

    internal val repositoryFlow: StateFlow<MattingEffectRepository?>?
        get() = componentViewModel?.mattingEffectRepositoryFlow

    // endregion

    override fun onDestroy() {
        super.onDestroy()
        BeautyLog.logInfo(TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
