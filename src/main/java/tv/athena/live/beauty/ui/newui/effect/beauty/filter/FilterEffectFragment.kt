/*
 * Hosts the filter picker: it inflates a landscape grid or a portrait horizontal list, feeds
 * server effects into FilterEffectAdapter through FilterListCollector, and turns item clicks into
 * apply or clear calls on FilterEffectViewModel. The view model exists only when both constructor
 * arguments are given; otherwise viewModel is null and every view-model call here is skipped.
 * FilterListCollector and EffectCollector reach back into adapter, viewModel, collectJob and
 * setFilterSelected, so these members form the shared state for list and selection updates.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.filter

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.beauty.result.Result2
import app.beauty.live.base.core.res.R
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.DownloadableEffect
import app.ui.viewLifecycleScope
import app.beauty.util.BeautyLog
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.coroutines.Job
import tv.athena.live.beauty.component.beauty.BeautyComponentViewModel
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.ui.business.effect.viewmodel.beauty.filter.FilterEffectViewModel
import tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust.BeautyGridLayoutManager
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView
import app.beauty.room.resourceManager
import app.beauty.live.getChannelConfig
import tv.athena.live.beauty.core.api.getChannelConfig

class FilterEffectFragment(internal val beautyParams: LiveBeautyContext? = null,
                           internal val componentViewModel: BeautyComponentViewModel? = null) : Fragment() {
    // The view model can only be created when both dependencies are present
    private val viewModelLazy: Lazy<ViewModel?> = if (beautyParams != null && componentViewModel != null) {
        createViewModelLazy(FilterEffectViewModel::class, { viewModelStore }, factoryProducer = { ViewModelFactory(this) })
    } else {
        BeautyLog.logError("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
        // With this in place viewModel reads null and ViewModelFactory is never asked to create
        // anything.
        NullViewModelLazy()
    }

    internal val viewModel: FilterEffectViewModel?
        get() = viewModelLazy.value as FilterEffectViewModel?

    internal val adapter: FilterEffectAdapter = FilterEffectAdapter(beautyParams)

    /**
     * Job of the current curFilterEffect collection. FilterListCollector cancels and replaces it
     * on each list emission, so only one EffectCollector runs at a time.
     */
    internal var collectJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (appRuntime.isLandscape()) {
            inflater.inflate(R.layout.bui_fragment_filter_land, container, false)
        } else {
            inflater.inflate(R.layout.bui_fragment_filter, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BeautyLog.logInfo(TAG, "onViewCreated")
        // Only the portrait layout gets the empty-filter tile and the gravity setup; landscape
        // represents no filter as list item 0 instead.
        if (!appRuntime.isLandscape()) {
            requireView().findViewById<FrameLayout?>(R.id.ent_filter_empty_layout)?.let {
                // The tile text is blanked only when hiddenFilterTitle equals 1; any other value,
                // or a missing config, shows the empty-filter string.
                val hideFilterTitle = beautyParams?.commonService?.resourceManager?.getChannelConfig()?.hiddenFilterTitle == 1
                if (hideFilterTitle) {
                    requireView().findViewById<TextView?>(R.id.ent_filter_empty_tv)?.apply {
                        text = ""
                    }
                } else {
                    requireView().findViewById<TextView?>(R.id.ent_filter_empty_tv)?.apply {
                        text = it.context.getString(R.string.bui_beauty_style_up_filter_empty)
                    }
                }
                requireView().findViewById<RoundedImageView?>(R.id.ent_filter_empty_iv)?.setImageResource(R.drawable.bui_effect_filter_emty)
                // Tapping the empty tile clears the applied effect, and EffectCollector then
                // highlights the tile.
                it.setOnClickListener { onEmptyClick(it) }
            }
            // Maps the configured gravity code onto the root layout, e.g. 1 gives CENTER_VERTICAL,
            // and codes outside 0 to 2 fall back to TOP. With no config the layout keeps its own
            // gravity.
            beautyParams?.commonService?.resourceManager?.getChannelConfig()?.filterListGravity?.let { gravity ->
                requireView().findViewById<LinearLayout?>(R.id.ent_root_layout)?.setGravity(
                        when (gravity) {
                            0 -> {
                                Gravity.TOP
                            }
                            1 -> {
                                Gravity.CENTER_VERTICAL
                            }
                            2 -> {
                                Gravity.BOTTOM
                            }
                            else -> {
                                Gravity.TOP
                            }
                        }
                )
            }
        }
        // The scroll rule stores the list's horizontal offset in userDataManage, so the position
        // survives recreation and can be restored after new items arrive.
        requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_filter_list).apply {
            setScrollRule(object : ObservableScrollRecyclerView.ScrollRule {
                override fun getName(): String
                    = TAG

                // Returns 0 when the component view model or its user data is missing.
                override fun getLastScroll(): Int
                    = componentViewModel?.userDataManage?.getFilterScroll() ?: 0

                override fun isRestoreScrollX(): Boolean {
                    // The offset is restored only for the portrait horizontal list, not for the
                    // landscape grid.
                    return !appRuntime.isLandscape()
                }

                override fun onScrollOffset(recyclerViewScrollX: Int) {
                    componentViewModel?.userDataManage?.setFilterScroll(recyclerViewScrollX)
                }
            })
            setHasFixedSize(true)
            layoutManager = if (appRuntime.isLandscape()) {
                // The landscape grid uses 4 columns.
                BeautyGridLayoutManager(context, 4)
            } else {
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
            adapter = this@FilterEffectFragment.adapter
        }

        // Without a view model nothing is collected and the list stays empty. launchWhenStarted
        // suspends the collection while the view lifecycle is below STARTED.
        viewModel?.serverEffectsFlow?.let {
            viewLifecycleScope.launchWhenStarted {
                it.collect(FilterListCollector(this@FilterEffectFragment))
            }
        }

        adapter.setItemClickListener { effect: DownloadableEffect, position: Int ->
            // 无特效的情况
            if (effect.isInvalid) {
                viewModel?.clearEffect()
                // Refreshes position 0, where landscape lists hold the empty entry.
                adapter.refreshItem(0)
                return@setItemClickListener
            }

            viewLifecycleScope.launchWhenCreated {
                // A true result aborts the click before anything is reported or applied; the check
                // is given childFragmentManager.
                if (viewModel?.checkCanNotUseEffect(childFragmentManager) == true) {
                    return@launchWhenCreated
                }
                componentViewModel?.statisticsReport?.filterEffectClick(effect.serverEffect.id, effect.serverEffect.name)
                // The type is saved before the click so that a failed apply can put the item back
                // in its earlier state.
                val downLoadType = effect.downloadType
                // Only undownloaded items switch to the downloading state while applyFilterEffect
                // suspends; already downloaded items keep their state.
                if (downLoadType == DownLoadType.UnDownLoad) {
                    updateItemDownloadType(effect, DownLoadType.DownLoading, position)
                }
                viewModel?.applyFilterEffect(effect.serverEffect).let {
                    // On Failure the saved type is restored, e.g. UnDownLoad goes to DownLoading
                    // and back to UnDownLoad; any other result marks the item IsDownLoaded.
                    if (it is Result2.Failure) {
                        updateItemDownloadType(effect, downLoadType, position)
                        BeautyLog.logInfo(TAG, it.errorMessage ?: "应用滤镜出错~")
                    } else {
                        updateItemDownloadType(effect, DownLoadType.IsDownLoaded, position)
                    }
                }
            }
        }
    }

    private fun onEmptyClick(v: View) {
        viewModel?.clearEffect()
    }

    /**
     * Draws the selected background on the empty-filter tile when true and removes it otherwise.
     * Nothing happens if the view or the tile is absent.
     */
    fun setFilterSelected(isSelt: Boolean) {
        view?.findViewById<FrameLayout?>(R.id.ent_filter_empty_layout)?.let {
            if (isSelt) {
                it.setBackgroundResource(R.drawable.bui_effect_item_selected_bg)
            } else {
                it.background = null
            }
        }
    }

    /**
     * Changes the item's state in place and rebinds only that position, so the rest of the list is
     * not redrawn.
     */
    private fun updateItemDownloadType(effect: DownloadableEffect, type: DownLoadType, position: Int) {
        effect.downloadType = type
        adapter.notifyItemChanged(position)
    }

    companion object {
        private const val TAG = "FilterEffectFragment"
    }

}
