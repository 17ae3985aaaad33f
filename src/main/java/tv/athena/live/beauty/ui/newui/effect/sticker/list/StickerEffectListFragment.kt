/*
 * Shows one effect group's stickers as a grid, applies a sticker when it is tapped, and highlights
 * the stickers that are currently applied. Once the view is resumed, the group's emoticons are
 * wrapped as DownloadableEffect items and handed to the adapter. A tap goes to onEffectClick,
 * which marks the item as downloading, asks the view model to apply it, and sets the item's final
 * state from the result. Separately, the image and text sticker flows are merged and filtered to
 * this group's ids, and the result drives the adapter's selection. The scroll offset is kept per
 * group bid in the component view model's panelDialogCache.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.list

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.combine
import app.ui.viewLifecycleScope
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.sticker.property.StickerItem
import app.beauty.sticker.property.isAdjustOperation
import app.beauty.result.Result2
import sdk.beauty.live.lib.core.ui.R
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.sticker.StickerComponent
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.bridge.getAppRuntime
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.list.StickerEffectViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

internal class StickerEffectListFragment(
    private val effectGroup: EffectGroup? = null,
    private val componentViewModel: StickerComponentViewModel? = null
) : Fragment() {
    /**
     * Without a component view model this Lazy always yields null and reports itself
     * uninitialized, so mViewModel is null and the selection-tracking block only logs an error.
     * Otherwise the view model is scoped to this fragment's own viewModelStore and built from
     * componentViewModel.
     */
    private val viewModelLazy: Lazy<StickerEffectViewModel?> = if (componentViewModel == null) {
        BeautyLog.logWarn(
            "CommonExt",
            "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel"
        )
        // Without a component view model there is nothing to build the view model from
        object : Lazy<StickerEffectViewModel?> {
            override val value: StickerEffectViewModel?
                get() = null

            override fun isInitialized(): Boolean = false
        }
    } else {
        createViewModelLazy(
            StickerEffectViewModel::class,
            { viewModelStore },
            factoryProducer = {
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // The `!!` holds because this factory is only created in the branch where
                        // componentViewModel is non-null.
                        return StickerEffectViewModel(componentViewModel!!) as T
                    }
                }
            }
        )
    }
    private val mViewModel by viewModelLazy
    /**
     * The adapter is built at construction and gets a null context when componentViewModel or its
     * component is null.
     */
    private val adapter: StickerEffectListAdapter =
        StickerEffectListAdapter((componentViewModel?.getComponent() as StickerComponent?)?.componentContext)

    companion object {
        private const val TAG = "StickerEffectListFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bui_fragment_sticker_effect_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_sticker_effect_list)?.apply {
            setHasFixedSize(true)
            // The grid has 4 columns on a pad and 5 elsewhere.
            layoutManager = if (getAppRuntime().isPad()) {
                GridLayoutManager(context, 4)
            } else {
                GridLayoutManager(context, 5)
            }
            adapter = this@StickerEffectListFragment.adapter
        }
        // Offsets are stored and read under the group's bid. Without a bid, nothing is saved and
        // the last scroll is reported as 0.
        requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_sticker_effect_list)
            ?.setScrollRule(
                object : ObservableScrollRecyclerView.ScrollRule {
                    override fun onScrollOffset(scrollX: Int) {
                        val bid = effectGroup?.bid ?: return
                        getStickerApi()?.setScrollWidth(bid, scrollX)
                    }

                    override fun getLastScroll(): Int {
                        val bid = effectGroup?.bid ?: return 0
                        return getStickerApi()?.getScrollWidth(bid) ?: 0
                    }

                    override fun isRestoreScrollX(): Boolean {
                        return false
                    }

                    override fun getName(): String {
                        return "StickerEffectListFragment"
                    }
                }
            )

        // Items are set before restoreScrollPosition so the restore runs against a filled list. A
        // null emoticonsList leaves the adapter untouched, while an empty list sets no items.
        viewLifecycleScope.launchWhenResumed {
            effectGroup?.emoticonsList?.map { DownloadableEffect(it) }
                ?.toMutableList()
                ?.let {
                    adapter.setItems(it)
                }
            requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_sticker_effect_list)
                ?.restoreScrollPosition()
        }
        adapter.setItemClick { item, position ->
            onEffectClick(item, position)
        }
        mViewModel?.apply {
            viewLifecycleScope.launchWhenResumed {
                // combine emits only after both flows have emitted, then again on each later
                // change. Image stickers come before text stickers, and a null list adds nothing.
                combine(
                    curImageStickerList,
                    curTextStickerList
                ) { image, text ->
                    mutableListOf<StickerItem>().apply {
                        image?.forEach {
                            if (isEffectInGroup(it)) {
                                add(it)
                            }
                        }
                        text?.forEach {
                            if (isEffectInGroup(it)) {
                                add(it)
                            }
                        }
                    }
                }.collect {
                    BeautyLog.logInfo(TAG, "[collect] curStickerGroup=${effectGroup?.bid}, renderSticker=$it")
                    // When none of the applied stickers belong to this group, the highlight is
                    // cleared rather than left on stale items.
                    if (it.isNotEmpty()) {
                        adapter.setSelectedEffects(it)
                    } else {
                        adapter.clearSelection()
                    }
                }
            }
        } ?: BeautyLog.logError(TAG, "mViewModel null")
    }

    private fun getStickerApi() = componentViewModel?.panelDialogCache

    private fun getStickerEditor() = componentViewModel?.getStickerManage()

    /**
     * Linear scan comparing each group emoticon id with the sticker's effectId. Returns false when
     * the group or its list is null.
     */
    private fun isEffectInGroup(sticker: StickerItem): Boolean {
        effectGroup?.emoticonsList?.forEach {
            if (it.id == sticker.effectId) {
                return true
            }
        }
        return false
    }

    private fun onEffectClick(item: DownloadableEffect, position: Int) {
        getStickerEditor()?.reportEffectClick(item.serverEffect.id, item.serverEffect.name)
        // The state is captured before it is changed so a failure can restore it. For example,
        // UnDownLoad becomes DownLoading, then goes back to UnDownLoad if applyEffect fails.
        val lastDownloadType = item.downloadType
        if (item.downloadType == DownLoadType.UnDownLoad) {
            updateDownloadState(item, DownLoadType.DownLoading, position)
        }
        viewLifecycleScope.launchWhenResumed {
            // The second argument is true when the effect is not an adjust operation. A null
            // mViewModel yields a null result, which falls to the else branch.
            val result = mViewModel?.applyEffect(item.serverEffect, item.serverEffect.isAdjustOperation().not())
            when (result) {
                is Result2.Failure -> {
                    updateDownloadState(item, lastDownloadType, position)
                    BeautyLog.logInfo(TAG, result.errorMessage ?: "应用贴纸出错~")
                    // Only error code 1001 shows a centred toast with the
                    // bui_sticker_size_limit_tip string; other failures are only logged, with a
                    // fixed fallback text when errorMessage is null.
                    if (result.errorCode == 1001) {
                        val tips = getString(R.string.bui_sticker_size_limit_tip)
                        getToastService().showToastAt(tips, Gravity.CENTER, 0, 0, 0)
                    }
                }
                else -> {
                    updateDownloadState(item, DownLoadType.IsDownLoaded, position)
                }
            }
        }
    }

    /**
     * Changes the item in place and redraws only that row, so position must still point at this
     * item in the adapter.
     */
    private fun updateDownloadState(
        item: DownloadableEffect,
        downLoadType: DownLoadType,
        position: Int
    ) {
        item.downloadType = downLoadType
        adapter.notifyItemChanged(position)
    }

    /**
     * Only delegates to the superclass; no view-scoped cleanup happens here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
