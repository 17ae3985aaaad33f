/*
 * Shows one gesture group's effects in a horizontal list, marks the effect currently applied, and
 * applies an effect when its item is tapped. newInstance sets the group and gesture id after
 * construction. A view model built from them exposes curGestureFlow and applyEffect; without both
 * constructor dependencies the view model is null and those steps are skipped. Once resumed, the
 * fragment fills the adapter from the group's emoticons, then collects curGestureFlow to move the
 * selection and swap the group's start thumbnail. Scroll offsets are kept in the component's
 * gesturePanelDialogCache, keyed by the group's bid, so each group's list reopens at its last
 * position.
 */
package tv.athena.live.beauty.ui.newui.effect.gesture.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.beauty.room.LiveBeautyContext
import app.beauty.live.sdk.base.ui.R
import app.beauty.effect.BeautyEffectRepo
import app.beauty.result.Result2
import app.beauty.live.BeautyLiveState
import app.ui.viewLifecycleScope
import app.beauty.sticker.property.DownloadableEffect
import app.core.log.AppLogger
import app.beauty.util.EffectUtils
import kotlinx.coroutines.flow.collect
import tv.athena.live.beauty.component.gesture.GestureComponentViewModel
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.ui.business.effect.viewmodel.gesture.GestureEffectListViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView

internal class GestureEffectListFragment(
    private val liveBeautyContext: LiveBeautyContext? = null,
    private val componentViewModel: GestureComponentViewModel? = null
) : Fragment() {

    /**
     * Chosen at construction: when both dependencies are present, the view model is created lazily
     * in this fragment's own store. Otherwise a warning is logged and a lazy that always yields
     * null is used, so every viewModel?. call below does nothing.
     */
    private val viewModelLazy: Lazy<GestureEffectListViewModel?> =
        if (liveBeautyContext != null && componentViewModel != null) {
            createViewModelLazy(
                viewModelClass = GestureEffectListViewModel::class,
                storeProducer = { viewModelStore },
                factoryProducer = {
                    object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            // gestureId is read when the factory first runs, not when the lazy is
                            // built. The value set by newInstance after construction therefore
                            // reaches the view model, as long as viewModel is first read after
                            // newInstance returns.
                            val vm = GestureEffectListViewModel(gestureId, liveBeautyContext, componentViewModel)
                            return vm as T
                        }
                    }
                }
            )
        } else {
            AppLogger.warn(
                "CommonExt",
                "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel"
            )
            NullViewModelLazy()
        }

    private val viewModel
        get() = viewModelLazy.value

    /**
     * The adapter takes its context from the component rather than from the liveBeautyContext
     * argument, and is built on first use, which happens in onViewCreated.
     */
    private val adapterLazy = lazy {
        val context: LiveBeautyContext? = componentViewModel?.getComponent()?.componentContext
        GestureEffectListAdapter(context)
    }
    private val adapter by adapterLazy

    /**
     * Each of these getters walks the component chain again on every read and yields null if any
     * link is missing.
     */
    private val effectRepo: BeautyEffectRepo?
        get() = componentViewModel?.getComponent()?.componentContext?.getCoreEffectDataApi()

    private val imageLoadProvider: IImageLoadProvider?
        get() = componentViewModel
            ?.getComponent()
            ?.componentContext
            ?.getCommonService()
            ?.imageLoadProvider2

    private val beautyLiveState: BeautyLiveState?
        get() = componentViewModel?.getComponent()?.componentContext?.getCommonService()?.getEffectManager()


    var gestureId: Int = 0
    var effectGroup: EffectGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bui_fragment_gesture_effect_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inside apply, adapter refers to the RecyclerView property, so the fragment's adapter
        // must be named with the qualified this.
        requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_gesture_list).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = this@GestureEffectListFragment.adapter
        }
        requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_gesture_list)
            .setScrollRule(object : ObservableScrollRecyclerView.ScrollRule {
                override fun isRestoreScrollX(): Boolean = true

                override fun getName(): String = "GestureEffectListFragment"

                // Offsets are keyed by the group's bid; with no group, no bid or no cache, the
                // list starts at 0.
                override fun getLastScroll(): Int {
                    return effectGroup?.bid?.let {
                        componentViewModel?.gesturePanelDialogCache?.getCountFor(it) ?: 0
                    } ?: 0
                }

                // Stores each reported offset under the same bid so getLastScroll can restore it;
                // nothing is stored when the group has no bid.
                override fun onScrollOffset(offset: Int) {
                    effectGroup?.bid?.let {
                        componentViewModel?.gesturePanelDialogCache?.putCountFor(it, offset)
                    }
                }
            })

        // Runs once the view lifecycle reaches CREATED, loading the selected thumbnail into the
        // temp image view before the resumed block below runs.
        viewLifecycleScope.launchWhenCreated {
            ImageView(context)
            effectGroup?.also {
                imageLoadProvider
                    ?.load(
                        it.selectedThumb,
                        requireView().findViewById<ImageView>(R.id.ent_effect_gesture_start_iv_temp)
                    )

                AppLogger.info(
                    TAG,
                    "[$TAG] [onViewCreated] load success selectedThumb = ${it.selectedThumb}"
                )
            }
        }
        // launchWhenResumed suspends the block while the view is below RESUMED, so list filling
        // and flow collection only start once the page is shown.
        viewLifecycleScope.launchWhenResumed {
            effectGroup?.also { group ->
                imageLoadProvider
                    ?.load(group.thumb, requireView().findViewById<ImageView>(R.id.ent_effect_gesture_start_iv))

                // Every emoticon is wrapped in a new DownloadableEffect, so download state lives
                // in these wrappers, not in the group.
                val data = group.emoticonsList.map {
                    DownloadableEffect(it)
                }
                adapter.setItems(data)

                // Collected in its own coroutine so the outer block can finish; with no view model
                // nothing is collected and no item is ever selected.
                viewModel?.curGestureFlow?.let { flow ->
                    viewLifecycleScope.launchWhenResumed {
                        flow.collect { gestureEffect ->
                            AppLogger.debug(
                                TAG,
                                "[collect] apply gesture effect=$gestureEffect"
                            )
                            // A non-null effect selects its item; a null effect resets the selection
                            if (gestureEffect != null) {
                                adapter.selectItem(gestureEffect.effectId)
                                imageLoadProvider?.load(
                                    group.selectedThumb,
                                    requireView().findViewById<ImageView>(R.id.ent_effect_gesture_start_iv)
                                )
                            } else {
                                adapter.clearSelection()
                                imageLoadProvider
                                    ?.load(
                                        group.thumb,
                                        requireView().findViewById<ImageView>(R.id.ent_effect_gesture_start_iv)
                                    )
                            }
                            // Restoring scroll after each selection change puts the list back at
                            // the offset cached under the group's bid.
                            requireView().findViewById<ObservableScrollRecyclerView>(R.id.ent_gesture_list).restoreScrollPosition()
                        }
                    }
                }
            }
        }

        adapter.setItemClick { item, position ->
            AppLogger.info(TAG, "[setOnItemClick] gestureId=$gestureId ")
            // Defaults to false when any link of the chain is null, and the landscape support
            // check is then skipped.
            val landscapeOn = beautyLiveState?.sytaToFlow?.value ?: false
            if (landscapeOn && !EffectUtils.supportsLandscape(effectRepo, item.serverEffect.id)) {
                getToastService().showToast(getString(R.string.bui_effect_unsupported_land))
                return@setItemClick
            }
            effectGroup?.also { group ->
                componentViewModel?.renderer?.reportEffectClick(
                    entityId = item.serverEffect.id,
                    resName = item.serverEffect.name
                )
                // preType is kept so a failed apply can put the item back. For example, an
                // UnDownLoad item is shown as DownLoading, then returns to UnDownLoad on Failure
                // or becomes IsDownLoaded otherwise; items already downloaded keep their type
                // until the result arrives.
                val preType = item.downloadType
                if (preType == DownLoadType.UnDownLoad) {
                    updateItem(item, DownLoadType.DownLoading, position)
                }
                viewLifecycleScope.launchWhenResumed {
                    val result = viewModel?.applyEffect(
                        item.serverEffect,
                        group.gestureDesc
                    )
                    if (result is Result2.Failure) {
                        updateItem(item, preType, position)
                        AppLogger.info(TAG, result.errorMessage ?: "应用手势出错~")
                    } else {
                        updateItem(item, DownLoadType.IsDownLoaded, position)
                    }
                }
            }
        }
    }

    /**
     * Mutates the wrapper in place and rebinds only the row at pos, so pos must still match the
     * item's position in the adapter.
     */
    private fun updateItem(item: DownloadableEffect, type: DownLoadType, pos: Int) {
        item.downloadType = type
        adapter.notifyItemChanged(pos)
    }

    companion object {
        private const val TAG = "GestureEffectListFragment"

        /**
         * Passes the dependencies through the constructor and sets the group and id as plain
         * fields after construction, before the fragment is attached.
         */
        fun newInstance(
            gestureId: Int,
            effectGroup: EffectGroup,
            liveBeautyContext: LiveBeautyContext?,
            componentViewModel: GestureComponentViewModel?
        ): GestureEffectListFragment {
            val effectListFragment =
                GestureEffectListFragment(liveBeautyContext, componentViewModel)
            effectListFragment.effectGroup = effectGroup
            effectListFragment.gestureId = gestureId
            return effectListFragment
        }
    }
}
