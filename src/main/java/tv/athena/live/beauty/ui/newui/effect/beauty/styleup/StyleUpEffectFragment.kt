/*
 * Shows the style makeup effects in a list, applies the one the user taps and highlights whichever
 * effect is currently applied. The view model is built only when both constructor dependencies are
 * given; otherwise styleUpViewModel is null and every use of it goes through a safe call, so those
 * steps are skipped. onViewCreated picks the layout manager and empty-state handling by
 * isTwistedScreen, keeps the scroll offset in beautyViewModel's userDataManage, then collects the
 * server effect list into the adapter. After each list it restarts a nested collection of
 * curStyleUpEffect that drives the selection, and views are cached by id until onDestroyView.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.styleup

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import app.ui.viewLifecycleScope
import app.beauty.room.LiveBeautyContext
import app.beauty.result.Result2
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.sticker.property.createEmptyEffect
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import media.beauty.live.impl.component.base.R
import tv.athena.live.beauty.ui.bridge.getAppRuntime
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.ui.business.effect.data.isStyleEffect
import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.styleup.StyleUpEffectViewModel
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.BeautyGridLayoutManager
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView
import app.beauty.room.resourceManager
import app.beauty.live.getChannelConfig
import tv.athena.live.beauty.core.api.getChannelConfig

/**
 * Description : 美妆UI
 *
 */
class StyleUpEffectFragment(
    private val effectComponent: LiveBeautyContext? = null,
    private val beautyViewModel: BeautyComponentViewModel? = null
) : Fragment() {
    companion object {
        private const val TAG = "StyleUpEffectFragment"
    }

    /**
     * The view model is created on the first read of styleUpViewModel and is scoped to this
     * fragment's viewModelStore, so it survives view recreation.
     */
    private val viewModelLazy: Lazy<StyleUpEffectViewModel?> = if (effectComponent != null && beautyViewModel != null) {
        createViewModelLazy(
            StyleUpEffectViewModel::class,
            { viewModelStore },
            factoryProducer = {
                object : ViewModelProvider.Factory{
                    /**
                     * The factory ignores modelClass and returns StyleUpEffectViewModel, which
                     * fits because createViewModelLazy only asks for that class.
                     */
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return StyleUpEffectViewModel(effectComponent, beautyViewModel) as T
                    }
                }
            }
        )
    } else {
        // Without its dependencies the fragment runs without a view model
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
        // A ready lazy holding null makes styleUpViewModel null.
        lazyOf(null)
    }

    /**
     * The adapter is created once with the fragment, so a recreated view reuses the same adapter
     * and its current items.
     */
    private val adapter = StyleUpEffectAdapter(effectComponent)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both layouts must contain ent_make_up_list, because onViewCreated casts that lookup
        // without a null check.
        return if (getAppRuntime().isTwistedScreen) {
            // 横屏
            inflater.inflate(R.layout.bui_fragment_make_up_land, container, false)
        } else {
            inflater.inflate(R.layout.bui_fragment_make_up, container, false)
        }
    }

    /**
     * Holds the nested selection collection so the next list emission can cancel it.
     */
    private var collectJob: Job? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BeautyLog.logInfo(TAG, "onViewCreated")
        val recyclerView = findCachedViewById(R.id.ent_make_up_list) as ObservableScrollRecyclerView
        recyclerView.setHasFixedSize(true)
        val isLandOrientation = getAppRuntime().isTwistedScreen
        if (isLandOrientation) {
            // Landscape shows a grid of 4 columns, while portrait shows one horizontal row.
            recyclerView.layoutManager = BeautyGridLayoutManager(recyclerView.context, 4)
        } else {
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        }
        recyclerView.adapter = adapter
        // 恢复滚动
        recyclerView.setScrollRule(object : ObservableScrollRecyclerView.ScrollRule {

            override fun getName(): String {
                return "StyleUpEffectFragment"
            }

            // Falls back to 0 when beautyViewModel or userDataManage is null; otherwise the offset
            // saved by onScrollOffset is restored.
            override fun getLastScroll(): Int = beautyViewModel?.userDataManage?.getStyleUpScroll() ?: 0

            override fun onScrollOffset(offset: Int) {
                beautyViewModel?.userDataManage?.setStyleUpScroll(offset)
            }

            // Horizontal scroll is restored only in portrait, where the list scrolls horizontally.
            override fun isRestoreScrollX(): Boolean {
                return !getAppRuntime().isTwistedScreen
            }

        })
        // Portrait has a separate empty tile for clearing the effect; landscape instead gets an
        // empty item inserted at index 0 of the list.
        if (!getAppRuntime().isTwistedScreen) {
            // 横屏没有空置的美妆
            val emptyLayout = findCachedViewById(R.id.ent_make_up_empty_layout) as FrameLayout?
            if (emptyLayout != null) {
                // A channel config value of 1 blanks the label, while a null config or any other
                // value shows the empty-filter string.
                val hiddenStyleUpTitle =
                    effectComponent?.commonService?.resourceManager?.getChannelConfig()
                        ?.hiddenStyleUpTitle == 1
                if (hiddenStyleUpTitle) {
                    (findCachedViewById(R.id.ent_make_up_empty_tv) as TextView).text = ""
                } else {
                    (findCachedViewById(R.id.ent_make_up_empty_tv) as TextView).text =
                        emptyLayout.context.getString(R.string.bui_beauty_style_up_filter_empty)
                }
                (findCachedViewById(R.id.ent_make_up_empty_iv) as RoundedImageView)
                    .setImageResource(R.drawable.bui_effect_filter_emty)
                // Tapping the tile only clears the effect; its highlight then follows from the
                // curStyleUpEffect collection below.
                emptyLayout.setOnClickListener {
                    styleUpViewModel?.clearEffect()
                }
            }
            val styleUpListGravity =
                effectComponent?.commonService?.resourceManager?.getChannelConfig()?.styleUpListGravity
            val rootLayout = findCachedViewById(R.id.ent_root_layout) as LinearLayout?
            if (styleUpListGravity != null && rootLayout != null) {
                // For example, 1 gives CENTER_VERTICAL, 2 gives BOTTOM and 0 or 3 gives TOP; the
                // gravity is untouched when the config value or root layout is null.
                val gravity = when (styleUpListGravity) {
                    1 -> Gravity.CENTER_VERTICAL
                    2 -> Gravity.BOTTOM
                    else -> Gravity.TOP
                }
                rootLayout.gravity = gravity
            }
        }
        adapter.setItemClick { item, position ->
            // 兼容点击
            if (item.isInvalid) {
                styleUpViewModel?.clearEffect()
                adapter.updateSelection(0)
                return@setItemClick
            }
            // When the view model refuses the effect, the click ends before statistics or any
            // state change.
            if (styleUpViewModel?.checkCanNotUseEffect() == true) {
                return@setItemClick
            }
            // A filterType of "1" is reported as "1", and anything else, null included, as "2".
            val filterTypeValue = "1" == item.serverEffect.filterType
            beautyViewModel?.statisticsReport?.styleEffectClick(item.serverEffect.id, item.serverEffect.name,
                if (filterTypeValue) "1" else "2"
            )
            val downloadType = item.downloadType
            // Only an undownloaded item shows DownLoading, and downloadType keeps the state from
            // before the click so a failure can restore it.
            if (downloadType == DownLoadType.UnDownLoad) {
                applyItemState(item, DownLoadType.DownLoading, position)
            }
            // The apply runs in the view lifecycle scope, so it is cancelled if the view is
            // destroyed before it finishes.
            viewLifecycleScope.launchWhenCreated {
                val effect = styleUpViewModel?.applyEffect(item.serverEffect) ?: return@launchWhenCreated
                // A failure restores the captured state, for example UnDownLoad back from
                // DownLoading, while any other result marks the item IsDownLoaded.
                if (effect is Result2.Failure) {
                    applyItemState(item, downloadType, position)
                    BeautyLog.logInfo(TAG, effect.errorMessage ?: "应用风格妆出错~")
                } else {
                    applyItemState(item, DownLoadType.IsDownLoaded, position)
                }
            }
        }
        (styleUpViewModel?.getServerEffects())?.also {
            viewLifecycleScope.launchWhenStarted {
                // Each emission replaces the adapter items, and the previous selection collector
                // is cancelled first so at most one collects curStyleUpEffect.
                it.collect { list ->
                    collectJob?.cancel()
                    // The empty item is prepended even for a null list, so 3 effects become 4
                    // items and null becomes 1.
                    if (getAppRuntime().isTwistedScreen) { // 横屏处理逻辑
                        // 插入空item
                        val newList = if (null != list) {
                            list.map { serverEffect ->
                                DownloadableEffect(serverEffect)
                            }.toMutableList()
                        } else {
                            mutableListOf()
                        }
                        // 增加空item
                        newList.add(0, DownloadableEffect(createEmptyEffect()))
                        adapter.setItems(newList)
                    } else {
                        // A null list in portrait empties the adapter and returns early, which
                        // skips the scroll restore and leaves no selection collector running.
                        if (list == null) {
                            adapter.setItems(mutableListOf())
                            return@collect
                        }
                        adapter.setItems(list.map { serverEffect ->
                            DownloadableEffect(serverEffect)
                        }.toMutableList())
                    }
                    // 恢复滚动
                    (findCachedViewById(R.id.ent_make_up_list) as ObservableScrollRecyclerView)
                        .restoreScrollPosition()
                    // 设置当前选中的
                    collectJob = (styleUpViewModel?.curStyleUpEffect)?.let { flow ->
                        viewLifecycleScope.launchWhenStarted {
                            flow.collect { faceEffect ->
                                BeautyLog.logDebug(TAG, "[collect] apply effect=$faceEffect")
                                if (faceEffect != null) {
                                    // A style effect is cached and selected by effectId; any other
                                    // effect deselects the list and highlights the empty tile.
                                    if (faceEffect.isStyleEffect()) {
                                        styleUpViewModel?.cacheFaceEffect(faceEffect)
                                        adapter.updateSelection(faceEffect.effectId)
                                        setEmptyLayoutSelected(false)
                                    } else {
                                        adapter.deselectAll()
                                        setEmptyLayoutSelected(true)
                                    }
                                } else {
                                    // 取消妆容
                                    adapter.deselectAll()
                                    // With no effect applied, landscape selects with 0 while
                                    // portrait highlights the empty tile.
                                    if (getAppRuntime().isTwistedScreen) {
                                        // 横屏
                                        adapter.updateSelection(0)
                                    } else {
                                        // 竖屏
                                        setEmptyLayoutSelected(true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Selection is shown by swapping the background; when the layout has no empty tile, the call
     * does nothing.
     */
    private fun setEmptyLayoutSelected(isSelected: Boolean) {
        val emptyLayout = findCachedViewById(R.id.ent_make_up_empty_layout) as FrameLayout?
        if (emptyLayout != null) {
            if (isSelected) {
                emptyLayout.setBackgroundResource(R.drawable.bui_effect_item_selected_bg)
            } else {
                emptyLayout.background = null
            }
        }
    }

    /**
     * Mutates the item in place, so position must still point at this item in the adapter when the
     * apply finishes.
     */
    private fun applyItemState(
        item: DownloadableEffect,
        downloadType: DownLoadType,
        position: Int
    ) {
        item.downloadType = downloadType
        adapter.notifyItemChanged(position)
    }

    private val viewCache = mutableMapOf<Int, View>()
    val styleUpViewModel get() = viewModelLazy.value

    // Looks a view up once and keeps it until the view is destroyed
    private fun findCachedViewById(id: Int): View? {
        // Only found views are cached; with no view or a missing id the method returns null
        // without caching, so a later call looks again.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    /**
     * Cached views belong to the destroyed hierarchy, so without clearing, the next view would be
     * handed stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
