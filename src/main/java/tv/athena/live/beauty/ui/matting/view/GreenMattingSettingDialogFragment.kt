/*
 * Shows a bottom dialog for tuning green-screen matting: a horizontal list of matting items and
 * one seek bar for the item the user picked. The view model, created only when both the host
 * context and the matting view model exist, feeds the item list and the clicked item through
 * flows; both are collected while the view is resumed. Picking an effect item turns the green
 * screen on with that effect's topic and loads its value into the seek bar, and user drags write
 * values back through the view model. Opening and dismissing the dialog report visibility on the
 * host's visible flow, and every dismiss clears the green-screen background colour.
 */
package tv.athena.live.beauty.ui.matting.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.beauty.room.LiveBeautyContext
import effect.util.getCurrentLiveRepository
import app.beauty.live.kit.core.res.R
import app.beauty.util.BeautyLog
import app.ui.getDialogMaskColor
import app.ui.getViewLifecycleScope
import app.ui.setAsLiveBottomDialogStyle
import app.ui.setInvisible
import app.ui.setRoundedBackground
import app.ui.setVisible
import effect.dialog.ConfirmDialogConfig
import app.beauty.panel.util.ratioToFloat
import app.beauty.panel.util.scaleToInt
import app.matting.effect.getSafeFaceDelValue
import app.matting.item.EffectItem
import app.matting.item.MattingItem
import app.matting.list.MattingItemAdapter
import app.beauty.panel.params.PanelShowParams
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.component.common.widget.EffectSeekBar
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.ui.bridge.dialogService
import tv.athena.live.beauty.ui.bridge.toastService
import tv.athena.live.beauty.ui.matting.viewmodel.GreenMattingSettingViewModel
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment

/**
 * @brief 绿幕参数设置弹窗
 */
class GreenMattingSettingDialogFragment(
    private val effectParam: PanelShowParams?,
    private val componentHost: LiveBeautyContext?,
    private val mattingViewModel: MattingComponentViewModel?,
    private val isOpenTakeColor: Boolean
) : NoTitleDialogFragment() {

    /**
     * Set only by the title click, just before dismissing, so onDismiss can tell that dismiss
     * apart from any other; onCreateView resets it for each new view.
     */
    private var titleClicked = false

    private val resourceAdapter get() = componentHost?.commonService?.resourceAdapter

    private var adapter: MattingItemAdapter? = null

    /**
     * Null when viewModelLazy fell back to NullViewModelLazy, so every use goes through a safe
     * call.
     */
    private val settingViewModel: GreenMattingSettingViewModel?
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        BeautyLog.logInfo(TAG, "onCreateView:")
        // Reset here because the same fragment instance can be shown again after a title-triggered
        // dismiss.
        titleClicked = false
        componentHost?.commonService?.visibleFlow?.tryEmit(true)
        return inflater.inflate(R.layout.bui_fragment_green_matting_setting, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        BeautyLog.logInfo(TAG, "onDismiss")
        // titleClicked separates a dismiss from the title, which reopens the panel and emits true,
        // from any other dismiss, which emits false.
        if (!titleClicked){
            componentHost?.commonService?.visibleFlow?.tryEmit(false)
        } else {
            componentHost?.commonService?.visibleFlow?.tryEmit(true)
        }
        // 取消绿幕打开
        mattingViewModel?.greenMattingFlow?.value?.bgColorFlow?.tryEmit(null)
        mattingViewModel?.forceUpdateComponentUserConfig()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Height wraps the content and dimAmount 0 leaves the content behind the dialog undimmed.
        setAsLiveBottomDialogStyle(componentHost?.liveBeautyConfig?.bottomDialogAnimationStyle) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            dimAmount = 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BeautyLog.logInfo(TAG, "onViewCreated: isOpenTakeColor=$isOpenTakeColor")
        // Built before the view-model and list setup below, because the refresh callback and the
        // RecyclerView both read this field.
        adapter = MattingItemAdapter(
            getViewLifecycleScope(),
            componentHost,
            mattingViewModel
        )
        resourceAdapter?.apply {
            // The mask colour depends only on whether the host returns a current live repository.
            val isLandscape = componentHost?.getCurrentLiveRepository() != null
            setRoundedBackground(
                requireView().findViewById<ConstraintLayout>(R.id.ent_green_matting_setting_layout),
                getDialogMaskColor(isLandscape),
                cornerRadius
            )
            requireView().findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)
                ?.setProgressColor(progressColor)
            requireView().findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)
                ?.setProgressColor(progressColor)
        }
        // Order matters: initViewModel sets showSecondItems before initData, and the list and
        // seek-bar collectors need the adapter and view model already in place.
        bindClickListeners()
        initViewModel()
        initRecyclerView()
        updateSeekBar()
    }

    private fun bindClickListeners() {
        requireView().findViewById<LinearLayout>(R.id.ent_green_matting_setting_title_layout)
            .setOnClickListener { view ->
                titleClicked = true
                // Dismiss runs first, so onDismiss sees titleClicked true and emits true, and only
                // then is the matting panel shown again with the params this dialog was opened
                // with.
                dismissAllowingStateLoss()
                effectParam?.let { mattingViewModel?.showPanel(it) }
            }
        requireView().findViewById<FrameLayout>(R.id.ent_green_matting_setting_reset_layout)
            .setOnClickListener { view ->
                if (mattingViewModel?.greenMattingFlow?.value?.switchInfoFlow?.value?.open == true) {
                    resetGreenMattingSetting()
                } else {
                    toastService.showToast(getString(R.string.bui_green_matting_switch_close_toast))
                }
            }
    }


    private class NullViewModelLazy<T : ViewModel> : Lazy<T?> {
        override val value: T?
            get() = null

        override fun isInitialized(): Boolean = true
    }

    // 宿主上下文或抠图 ViewModel 为空时不创建 ViewModel，取值为 null
    private val viewModelLazy: Lazy<GreenMattingSettingViewModel?> = if (componentHost != null && mattingViewModel != null) {
        createViewModelLazy(
            GreenMattingSettingViewModel::class,
            { this.viewModelStore },
            factoryProducer = {
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return GreenMattingSettingViewModel(componentHost!!, mattingViewModel!!) as T
                    }
                }
            }
        )
    } else {
        BeautyLog.logWarn(
            "CommonExt",
            "[createNullableViewModel] fragment:${this::class.java.canonicalName} null viewModel"
        )
        NullViewModelLazy()
    }

    private fun initViewModel() {
        // The callback redraws the whole list; it reads adapter when called, not when set.
        settingViewModel?.refreshCallback = {
            adapter?.notifyDataSetChanged()
        }
        settingViewModel?.showSecondItems = isOpenTakeColor
        settingViewModel?.initData()
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.ent_green_matting_setting_list).apply {
            layoutManager = LinearLayoutManager(
                this@GreenMattingSettingDialogFragment.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = this@GreenMattingSettingDialogFragment.adapter
        }
        // Collection suspends while the view lifecycle is below resumed and ends with the view's
        // lifecycle scope.
        getViewLifecycleScope().launchWhenResumed {
            settingViewModel?.itemsFlow?.collect(SettingListCollector(this@GreenMattingSettingDialogFragment))
        }
    }

    private fun resetGreenMattingSetting() {
        BeautyLog.logInfo(TAG, "resetGreenMattingSetting: click reset")
        getViewLifecycleScope().launchWhenResumed {
            // The confirm label defaults to the string resource but is replaced by the resource
            // adapter's activeText when one is present.
            val dialogConfig = ConfirmDialogConfig(getString(R.string.bui_green_matting_reset_dialog_title)).apply {
                positiveText = getString(R.string.bui_common_confirm_dialog_active_text)
                resourceAdapter?.let { resource -> positiveText = resource.activeText }
                negativeText = getString(R.string.bui_common_confirm_dialog_negative_text)
                negativeColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.bui_color_common_dialog_btn_cancel
                )
            }
            // Suspends until the user answers; only an explicit true counts as confirm, so a null
            // result is treated as cancel.
            val confirm = dialogService.showDialog(childFragmentManager, dialogConfig)
            if (confirm == true) {
                BeautyLog.logInfo(TAG, "resetGreenMattingSetting: click reset. click confirm")
                // 点击确认，恢复默认值
                settingViewModel?.resetGreenMattingSetting()
                // The seek bar is hidden because after the reset no item's value is being edited;
                // the list is redrawn to show the restored defaults.
                view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)
                    ?.setInvisible()
                adapter?.notifyDataSetChanged()
            } else {
                BeautyLog.logInfo(TAG, "resetGreenMattingSetting: click reset. click cancel")
            }
        }
    }

    private fun updateSeekBar() {
        // Shared by every listener set in this collector: true only between touch start and touch
        // stop, so progress changes made by setProgress below are not written back as user edits.
        var isChangeBySelf = false
        getViewLifecycleScope().launchWhenResumed {
            settingViewModel?.clickedItemFlow?.collect(object : FlowCollector<MattingItem?> {
                override suspend fun emit(value: MattingItem?) {
                    // Only an EffectItem with a server effect keeps the seek bar; a null value,
                    // any other item type, or an effect item with no server effect falls through
                    // to the hide-and-close code at the end.
                    if (value is EffectItem) {
                        value.serverEffect?.let { effect ->
                            view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)?.setTitle("")
                            // 显示seekbar
                            view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)?.setVisible()
                            // 开启绿幕
                            mattingViewModel?.greenMattingFlow?.value?.bgColorFlow?.tryEmit(effect.topicName)
                            // 设置最大值最小值
                            view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)
                                ?.setMaxAndMin(effect.maxValue.scaleToInt(effect.getShowMultiplicand()), effect.minValue.scaleToInt(effect.getShowMultiplicand()))
                            // The stored value wins when the topic name, topic type, param and a
                            // parsable curValue all exist; otherwise the progress falls back to
                            // getSafeFaceDelValue.
                            val topicName = effect.topicName
                            val topicType = effect.getTopicType()
                            if (topicName != null && topicType != null) {
                                val safeValue = mattingViewModel?.greenMattingFlow?.value
                                    ?.getGreenMattingParam(topicName, topicType)
                                    ?.curValue
                                    ?.toFloatOrNull()
                                if (safeValue != null) {
                                    view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)
                                        ?.setProgress(safeValue.scaleToInt(effect.getShowMultiplicand()))
                                } else {
                                    view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)
                                        ?.setProgress(effect.getSafeFaceDelValue().scaleToInt(effect.getShowMultiplicand()))
                                }
                            } else {
                                view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)
                                    ?.setProgress(effect.getSafeFaceDelValue().scaleToInt(effect.getShowMultiplicand()))
                            }
                            // 找不到 seekbar 时继续执行下方的关闭逻辑
                            view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)
                                ?.setProgressChangeListener(object : EffectSeekBar.ProgressChangeListener {
                                    // Marks the drag as user-driven so onProgressChange starts
                                    // persisting values.
                                    override fun onStartTrackingTouch(progress: Int) {
                                        isChangeBySelf = true
                                    }

                                    override fun onProgressChange(progress: Int) {
                                        if (!isChangeBySelf) return
                                        // Progress at or past the bar's own min or max is replaced
                                        // by the effect's exact minValue or maxValue, for example
                                        // progress equal to getMin() yields effect.minValue
                                        // instead of a converted float. If the seek bar can no
                                        // longer be found, 0 and 100 are used as the bounds.
                                        var newValue = progress.ratioToFloat(effect.getShowMultiplicand())
                                        if (progress.toFloat() <= view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)?.getMin() ?: 0f) {
                                            newValue = effect.minValue
                                        }
                                        if (progress.toFloat() >= view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)?.getMax() ?: 100f) {
                                            newValue = effect.maxValue
                                        }
                                        // The default value in seek-bar units; the item counts as
                                        // selected whenever the progress differs from it, so
                                        // dragging back exactly onto the default emits false.
                                        val delValue = effect.getSafeFaceDelValue().scaleToInt(effect.getShowMultiplicand())
                                        BeautyLog.logInfo(
                                            TAG,
                                            "onProgressChange: progress=$progress newValue=$newValue " +
                                                "delValue=$delValue minValue=${effect.minValue} " +
                                                "maxValue=${effect.maxValue}"
                                        )
                                        settingViewModel?.updateMattingParams(effect, newValue)
                                        value.selectedState.tryEmit(progress != delValue)
                                    }

                                    override fun onStopTrackingTouch() {
                                        isChangeBySelf = false
                                    }

                                })
                                ?.let { return }
                        }
                    }
                    // Reached for every value that did not return above, so the seek bar is hidden
                    // and the green-screen background colour cleared.
                    view?.findViewById<EffectSeekBar>(R.id.ent_green_matting_setting_seekbar)?.setInvisible()
                    // 关闭绿幕
                    mattingViewModel?.greenMattingFlow?.value?.bgColorFlow?.tryEmit(null)
                }

            })
        }
    }

    /**
     * Forwards each emitted item list to the fragment's adapter as a fresh mutable copy; a nested
     * class can read the fragment's private adapter field.
     */
    class SettingListCollector(private val fragment: GreenMattingSettingDialogFragment) :
        FlowCollector<List<MattingItem>> {
        override suspend fun emit(value: List<MattingItem>) {
            updateList(value)
        }

        private suspend fun updateList(value: List<MattingItem>) {
            fragment.adapter?.setItems(value.toMutableList())
        }
    }

    companion object {

        /**
         * Log tag shared by every log call in this dialog except the null-view-model warning.
         */
        const val TAG = "green==GreenMattingSettingDialogFragment"

    }
}
