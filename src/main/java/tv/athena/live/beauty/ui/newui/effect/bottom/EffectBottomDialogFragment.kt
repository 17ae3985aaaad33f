package tv.athena.live.beauty.ui.newui.effect.bottom

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.BeautyRoomComponentManager
import effect.util.getCurrentLiveRepository
import app.beauty.panel.ItemWrapper
import app.beauty.effect.panel.EffectBottomItemViewModel
import app.beauty.panel.params.PanelShowParams
import com.yy.mshowpro.R as EffectRes
import app.ui.dpToPx
import app.ui.getDialogMaskColor
import app.ui.setAsLiveBottomDialogStyle
import app.ui.setAsLiveLandscapeDialogStyle
import app.ui.setRoundedBackground
import app.ui.viewLifecycleScope
import lib.live.beauty.impl.panel.widget.view.decoration.SpaceItemDecoration
import effect.bottom.EffectBottomItem
import app.beauty.sticker.dragarea.getScreenHeight
import app.beauty.effect.BeautyEffectRepo
import app.beauty.config.ResourceAdapter
import app.beauty.util.SpUtils
import app.beauty.util.logInfo
import app.beauty.util.logWarn
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.ui.bridge.getAppRuntime
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.utils.EffectConfigUtils
import tv.athena.live.beauty.ui.newui.utils.PanelHideEventUtils
import app.beauty.room.bubbleTipsManager

/**
 * The effect bottom dialog.
 *
 * @property dismissCallback the function to be called when dialog dismissed
 */
class EffectBottomDialogFragment constructor(
    private val host: BeautyRoomComponentManager? = null,
    private val dismissCallback: ((Fragment) -> Unit)? = null,
    private val reloadIfNecessary: Boolean = false,
    private val menuItems: List<ItemWrapper>? = null // 外部扩展化要显示的模块, 不传则不显示
) : NoTitleDialogFragment() {

    init {
        logInfo("EffectBottomDialogFragment", "EffectBottomDialogFragment.init")
    }

    /**
     * Built lazily, so the tip helper only exists once a tip is actually needed.
     */
    private val bottomTipUtil by lazy { BottomBeautyTipUtil(host?.getComponentHost()) }

    // Without a host there is no view model: an always-empty lazy is used instead
    val viewModel: EffectBottomItemViewModel? by run {
        // The view model is stored in the activity when one is attached, so other fragments of the
        // same activity share this instance; before attachment it falls back to the fragment's own
        // store.
        val ownerProducer: () -> ViewModelStoreOwner = { activity ?: this }
        if (host == null) {
            logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
            object : Lazy<EffectBottomItemViewModel?> {
                override val value: EffectBottomItemViewModel?
                    get() = null

                // Reported as initialized so that reading the value never tries to create
                // anything; it is always null.
                override fun isInitialized(): Boolean = true
            }
        } else {
            createViewModelLazy(EffectBottomItemViewModel::class, { ownerProducer().viewModelStore }, {
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return EffectBottomItemViewModel(host!!.getComponentHost()) as T
                    }
                }
            })
        }
    }

    fun getResourceAdapter(): ResourceAdapter? {
        return host?.getComponentHost()?.commonService?.resourceAdapter
    }

    fun getBeautyConfig(): ILiveBeautyConfig? {
        return host?.getComponentHost()?.liveBeautyConfig
    }

    fun getAdapterProviderInstance(): BeautyEffectRepo? {
        return host?.getComponentHost()?.coreEffectDataApi
    }

    private fun createMenuItems(): MutableList<EffectBottomItem> {
        val items = mutableListOf<EffectBottomItem>()
        logInfo("EffectBottomDialogFragment", "needModules: items=$menuItems")
        menuItems?.let { data ->
            data.forEach {
                items.add(
                    EffectBottomItem(
                        name = it.name,
                        iconRes = it.iconResId,
                        isEffect = it.handler.isEnabled(),
                        sbField = it.sbField,
                        onItemClick = { fm ->
                            val params = PanelShowParams(fm, reloadIfNecessary)
                            it.handler.show(params)
                        }
                    )
                )
            }
        }
        return items
    }

    // region 生命周期

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        logInfo("EffectBottomDialogFragment", "onCreateView: isLandScape=${getAppRuntime().isLandscapeInitial}")
        val view = if (getAppRuntime().isLandscapeInitial) {
            inflater.inflate(EffectRes.layout.bui_dialog_bottom_setting_land, container, false)
        } else {
            inflater.inflate(EffectRes.layout.bui_dialog_bottom_setting, container, false)
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logInfo("EffectBottomDialogFragment", "onDismiss:${hashCode()}")
        // Runs after the base dismissal; the view model is told the dialog is hidden, matching the
        // true set in onViewCreated.
        dismissCallback?.invoke(this)
        viewModel?.updateDialogShow(false)
    }

    override fun onStart() {
        super.onStart()
        logInfo("EffectBottomDialogFragment", "onStart, isLandScape=${getAppRuntime().isLandscapeInitial}")
        if (getAppRuntime().isLandscapeInitial) {
            setAsLiveLandscapeDialogStyle(this, getBeautyConfig()?.landscapeDialogAnimationStyle) {
                view?.findViewById<ConstraintLayout?>(EffectRes.id.bui_root_view)?.let { view ->
                    val lp = view.layoutParams
                    // The panel width is 300/375 of the screen height; the dp conversion cancels
                    // out, so a 1080 px height gives 864 px.
                    lp.width = (dpToPx(300).toFloat() / dpToPx(375) * getScreenHeight()).toInt()
                    view.layoutParams = lp
                }
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                //系统版本高于jellybean的时，才全屏显示
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Hides the status and navigation bars in sticky immersive mode and lays the
                    // content out behind them.
                    dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                }
            }
        } else {
            setAsLiveBottomDialogStyle(this, getBeautyConfig()?.bottomDialogAnimationStyle) {
                // do nothing
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logInfo("EffectBottomDialogFragment", "onViewCreated:${hashCode()}")

        // Without a view model, nothing below runs: no background, no list, no outside-tap
        // dismissal, no visibility update.
        val model = viewModel ?: return
        model.updateDialogShow(true)

        PanelHideEventUtils.setHideEventListener(host?.getComponentHost()?.commonService, this)

        logInfo("EffectBottomDialogFragment", "[onViewCreated] isReloadIfNecessaryDataUnready:$reloadIfNecessary")

        getResourceAdapter()?.let {
            val repo = host?.getComponentHost()?.let { context -> getCurrentLiveRepository(context) }
            // The mask colour depends on whether a current live repository exists.
            val bgColor = getDialogMaskColor(it, repo != null)
            setRoundedBackground(requireView().findViewById(EffectRes.id.bui_root_view), bgColor, it.cornerRadius)
        }

        if (reloadIfNecessary) {
            // The status listener is only registered when reloading was requested.
            EffectConfigUtils.setStatusListener(viewLifecycleScope, this, host?.getComponentHost())
        }

        // Without menu items, the list gets no adapter, and the root click listener and visibility
        // update are never set.
        val actips = menuItems ?: return

        val effectList = requireView().findViewById<RecyclerView>(EffectRes.id.ent_effect_list)

        val llm = if (getAppRuntime().isLandscapeInitial) {
            // Landscape uses a four-column grid; only the portrait horizontal row gets the 25 dp
            // spacing.
            GridLayoutManager(effectList.context, 4)
        } else {
            LinearLayoutManager(effectList.context, LinearLayoutManager.HORIZONTAL, false).also {
                effectList.addItemDecoration(SpaceItemDecoration(dpToPx(25)))
            }
        }

        effectList.layoutManager = llm
        effectList.setHasFixedSize(true)

        val bottomItemAdapter = EffectBottomItemAdapter(bottomTipUtil)
        bottomItemAdapter.setItems(createMenuItems().toList())
        bottomItemAdapter.setItemClick { position, item ->
            if (!childFragmentManager.isStateSaved) {
                val result = item.onItemClick(requireFragmentManager())
                logInfo("EffectBottomDialogFragment", "item:${item.name}, clickResult:$result")
                // The dialog closes only when the item is enabled and its handler reports success.
                if (item.isEnable && result) {
                    dismiss()
                }
                if (item.isSelected) {
                    item.isSelected = false
                    // Adapter items are built one-to-one and in the same order from menuItems, so
                    // a position indexes both lists.
                    actips[position].redPoint?.let { getAdapterProviderInstance()?.setRedPointVisible(it, false) }
                    // Marks the matting dot as seen, so it is not shown again on later openings.
                    if (item.sbField == "matting") {
                        SpUtils.getDefaultPreferences().edit()
                            .putBoolean("sp_kay_has_show_matting_red_dot", true)
                            .apply()
                    }
                }
                bottomItemAdapter.notifyItemChanged(position)
            }
        }

        // Relies on the same index alignment between adapter items and menuItems as the click
        // handler.
        bottomItemAdapter.getItems().forEachIndexed { index: Int, _ ->
            val redPoint = actips[index].redPoint
            redPoint?.let {
                if (getAdapterProviderInstance()?.hasRedPoint(it) == true) {
                    bottomItemAdapter.getItems()[index].isSelected = true
                }
            }
            if (actips[index].sbField == "matting") {
                // The matting dot stays visible until the preference flag is written on its first
                // click.
                if (!SpUtils.getDefaultPreferences().getBoolean("sp_kay_has_show_matting_red_dot", false)) {
                    bottomItemAdapter.getItems()[index].isSelected = true
                }
            }

        }

        bottomItemAdapter.notifyItemChanged(0)
        effectList.adapter = bottomItemAdapter

        val canShowEmojiTip = host?.getComponentHost()?.commonService?.bubbleTipsManager?.canShowEmojiMergeTip() ?: false
        // The tip is given a freshly built item list, not the adapter's items, so selection flags
        // set above are absent.
        if (canShowEmojiTip) viewLifecycleScope.launchWhenCreated {
            bottomTipUtil.showBodyEffectTip(
                requireContext(), createMenuItems(),
                requireView().findViewById<RecyclerView>(EffectRes.id.ent_effect_list).layoutManager
            )
        }

        // Tapping the outer root closes the dialog; state loss is allowed so this also works after
        // state has been saved.
        requireView().findViewById<ConstraintLayout>(EffectRes.id.bty_dialog_root_view).setOnClickListener {
            dismissAllowingStateLoss()
        }
        model.updateEffectVisibility(reloadIfNecessary)
    }

    // endregion

    companion object
}
