/*
 * Places an invisible proxy view, tagged with its StickerItem, on the StickerDragLayout for each
 * sticker in the view model's image and text lists, and rebuilds those proxies whenever a list
 * emits. The layout's capture, move and release callbacks turn a proxy's pixel position into a
 * normalized offset for the view model and light up the delete zone. On release they either delete
 * the sticker or pull it back inside the dashed area and save its position. All wiring happens in
 * onViewCreated, only when a view model exists, and sticker lists wait for the drag root's first
 * layout.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.beauty.room.LiveBeautyContext
import module.app.live.beauty.core.res.R
import app.beauty.util.BeautyLog
import sticker.position.StickerPosition
import app.beauty.live.BeautyLiveState
import app.beauty.room.LiveBeautyCommonService
import app.beauty.sticker.property.MultiTextProperty
import app.beauty.sticker.property.StickerItem
import app.beauty.sticker.property.TextProperty
import app.beauty.sticker.property.isTextSticker
import app.beauty.panel.env.BeautyEnvChecker
import app.beauty.ui.common.StickerDragTipHelper
import app.beauty.sticker.dragarea.DragAreaPresets
import app.beauty.sticker.dragarea.DragAreaUtils
import app.beauty.sticker.dragarea.MultiTextStickerChildViewParams
import app.beauty.sticker.dragarea.MultiTextStickerViewParams
import app.ui.ViewUtils
import app.ui.fragmentScope
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.ui.bridge.getCommonSingleService
import tv.athena.live.beauty.ui.business.effect.data.MultiTextItem
import tv.athena.live.beauty.ui.business.effect.kind.StickerRenderRepository
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.drag.StickerDragViewModel
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.StickerInputDialogFragment
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag.multitext.MultiTextFakerViewGroup
import tv.athena.live.beauty.ui.newui.effect.widget.TextStickerPreviewLayout
import tv.athena.live.beauty.ui.newui.utils.collectInScope as collectIn

/**
 * 贴纸拖拽层：为每个贴纸放置一个透明的替身View，用来接收拖拽、点击与删除手势。
 */
internal class StickerDragFakerFragment(
    private val host: LiveBeautyContext? = null,
    private val componentViewModel: StickerComponentViewModel? = null
) : Fragment() {

    /**
     * These view references are only assigned in onViewCreated, after the view model check, so
     * they stay null before that or when the view model is missing; every method that uses them
     * null-checks and then does nothing.
     */
    private var previewLayout: View? = null
    private var dashBg: View? = null
    private var dragTop: View? = null
    private var dragLeft: View? = null
    private var dragRight: View? = null
    private var dragBottom: View? = null
    private var dragRoot: StickerDragLayout? = null

    /**
     * The inflated fragment view; its handler runs the configuration debounce, and it is shown or
     * hidden as a whole by the drag/edit visibility flow.
     */
    private var rootView: View? = null

    /**
     * 多文字贴纸延迟更新位置的任务
     */
    private var pendingGroupRunnable: Runnable? = null
    /**
     * Bounds of the proxy at the moment a drag is captured; a release outside the dashed area
     * moves the proxy back to this rect's left/top, and every release clears it to null.
     */
    private var lastCaptureViewRect: Rect? = null
    /**
     * Written only by setStickerIsInDeleteLayout during a move and read by handleDragRelease to
     * choose between deleting the sticker and keeping it.
     */
    private var isInDelete = false

    /**
     * Logs the identity hash so separate fragment instances can be told apart in the log.
     */
    init {
        BeautyLog.i(TAG, "new instance \$${hashCode()}")
    }

    // 缺少上下文时不创建ViewModel
    private val viewModel: StickerDragViewModel? by (
        if (host != null && componentViewModel != null) {
            // The view model lives in this fragment's own viewModelStore. The factory ignores
            // modelClass and always builds a StickerDragViewModel from host and
            // componentViewModel, which the surrounding check has already proven non-null.
            createViewModelLazy(
                StickerDragViewModel::class,
                { viewModelStore },
                factoryProducer = {
                    object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T {
                            return StickerDragViewModel(host, componentViewModel) as T
                        }
                    }
                }
            )
        } else {
            // With either dependency missing the property resolves to null; onViewCreated then
            // returns before binding anything, so the fragment shows an inert layout.
            BeautyLog.w("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
            lazyOf<StickerDragViewModel?>(null)
        }
    )

    /**
     * These services are read once from host at construction time and are null when host is null.
     */
    private val developmentHelper: BeautyEnvChecker? = host?.commonService?.envChecker
    private val editorService: LiveBeautyCommonService? = host?.commonService
    private val stickerTipUtil: Lazy<StickerDragTipHelper> = lazy { StickerDragTipHelper(host?.commonService) }
    /**
     * Per proxy view: false right after a release, true once the first non-layout move after that
     * release has copied the view's left/top into lastLeftX/lastTopY. A view that has never been
     * released is absent from the map, so its first move records the position too.
     */
    private val viewReleaseState: HashMap<View, Boolean> = hashMapOf()

    /** drag 区域按 9:16 计算的宽高 **/
    private val screenSize: Lazy<Pair<Int, Int>> = lazy {
        // Computes the smallest 9:16 box that covers the drag root, falling back to display
        // metrics when the root reports zero size. For a 1080x2400 root the ratio 2.22 is at least
        // 16/9, giving (2400*9/16, 2400) = (1350, 2400); for a 1080x1800 root it gives (1080,
        // 1080*16/9) = (1080, 1920). Integer division truncates both results.
        var rootWidth = ViewUtils.displayMetrics().widthPixels
        var rootHeight = ViewUtils.displayMetrics().heightPixels
        if (dragRoot?.width != 0) {
            rootWidth = dragRoot?.width ?: 0
        }
        if (dragRoot?.height != 0) {
            rootHeight = dragRoot?.height ?: 0
        }
        val biggerThan16and9 = (rootHeight.toFloat() / rootWidth.toFloat()) >= 16 / 9f
        val result = if (biggerThan16and9) {
            (rootHeight * 9 / 16) to (rootHeight)
        } else {
            (rootWidth) to (rootWidth * 16 / 9)
        }
        BeautyLog.i(TAG, "[getOfSize] ::: biggerThan16and9=$biggerThan16and9" +
                " , rootWidth=$rootWidth , rootHeight=$rootHeight" +
                " ,viewWidth=${dragRoot?.width} , viewHeight=${dragRoot?.height}, result=$result")
        // Being lazy, the box is computed on first access and then kept for the fragment's
        // lifetime, so later size or orientation changes do not alter it.
        return@lazy result
    }
    private val imageLoader: IImageLoadProvider? = host?.commonService?.imageLoadProvider

    /**
     * Posted with a delay from onConfigurationChanged; the view model is told about the change
     * only once the burst of layout passes has settled.
     */
    private val notifyFigurationRunnable = Runnable {
        BeautyLog.i(TAG, "delayNotifyFigurationChangedRunnable run")
        viewModel?.notifyConfigurationChanged()
    }

    /**
     * Raises the component's configuration flag, which the next layout-driven position change
     * consumes, pushes the new screen size to the view model at once, and debounces the notify
     * call.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        BeautyLog.i(TAG, "onConfigurationChanged2: orientation=${orientation}")
        componentViewModel?.setUpdateByConfigurationChanged(true)

        val position = DragAreaUtils.getScreenSize()
        viewModel?.updateScreenSize(position[0], position[1])
        // Removing before posting collapses several configuration changes within 300 ms into a
        // single notifyConfigurationChanged call.
        rootView?.handler?.removeCallbacks(notifyFigurationRunnable)
        rootView?.handler?.postDelayed(notifyFigurationRunnable, 300L)
    }

    /**
     * The orientation at creation time selects the layout; both layouts must provide the ids
     * looked up in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BeautyLog.i(TAG, "onCreateView: isLandScape=${getCommonSingleService().isLandScape()}")
        return if (getCommonSingleService().isLandScape()) {
            // 横屏
            inflater.inflate(R.layout.bui_fragment_sticker_drag_land, container, false)
        } else {
            // 竖屏
            inflater.inflate(R.layout.bui_fragment_sticker_drag, container, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 移除多文字贴纸上还未执行的位置更新任务
        dragRoot?.apply {
            (0 until childCount).forEach { i ->
                getChildAt(i)?.let {
                    // pendingGroupRunnable was posted on one MultiTextFakerViewGroup, so it is
                    // removed from every such child so that it cannot run after the view is gone.
                    if (it is MultiTextFakerViewGroup) {
                        BeautyLog.i(TAG, "onDestroyView remove $pendingGroupRunnable")
                        it.removeCallbacks(pendingGroupRunnable)
                    }
                }
            }
        }
    }

    /**
     * Order matters here: view references are bound first, then the dashed area is sized, the
     * layout gate is created, the flows are collected, and only then are the drag callbacks
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = viewModel ?: return
        previewLayout = view.findViewById(R.id.ent_sticker_drag_preview_layout)
        dashBg = view.findViewById(R.id.ent_drag_dash_bg)
        dragTop = view.findViewById(R.id.ent_drag_top)
        dragLeft = view.findViewById(R.id.ent_drag_left)
        dragRight = view.findViewById(R.id.ent_drag_right)
        dragBottom = view.findViewById(R.id.ent_drag_bottom)
        dragRoot = view.findViewById(R.id.ent_sticker_drag_root)
        rootView = view

        // ------ 设置目标滑动区域的bg ----- start
        previewLayout?.apply {
            // The preview with the dashed target area stays hidden until a drag is captured;
            // showDragRootView toggles it.
            ViewUtils.hide(this)
            // The dashed area is placed from preset ratios times the screen size; for example, a
            // leftRatio of 0.1 on a 1080 px width gives a 108 px start margin.
            val position = DragAreaUtils.getScreenSize()
            val screenWidth = position[0]
            val screenHeight = position[1]
            val isScreenLandScape = getCommonSingleService().isLandScape()
            val presets = if (isScreenLandScape) DragAreaPresets.landscape() else DragAreaPresets.portrait()
            dashBg?.also {
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                ViewUtils.setMarginStart(layoutParams, (presets.leftRatio * screenWidth).toInt())
                layoutParams.topMargin = (presets.topRatio * screenHeight).toInt()
                layoutParams.width = (presets.widthRatio * screenWidth).toInt()
                layoutParams.height = (presets.heightRatio * screenHeight).toInt()
                // This listener is never removed, so the disabled insets are recomputed after
                // every global layout of the tree, picking up the edge views' current sizes.
                dashBg?.viewTreeObserver?.addOnGlobalLayoutListener {
                    // 拖拽区域四周留出的边距
                    val insetLeft = if (!isScreenLandScape) dragLeft?.width ?: 0 else 0
                    // Portrait reserves the left edge view's width and landscape reserves the top
                    // edge view's height; right and bottom are reserved in both orientations.
                    val insetTop = if (isScreenLandScape) dragTop?.height ?: 0 else 0
                    val insetRight = dragRight?.width ?: 0
                    val insetBottom = dragBottom?.height ?: 0
                    dragRoot?.setDisableArea(insetLeft, insetTop, insetRight, insetBottom)
                }
                // Assigning the layout params back is what requests a relayout with the new
                // margins and size.
                it.layoutParams = layoutParams
            }
        }
        // ------- 设置目标滑动区域的bg ------ end

        // ----- 等待drag 的layoutOK信息 ------
        val isOnLayoutOk = MutableStateFlow<Boolean>(false)

        // One-shot listener: it unregisters itself on the first global layout, so isOnLayoutOk
        // only ever changes from false to true once.
        dragRoot?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                BeautyLog.i(TAG, "[mStickerDragRoot.onGlobalLayout]")
                try {
                    // Removal can throw if the observer is no longer alive; the exception is only
                    // logged, and the gate is still opened below.
                    dragRoot?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                } catch (e: Exception) {
                    BeautyLog.d(TAG, "[onGlobalLayout] error error", e)
                }
                // tryEmit on a MutableStateFlow always succeeds, so the gated sticker flows start
                // here.
                isOnLayoutOk.tryEmit(true)
            }
        })
        // ----- 等待drag 的layoutOK信息 ------- end

        // ----- 贴纸数据渲染 ------ start
        val imageStickerFlow = combineOnLayoutIsOk(viewModel.curImageStickerList, isOnLayoutOk)
        // launchWhenResumed suspends collection while the fragment is not resumed, so proxies are
        // only rebuilt while it is in the foreground.
        fragmentScope().launchWhenResumed {
            imageStickerFlow.collect { stickers ->
                removeStickerFakeViews(false)
                // Each emission is a full rebuild: all image proxies are removed first, then one
                // is added per sticker, and a null list leaves none.
                stickers?.forEach { addImageStickerFakeView(it) }
            }
        }
        // The lists are StateFlows, so starting the load after the image collector and before the
        // text collector does not lose an emission.
        fragmentScope().launch {
            viewModel.loadStickers()
        }

        val textStickerFlow = combineOnLayoutIsOk(viewModel.curTextStickerList, isOnLayoutOk)
        // Text proxies are rebuilt the same way, but removal only touches text-sticker proxies, so
        // image proxies survive.
        fragmentScope().launchWhenResumed {
            textStickerFlow.collect { stickers ->
                removeStickerFakeViews(true)
                stickers?.forEach {
                    // Multi-text stickers get a group view with one child per text segment; other
                    // text stickers get a single proxy.
                    if (it is StickerItem.BaseTextSticker.MultiTextSticker) {
                        addMultiStickerFakeView(it)
                    } else {
                        addTextStickerFakeView(it)
                    }
                }
            }
        }
        // Property changes only resize proxies of text stickers whose isOfMode is true (see
        // updateColorTextProperty).
        viewModel.curTextProperty().collectIn(fragmentScope()) { property ->
            BeautyLog.i(TAG, "[collectWhenResumed] update curTextProperty property=$property")
            updateColorTextProperty(property)
        }
        val textStickerChangedFlow = viewModel.textStickerChanged()
        // The changed stream refreshes existing proxies of text stickers whose isOfMode is false;
        // isOfMode stickers are skipped there.
        fragmentScope().launchWhenResumed {
            textStickerChangedFlow.collect { updateTextStickerFakeView(it) }
        }

        // The first callback handles segment index 0 and the second handles index 1; null
        // properties are ignored.
        viewModel.collectMultiProperty(fragmentScope(), { property ->
            if (property != null) {
                BeautyLog.i(TAG, "[collectWhenResumed] update curMultiFirstProperty property=$property")
                updateMultiProperty(0, property)
            }
        }, { property ->
            if (property != null) {
                BeautyLog.i(TAG, "[collectWhenResumed] update curMultiSecondProperty property=$property")
                updateMultiProperty(1, property)
            }
        })
        // ----- 贴纸数据渲染 ------ end

        // ----- 监听drag layout 可见 ----- start
        listenerStickerDragVisible()
        // ----- 监听drag layout 可见 ------- end

        // ----- drag layout setup ----- start
        showDragRootView(false)

        // Capture saves the start rect before any move, so an out-of-area release can restore it;
        // the preview appears and the render repository is told dragging has begun.
        dragRoot?.onCaptureView = {
            updateLastCaptureViewRect(it)
            showDragRootView(true)
            renderRepository()?.setDragging(true)
        }
        // handleDragRelease runs first, using the current isInDelete and capture rect; the map
        // entry is reset afterwards so the next move records a fresh last position.
        dragRoot?.onReleaseView = {
            handleDragRelease(it)
            BeautyLog.i(TAG, "onReleaseView set $view == false")
            viewReleaseState[it] = false
        }
        // Called for user moves and for layout-driven moves; the fromLayout flag separates the
        // two, and only user moves record the last position.
        dragRoot?.onViewPosChange = { changedView, left, top, fromLayout ->
            BeautyLog.i(TAG, "onViewPosChange: left=$left, top=$top, fromLayout = $fromLayout, changedView = $changedView")
            dragRoot?.let { parent ->
                if (!fromLayout) {
                    if (viewReleaseState.containsKey(changedView)) {
                        // Only the first move after a release records lastLeftX/lastTopY; further
                        // moves in the same drag leave them unchanged because the entry is now
                        // true.
                        if (viewReleaseState[changedView] == false) {
                            (changedView.tag as? StickerItem)?.let { sticker ->
                                sticker.location.lastLeftX = changedView.left
                                sticker.location.lastTopY = changedView.top
                                BeautyLog.i(TAG, "onViewPosChange: lastLeftX1 = ${sticker.location.lastLeftX}, lastTopY = ${sticker.location.lastTopY}")
                                viewReleaseState[changedView] = true
                            }
                        }
                    } else {
                        (changedView.tag as? StickerItem)?.let { sticker ->
                            sticker.location.lastLeftX = changedView.left
                            sticker.location.lastTopY = changedView.top
                            BeautyLog.i(TAG, "onViewPosChange: lastLeftX2 = ${sticker.location.lastLeftX}, lastTopY = ${sticker.location.lastTopY}")
                            viewReleaseState[changedView] = true
                        }
                    }
                }
                // The normalized offset is sent for every position change, layout-driven ones
                // included.
                handleDragPosChange(parent, changedView, left, top)
                BeautyLog.i(TAG, "onViewPosChange: updateBy ConfigurationChanged ${componentViewModel?.isUpdateByConfigurationChanged()}")
                // The configuration flag is consumed by the first layout-driven change after it
                // was set: it is cleared and that view's position is saved without updating the
                // last-sticker position.
                if (fromLayout && componentViewModel?.isUpdateByConfigurationChanged() == true) {
                    componentViewModel?.setUpdateByConfigurationChanged(false)
                    updateStickerPosition(changedView, false)
                }
            }
            // 判断贴纸是否拖入删除区域
            if (getCommonSingleService().isLandScape()) {
                // Landscape delete zone: all three must hold, namely top at or below the top edge
                // view, left within one third of the left edge view's width (width 300 gives left
                // < 100), and bottom at or above the bottom view's top.
                val isOverTop = top >= (dragTop?.height ?: 0)
                val isOverLeft = left < (dragLeft?.width ?: 0) * 1 / 3
                val isOverBottom = top + changedView.height <= (dragBottom?.top ?: 0)
                val inDelete = isOverTop && isOverLeft && isOverBottom
                BeautyLog.d(TAG, "[setStickerIsInDeleteLayout] DragLeft width = ${dragLeft?.width}" +
                        " isOverTop=$isOverTop , isOverLeft=$isOverLeft , isOverBottom=$isOverBottom")
                setStickerIsInDeleteLayout(inDelete)
            } else {
                // Portrait delete zone: any one of these suffices. With a 200 px proxy and a 150
                // px top edge view, top = 40 gives a vertical center at 140 < 150, so it counts as
                // in delete; top 0 always counts.
                val isTop = top < 1
                val isOverMiddle = changedView.height / 2 + top < (dragTop?.height ?: 0)
                val isBottomIn = top + changedView.height < (dragTop?.height ?: 0)
                BeautyLog.d(TAG, "[setStickerIsInDeleteLayout] isTop=$isTop , isOverMiddle=$isOverMiddle , isBottomIn=$isBottomIn")
                setStickerIsInDeleteLayout(isTop || isOverMiddle || isBottomIn)
            }
        }
        // ----- drag layout setup ------- end

        revertStickerLastPosition()

        // Runs during onViewCreated, before the first layout pass, so the logged sizes are
        // normally zero; the visibility flow logs them again later.
        printEffectViewInfo()
    }

    /**
     * The first call fixes the 9:16 box; see the lazy property above.
     */
    private fun screenSize(): Pair<Int, Int> {
        return screenSize.value
    }

    /**
     * Reads the current value of the repository flow; null when componentViewModel or the flow is
     * null.
     */
    private fun renderRepository(): StickerRenderRepository? {
        return componentViewModel?.renderRepositoryFlow()?.value
    }

    /**
     * Requires both rootView and editorService; without either, the root's visibility is never
     * driven by these flows.
     */
    private fun listenerStickerDragVisible() {
        val rootView = rootView ?: return
        val editorService = editorService ?: return

        fragmentScope().launchWhenResumed {
            // combine emits only after both flows have produced a value; the root is visible while
            // either drag or edit is visible.
            combine(editorService.stickerDragVisible(), editorService.stickerEditVisible()) { dragVisible, editVisible ->
                dragVisible || editVisible
            }.collect { visible ->
                if (visible) {
                    ViewUtils.show(rootView)
                } else {
                    ViewUtils.hide(rootView)
                }
                printEffectViewInfo()
            }
        }
    }

    /**
     * Diagnostic only: logs the size, visibility, isShown and alpha of the root and the preview,
     * skipping any that are null.
     */
    private fun printEffectViewInfo() {
        // 打印控件大小
        val infoBuilder: StringBuilder = StringBuilder()
        infoBuilder.apply {
            rootView?.also {
                append("DragRootView: size=[${it.width}, ${it.height}, vi=${it.visibility}, isShow=${it.isShown}], alpha=${it.alpha}")
            }
            previewLayout?.also {
                append(" -- DragPreview: size=[${it.width}, ${it.height}, vi=${it.visibility}, isShow=${it.isShown}], alpha=${it.alpha}")
            }
        }
        BeautyLog.i(TAG, "printEffectViewInfo: $infoBuilder")
    }

    /**
     * Collects the last sticker position while resumed and logs each emitted value.
     */
    private fun revertStickerLastPosition() {
        host?.commonService?.lastStickerPositionFlow?.let { flow ->
            fragmentScope().launchWhenResumed {
                flow.collect { position ->
                    BeautyLog.i(TAG, "revertStickerLastPosition position=$position")
                }
            }
        }
    }

    /**
     * 判断View是否超出拖拽区域.
     */
    private fun isOutOfArea(targetView: View?): Boolean {
        // Compares the target's bounds with the dashed area, allowing a 1 dp tolerance on every
        // side.
        val limitView = dashBg
        val buff = ViewUtils.dp2px(1)
        BeautyLog.i(TAG, "isOutOfArea h=${previewLayout?.height}, buff:$buff")
        return if (limitView != null && targetView != null) {
            BeautyLog.i(
                TAG, "limitView left:${limitView.left},top:${limitView.top},right:${limitView.right}," +
                        "bottom:${limitView.bottom},width:${limitView.right - limitView.left}，height:${limitView.bottom - limitView.top}"
            )
            BeautyLog.i(
                TAG, "targetView left:${targetView.left},top:${targetView.top},right:${targetView.right}," +
                        "bottom:${targetView.bottom},width:${targetView.right - targetView.left}，height:${targetView.bottom - targetView.top}"
            )
            // Inside only when all four edges are within the tolerance; for example, with a dashed
            // left of 100 and a 3 px tolerance, a target left of 97 is inside and 96 is out.
            if (targetView.left >= limitView.left - buff && targetView.top >= limitView.top - buff && targetView.right <= limitView.right + buff && targetView.bottom <= limitView.bottom + buff) {
                false
            } else {
                BeautyLog.i(TAG, "isOutOfArea true")
                true
            }
        } else {
            BeautyLog.i(TAG, "isOutOfArea null limitView=$limitView , targetView=$targetView")
            // A missing dashed view or target counts as inside, so no correction is made.
            false
        }
    }

    /**
     * True only for a multi-text proxy that is at least as wide or as tall as the dashed area; in
     * that case restoring the old position would not help, so the release handler centers it
     * instead.
     */
    private fun isMultiSizeOutOfDrag(targetView: View?): Boolean {
        val limitView = dashBg
        if (limitView != null && targetView != null) {
            val item = (targetView.tag as? StickerItem)
            if (item != null && item is StickerItem.BaseTextSticker.MultiTextSticker) {
                BeautyLog.i(
                    TAG, "isMultiSizeOutOfDrag width1:${targetView.width},height1:${targetView.height}," +
                            "width2:${limitView.width},height2:${limitView.height}"
                )
                if (targetView.width >= limitView.width || targetView.height >= limitView.height) {
                    BeautyLog.i(TAG, "isMultiSizeOutOfDrag true")
                    return true
                }
            }
            return false
        } else {
            BeautyLog.i(TAG, "isMultiSizeOutOfDrag null limitView=$limitView , targetView=$targetView")
        }
        return false
    }

    /**
     * Untagged views and views whose tag is not a StickerItem count as false.
     */
    private fun isStickerOfMode(targetView: View): Boolean {
        val sticker = (targetView.tag as? StickerItem)
        return sticker?.isOfMode ?: false
    }

    /**
     * 记录开始拖拽时View的位置.
     */
    private fun updateLastCaptureViewRect(targetView: View?) {
        // Copies the current bounds into a new Rect; passing null clears the saved capture rect.
        this.lastCaptureViewRect = targetView?.let { Rect(it.left, it.top, it.right, it.bottom) }
        BeautyLog.i(TAG, "updateLastCaptureViewRect mLastCaptureViewRect=$lastCaptureViewRect")
    }

    /**
     * 把与view同一贴纸的替身View移到指定位置.
     */
    fun updatePosition(view: View?, left: Int, top: Int) {
        // Moves every child whose tagged sticker has the same effectId as the given view's
        // sticker, not just the view itself, by setting the top and start margins. The cast
        // assumes each matching child uses FrameLayout.LayoutParams.
        BeautyLog.i(TAG, "updatePosition start left:$left,top:$top")
        val parent = dragRoot
        if (parent != null && view != null) {
            val sticker = view.tag as? StickerItem
            if (sticker != null) {
                BeautyLog.i(TAG, "updatePosition tag = $sticker")
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i) ?: continue
                    val childSticker = child.tag as? StickerItem
                    if (childSticker != null && childSticker.effectId == sticker.effectId) {
                        val layoutParams = child.layoutParams as FrameLayout.LayoutParams
                        layoutParams.setMargins(left, top, 0, 0)
                        child.layoutParams = layoutParams
                    }
                }
            }
            return
        }
        BeautyLog.i(TAG, "updatePosition null parentView=$parent , view=$view")
    }

    /**
     * 根据拖拽View相对拖拽区域中心的位置计算贴纸偏移.
     */
    private fun handleDragPosChange(parent: View, changedView: View, left: Int, top: Int) {
        // Turns the proxy's center into an offset from the parent's center, scaled by half the
        // reference size. With a 1080x1920 parent and a 200x100 proxy at (540, 960), the center
        // (640, 1010) gives x = 100/540 ≈ 0.185 and y = -50/960 ≈ -0.052.
        val viewModel = viewModel ?: return
        val screenWidth = parent.width
        val screenHeight = parent.height
        val viewWidth = changedView.width
        val viewHeight = changedView.height
        val screenCenterX = screenWidth / 2
        val screenCenterY = screenHeight / 2
        val viewCenterX = (viewWidth / 2 + left).toFloat()
        val viewCenterY = (viewHeight / 2 + top).toFloat()
        val isImageSticker = isImageStickerView(changedView)
        val isNotOfMode = !isStickerOfMode(changedView)
        // The 9:16 box is the reference only for non-image stickers whose isOfMode is true; image
        // stickers and other text stickers use the parent's own width and height.
        val widthPercent = if (!isImageSticker && !isNotOfMode) screenSize().first else screenWidth
        val heightPercent = if (!isImageSticker && !isNotOfMode) screenSize().second else screenHeight
        var newOfX = (viewCenterX - screenCenterX) / (widthPercent / 2)
        // The sign is inverted so that moving up gives a positive y, while view coordinates grow
        // downward.
        var newOfY = -(viewCenterY - screenCenterY) / (heightPercent / 2)
        BeautyLog.d(TAG, "[onViewPosChange] ======== start ========")
        BeautyLog.d(TAG, "[onViewPosChange] screenWidth:$screenWidth, screenHeight:$screenHeight, viewWidth:$viewWidth" +
                ", viewHeight:$viewHeight, widthPercent=$widthPercent, heightPercent=$heightPercent")
        BeautyLog.d(TAG, "[onViewPosChange] viewCenterX:$viewCenterX, viewCenterY:$viewCenterY, left:$left, top:$top")
        BeautyLog.d(TAG, "[onViewPosChange] newOFX:$newOfX, newOFY:$newOfY")
        BeautyLog.d(TAG, "[onViewPosChange] ======== end ========")
        // Views without a StickerItem tag still get logged, but no offset is sent.
        val sticker = changedView.tag as? StickerItem ?: return
        // The update runs in the fragment's scope and waits until the fragment is resumed.
        fragmentScope().launchWhenResumed {
            viewModel.updateStickerOffset(sticker, changedView, left, top, widthPercent, heightPercent, newOfX, newOfY)
        }
    }

    /**
     * 拖拽结束：在删除区域内则删除，否则修正并保存位置.
     */
    private fun handleDragRelease(targetView: View?) {
        // A release either deletes the sticker or corrects and saves its position, then always
        // resets the drag state.
        val viewModel = viewModel ?: return
        BeautyLog.i(TAG, "handleDragRelease mIsInDelete = $isInDelete")
        if (isInDelete) {
            val item = targetView?.tag as? StickerItem
            item?.let { viewModel.deleteSticker(it) }
        } else {
            // When outside the area, the proxy is corrected first: oversized multi-text proxies
            // are centered, others go back to the capture rect. The view model also gets the
            // offset for the corrected spot. With no capture rect saved, nothing is moved.
            if (isOutOfArea(targetView)) {
                val viewGroup = dragRoot
                if (viewGroup != null && targetView != null) {
                    if (isMultiSizeOutOfDrag(targetView)) {
                        // 多文字贴纸比拖拽区域还大时居中
                        val calcPoint = getCenterLeftTopPosition(targetView, viewGroup)
                        updatePosition(targetView, calcPoint.first, calcPoint.second)
                        handleDragPosChange(viewGroup, targetView, calcPoint.first, calcPoint.second)
                    } else {
                        // 超出区域时还原到拖拽开始时的位置
                        lastCaptureViewRect?.let { rect ->
                            updatePosition(targetView, rect.left, rect.top)
                            handleDragPosChange(viewGroup, targetView, rect.left, rect.top)
                        }
                    }
                }
            }
            // Only tagged proxies report the release and are raised above the other proxies.
            val item = targetView?.tag as? StickerItem
            if (item != null && targetView != null) {
                viewModel.onStickerReleased(item)
                bringViewToFront(targetView)
            }

            BeautyLog.i(TAG, "handleDragRelease updateStickerPosition start")
            // The default argument also records this sticker as the last operated one.
            updateStickerPosition(targetView)
        }
        // 拖拽状态重置
        updateLastCaptureViewRect(null)
        // This reset runs on both the delete path and the keep path, so the next drag starts with
        // no capture rect, the delete zone off, the preview hidden and dragging off.
        setStickerIsInDeleteLayout(false)
        showDragRootView(false)
        renderRepository()?.setDragging(false)
    }

    /**
     * Only the preview layout is toggled; the root's visibility is handled by the drag/edit flow.
     */
    private fun showDragRootView(show: Boolean) {
        BeautyLog.i(TAG, "showDragRootView: $show")
        previewLayout?.let {
            if (show) ViewUtils.show(it) else ViewUtils.hide(it)
        }
    }

    /**
     * Saves a sticker's position in the form its kind needs; untagged views are ignored.
     */
    private fun updateStickerPosition(view: View?, hasLastOperatorStickerPosition: Boolean = true) {
        if (view == null) return
        val item = (view.tag as? StickerItem) ?: return
        BeautyLog.i(TAG, "updateStickerPositiont hasLastOperatorStickerPosition = $hasLastOperatorStickerPosition, $item")
        // The last-sticker position carries only the effectId as a string, with zero coordinates
        // and sizes.
        if (hasLastOperatorStickerPosition) {
            host?.commonService?.updateLastStickerPosition(
                StickerPosition(item.effectId.toString(), 0f, 0f, 0, 0)
            )
        }

        // Multi-text stickers store per-segment screen fractions after a delay, and only when the
        // view really is a MultiTextFakerViewGroup.
        if (item is StickerItem.BaseTextSticker.MultiTextSticker) {
            val multiTextVGroup = view as? MultiTextFakerViewGroup
            if (multiTextVGroup != null) {
                updateMultiTextItemPosition(multiTextVGroup)
            }
        } else if (item is StickerItem.BaseTextSticker.CommonTextSticker || item is StickerItem.BaseTextSticker.ColorTextSticker) {
            BeautyLog.i(TAG, "updateStickerPosition and isOfMode = ${item.isOfMode}")
            // isOfMode text stickers sync through the view model; others store their on-screen
            // location and notify the render repository.
            if (item.isOfMode) {
                viewModel?.syncStickerPosition()
            } else {
                val locationInt = IntArray(2)
                view.getLocationOnScreen(locationInt)
                item.location.locationOnScreenLeft = locationInt[0]
                item.location.locationOnScreenTop = locationInt[1]
                BeautyLog.i(TAG, "updateStickerPosition textSticker top = ${view.top} - locationTop = ${locationInt[1]} left = ${view.left} - locationLeft = ${locationInt[0]} , width = ${view.width}, height = ${view.height}")
                componentViewModel?.renderRepositoryFlow()?.value?.notifyLocationChanged()
            }
        } else {
            // Image stickers, and any other kind, sync directly.
            viewModel?.syncStickerPosition()
        }
    }

    /**
     * 延迟记录多文字贴纸每段文字在屏幕上的比例位置.
     */
    private fun updateMultiTextItemPosition(multiTextVGroup: ViewGroup?) {
        // Debounces the recomputation: each call cancels the previous pending runnable on this
        // group and schedules a new one 500 ms later.
        if (multiTextVGroup == null) return
        pendingGroupRunnable?.let {
            BeautyLog.i(TAG, "updateMultiTextItemPosition remove runnable")
            multiTextVGroup.removeCallbacks(it)
        }

        // Runs after the group has been laid out, so the segment screen locations are current; it
        // stops if the group's tag is no longer a MultiTextSticker.
        val runnable = Runnable {
            val sticker = multiTextVGroup.tag as? StickerItem.BaseTextSticker.MultiTextSticker ?: return@Runnable
            val screenWidth = DragAreaUtils.getScreenWidth()
            val screenHeight = DragAreaUtils.getScreenHeight()
            BeautyLog.i(TAG, "updateMultiTextItemPosition screenWidth $screenWidth, screenHeight = $screenHeight")
            // Only children 0 and 1 are mapped, to firstItem and secondItem, matching the two
            // segments built by getMultiTextChildViewParams.
            for (i in 0 until multiTextVGroup.childCount) {
                val child = multiTextVGroup.getChildAt(i)
                val location = IntArray(2)
                child.getLocationOnScreen(location)
                if (i == 0) {
                    // Stores the segment's screen position as a fraction of the screen; for
                    // example, x = 270 on a 1080 px screen gives 0.25.
                    sticker.firstItem.xPercent = location[0].toFloat() / screenWidth
                    sticker.firstItem.yPercent = location[1].toFloat() / screenHeight
                }
                if (i == 1) {
                    sticker.secondItem.xPercent = location[0].toFloat() / screenWidth
                    sticker.secondItem.yPercent = location[1].toFloat() / screenHeight
                }
            }
            viewModel?.syncStickerPosition()
            BeautyLog.i(TAG, "updateMultiTextItemPosition $sticker")
        }
        // Kept so that the next call or onDestroyView can cancel it.
        pendingGroupRunnable = runnable
        multiTextVGroup.postDelayed(runnable, 500L)
    }

    /**
     * Refreshes an existing proxy for a text sticker whose isOfMode is false; a sticker without a
     * matching proxy is only logged.
     */
    private fun updateTextStickerFakeView(item: StickerItem) {
        if (item.isOfMode) {
            BeautyLog.i(TAG, "[updateTextStickerFakeView] ignore, cur is ofMode")
            return
        }
        val commonTextSticker = item as? StickerItem.BaseTextSticker.CommonTextSticker
        val colorTextSticker = item as? StickerItem.BaseTextSticker.ColorTextSticker
        val size = sizeOf(item)
        // A non-positive width or height falls back to 100 px, so a proxy never ends up with zero
        // size.
        val viewWidth: Number = if (size.first <= 0f) 100 else size.first
        val viewHeight: Number = if (size.second <= 0f) 100 else size.second
        BeautyLog.i(TAG, "[updateTextStickerFakeView] viewWidth=$viewWidth, viewHeight=$viewHeight, $item")
        val parent = dragRoot ?: return
        var textStickerView: TextStickerPreviewLayout? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // A match uses equality of the tag with the item; if several match, the last one found
            // is updated.
            if (child is TextStickerPreviewLayout && child.tag == item) {
                textStickerView = child
            }
        }
        if (textStickerView == null) {
            BeautyLog.w(TAG, "[updateTextStickerFakeView]: ignore, not match drag view")
            return
        }
        val layoutParams = textStickerView.layoutParams as FrameLayout.LayoutParams
        // Color text proxies wrap their content, while common text proxies take the computed size.
        if (colorTextSticker != null) {
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        } else {
            layoutParams.width = viewWidth.toInt()
            layoutParams.height = viewHeight.toInt()
        }
        textStickerView.layoutParams = layoutParams
        if (commonTextSticker != null) {
            textStickerView.textView.text = commonTextSticker.text
            imageLoader?.load(commonTextSticker.imageUrl, textStickerView.imageView)
        }
        if (colorTextSticker != null) {
            textStickerView.textView.setText(colorTextSticker.text, null)
            textStickerView.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            textStickerView.textView.setDrawStroke(true)
            textStickerView.textView.gravity = Gravity.CENTER
            // Color.parseColor throws IllegalArgumentException for a malformed color string, and
            // that would escape this method.
            colorTextSticker.textColor?.let { color ->
                textStickerView.textView.setTextColor(Color.parseColor(color.textColor))
                textStickerView.textView.setStrokeColor(Color.parseColor(color.outline))
            }
        }
    }

    /**
     * Builds the inflated text preview proxy for text stickers whose isOfMode is false and places
     * it by the saved fractional position; after layout it writes the measured location back into
     * the sticker.
     */
    private fun addTextStickerFakeViewV2(item: StickerItem) {
        val size = sizeOf(item)
        val viewWidth: Number = if (size.first <= 0f) 100 else size.first
        val viewHeight: Number = if (size.second <= 0f) 100 else size.second
        (item as? StickerItem.BaseTextSticker)?.location
        val commonTextSticker = item as? StickerItem.BaseTextSticker.CommonTextSticker
        val colorTextSticker = item as? StickerItem.BaseTextSticker.ColorTextSticker
        // textStickerItem holds the saved fractional position and size; when it is null the proxy
        // keeps its default placement.
        val textItem = (item as? StickerItem.BaseTextSticker)?.textStickerItem
        BeautyLog.i(
            TAG, "[addTextStickerFakeViewV2] viewWidth=$viewWidth, viewHeight=$viewHeight, isVertical=${textItem?.isVertical}, $item"
        )
        // realContainerW and realContainerH are read now and can still be zero if the root has not
        // been laid out yet, which the layout gate is meant to prevent.
        dragRoot?.let { parent ->
            val realContainerW = parent.width
            val realContainerH = parent.height
            // The inflated root must be a TextStickerPreviewLayout with FrameLayout params; the
            // casts below depend on that.
            val textStickerPreviewLayout = ViewUtils.inflate(parent, R.layout.bui_text_sticker_container) as TextStickerPreviewLayout
            textStickerPreviewLayout.tag = item
            if (developmentHelper?.isDevelopingPackage() == true) {
                textStickerPreviewLayout.setBackgroundColor(Color.parseColor("#80000000"))
            }

            val layoutParams = textStickerPreviewLayout.layoutParams as FrameLayout.LayoutParams
            if (colorTextSticker != null) {
                layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
            } else {
                layoutParams.width = viewWidth.toInt()
                layoutParams.height = viewHeight.toInt()
            }
            textStickerPreviewLayout.layoutParams = layoutParams
            // 按保存的相对位置摆放
            if (textItem != null) {
                // The saved x and y are fractions of the container; for example, x = 0.25 with a
                // 1080 px container gives a 270 px start margin.
                val updateLeft = textItem.x * realContainerW
                val updateTop = textItem.y * realContainerH
                // These occupancy fractions are only logged here; the stored occupancy is measured
                // again after layout below.
                val updateWidth = (textItem.viewWidth / realContainerW.toFloat())
                val updateHeight = (textItem.viewHeight / realContainerH.toFloat())
                BeautyLog.i(TAG, "addTextStickerFakeViewV2: updatePos: x=${textItem.x}, y=${textItem.y}, left=$updateLeft, top=$updateTop,withOccupy = $updateWidth, heightOccupy = $updateHeight" + " realContainerW=$realContainerW, realContainerH=$realContainerH")
                val layoutParams = textStickerPreviewLayout.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(updateLeft.toInt(), updateTop.toInt(), 0, 0)
                textStickerPreviewLayout.layoutParams = layoutParams
            }
            if (commonTextSticker != null) {
                textStickerPreviewLayout.textView.text = commonTextSticker.text
                imageLoader?.load(commonTextSticker.imageUrl, textStickerPreviewLayout.imageView)
            }

            if (colorTextSticker != null) {
                textStickerPreviewLayout.textView.setText(colorTextSticker.text, null)
                textStickerPreviewLayout.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textStickerPreviewLayout.textView.setDrawStroke(true)
                textStickerPreviewLayout.textView.gravity = Gravity.CENTER
                colorTextSticker.textColor?.let { colorItem ->
                    textStickerPreviewLayout.textView.setTextColor(Color.parseColor(colorItem.textColor))
                    textStickerPreviewLayout.textView.setStrokeColor(Color.parseColor(colorItem.outline))
                }
            }
            // A click opens the matching edit dialog for common or color text stickers; other tags
            // do nothing.
            textStickerPreviewLayout.setOnClickListener { clickedView ->
                when (val sticker = clickedView.tag as? StickerItem.BaseTextSticker) {
                    is StickerItem.BaseTextSticker.CommonTextSticker -> showEditDialog(sticker)
                    is StickerItem.BaseTextSticker.ColorTextSticker -> showColorEditDialog(sticker)
                    else -> {}
                }
            }
            parent.addView(textStickerPreviewLayout)
        }

        // Posted so that it runs after the new proxy has been laid out, when its size and screen
        // location are real.
        dragRoot?.let { root ->
            root.post {
                // The lookup uses the item as the tag, so the view added above is found again.
                val width = root.width
                val height = root.height
                val view = root.findViewWithTag<View>(item)
                if (view != null) {
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    // Occupancy is the proxy's share of the root; a 270 px proxy in a 1080 px root
                    // gives 0.25.
                    val widthOccupy = view.width.toFloat() / width
                    val heightOccupy = view.height.toFloat() / height
                    BeautyLog.i(TAG, "addTextStickerFakeViewV2 viewWidth = ${view.width.toFloat()}, viewHeight = ${view.height.toFloat()}, widthOccupy = $widthOccupy, heightOccupy = $heightOccupy")
                    componentViewModel?.let { componentVm ->
                        (view.tag as? StickerItem)?.let { sticker ->
                            sticker.location.leftX = view.left
                            sticker.location.topY = view.top
                            sticker.location.locationOnScreenLeft = location[0]
                            sticker.location.locationOnScreenTop = location[1]
                            sticker.location.viewWidthOccupy = widthOccupy
                            sticker.location.viewHeightOccupy = heightOccupy
                            BeautyLog.i(TAG, "addTextStickerFakeViewV2 location = ${sticker.location}")
                        }
                        // The repository is notified only when componentViewModel is present, even
                        // if the view's tag is not a StickerItem.
                        componentVm.renderRepositoryFlow()?.value?.notifyLocationChanged()
                    }
                    BeautyLog.i(TAG, "addTextStickerFakeViewV2 windowLocation = ${location[0]}, ${location[1]}")
                }
                // The drag tip is anchored to the first child of the root, whichever sticker that
                // is.
                if (root.childCount > 0) {
                    stickerTipUtil.value.showDragTip(root.context, root.getChildAt(0))
                }
            }
        }
    }

    /**
     * Both delete views must exist; otherwise the method returns before touching isInDelete, so
     * the flag keeps its previous value.
     */
    private fun setStickerIsInDeleteLayout(isInDelete: Boolean) {
        val viewIV = rootView?.findViewById<ImageView>(R.id.ent_sticker_drag_delete_iv) ?: return
        val viewTV = rootView?.findViewById<TextView>(R.id.ent_sticker_drag_delete_tv) ?: return
        BeautyLog.i(TAG, "setStickerIsInDeleteLayout mIsInDelete = $isInDelete")
        if (isInDelete) {
            this.isInDelete = true
            viewIV.setImageResource(R.drawable.bui_effect_sticker_delete_choose)
            viewTV.setTextColor(Color.parseColor("#FF3355"))
        } else {
            this.isInDelete = false
            viewIV.setImageResource(R.drawable.bui_effect_sticker_delete)
            viewTV.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Text stickers whose isOfMode is false take the V2 path; isOfMode stickers get a plain,
     * centered proxy sized from the text property.
     */
    private fun addTextStickerFakeView(item: StickerItem) {
        if (item.isOfMode.not()) {
            addTextStickerFakeViewV2(item)
            return
        }
        val size = sizeOf(item)
        val viewWidth: Number = if (size.first <= 0f) 100 else size.first
        val viewHeight: Number = if (size.second <= 0f) 100 else size.second
        BeautyLog.i(TAG, "[addTextStickerFakeView] viewWidth=$viewWidth, viewHeight=$viewHeight, $item")

        dragRoot?.let { parent ->
            val imageView = View(context).apply {
                this.tag = item
                if (developmentHelper?.isDevelopingPackage() == true) {
                    setBackgroundColor(Color.parseColor("#80000000"))
                }
            }
            // For color text stickers the dialog opens at once rather than through
            // launchWhenResumed as in showColorEditDialog.
            imageView.setOnClickListener { clickedView ->
                when (val sticker = clickedView.tag as? StickerItem.BaseTextSticker) {
                    is StickerItem.BaseTextSticker.CommonTextSticker -> showEditDialog(sticker)
                    is StickerItem.BaseTextSticker.ColorTextSticker ->
                        StickerInputDialogFragment.show(childFragmentManager, sticker, componentViewModel)
                    else -> {}
                }
            }

            // Gravity CENTER places the proxy in the middle of the drag root until it is moved.
            val layoutParams = FrameLayout.LayoutParams(viewWidth.toInt(), viewHeight.toInt())
            layoutParams.gravity = Gravity.CENTER
            parent.addView(imageView, layoutParams)
        }
        dragRoot?.let { root ->
            root.post {
                if (root.childCount > 0) {
                    stickerTipUtil.value.showDragTip(root.context, root.getChildAt(0))
                }
            }
        }
    }

    /**
     * Image proxies are centered and sized from the image size, with the 100 px fallback; they
     * have no click listener, so they only take drags.
     */
    private fun addImageStickerFakeView(item: StickerItem) {
        val size = sizeOf(item)
        val viewWidth: Number = if (size.first <= 0f) 100 else size.first
        val viewHeight: Number = if (size.second <= 0f) 100 else size.second
        BeautyLog.i(TAG, "[addImageStickerFakeView] viewWidth=$viewWidth, viewHeight=$viewHeight, $item")

        dragRoot?.let { parent ->
            val imageView = View(context).apply {
                this.tag = item
                if (developmentHelper?.isDevelopingPackage() == true) {
                    setBackgroundColor(Color.parseColor("#80000000"))
                }
            }
            val layoutParams = FrameLayout.LayoutParams(viewWidth.toInt(), viewHeight.toInt())
            layoutParams.gravity = Gravity.CENTER
            parent.addView(imageView, layoutParams)
        }
        // Posted so the tip is anchored after the new proxy has been laid out.
        dragRoot?.let { root ->
            root.post {
                if (root.childCount > 0) {
                    stickerTipUtil.value.showDragTip(root.context, root.getChildAt(0))
                }
            }
        }
    }

    /**
     * Builds a group proxy whose bounds are the union of both segment rects, so the whole sticker
     * drags as one while each segment child can still be clicked.
     */
    private fun addMultiStickerFakeView(sticker: StickerItem.BaseTextSticker.MultiTextSticker) {
        BeautyLog.i(TAG, "=====addMultiStickerFakeView======")
        // The union is computed from the same child params that are then used to lay out the
        // children.
        val childViewsParams = getMultiTextChildViewParams(sticker)
        val combineViewParams = combineViewParams(childViewsParams)
        dragRoot?.let { parent ->
            val multiTextVGroup = MultiTextFakerViewGroup(parent.context)
            multiTextVGroup.tag = sticker
            if (developmentHelper?.isDevelopingPackage() == true) {
                multiTextVGroup.setBackgroundColor(Color.parseColor("#40000000"))
            }
            addMultiTextFakeChildView(multiTextVGroup, sticker, childViewsParams, combineViewParams)
            val width = combineViewParams.size.first
            val height = combineViewParams.size.second
            val layoutParams = FrameLayout.LayoutParams(width, height)
            // Top-start gravity makes the margins absolute coordinates inside the drag root.
            layoutParams.gravity = Gravity.TOP or Gravity.START
            BeautyLog.i(TAG, "updatePosition: left=${combineViewParams.rect.left}, top=${combineViewParams.rect.top} by addMultiStickerFakeView")
            layoutParams.setMargins(combineViewParams.rect.left, combineViewParams.rect.top, 0, 0)
            parent.addView(multiTextVGroup, layoutParams)
        }
    }

    /**
     * Adds one clickable child per segment, positioned relative to the group's union rect.
     */
    private fun addMultiTextFakeChildView(
        layout: FrameLayout,
        sticker: StickerItem.BaseTextSticker.MultiTextSticker,
        childViewsParams: List<MultiTextStickerChildViewParams>,
        combineViewParams: MultiTextStickerViewParams
    ) {
        for (childViewParams in childViewsParams) {
            BeautyLog.i(TAG, "addMultiTextFakeChildView: name=${sticker.name}, param=$childViewParams")
            val view = View(layout.context)
            // The child is tagged with its params so updateMultiProperty can later rebuild the
            // group from the existing children.
            view.tag = childViewParams
            if (developmentHelper?.isDevelopingPackage() == true) {
                view.setBackgroundColor(Color.parseColor("#40FF0000"))
            }
            // A click opens the input dialog for this segment's index.
            view.setOnClickListener {
                StickerInputDialogFragment.show(childFragmentManager, childViewParams.index, sticker, componentViewModel)
            }
            val layoutParams = FrameLayout.LayoutParams(childViewParams.size.first, childViewParams.size.second)
            layoutParams.gravity = Gravity.TOP or Gravity.START
            // Child margins are offsets from the union's top-left; a child rect at (150, 350) in a
            // union starting at (100, 200) gets margins (50, 150).
            layoutParams.setMargins(
                childViewParams.rect.left - combineViewParams.rect.left,
                childViewParams.rect.top - combineViewParams.rect.top,
                0,
                0
            )
            layout.addView(view, layoutParams)
        }
    }

    /**
     * 某段文字属性变化后重建多文字贴纸的替身View.
     */
    private fun updateMultiProperty(index: Int, property: MultiTextProperty) {
        // Rebuilds the children of the group whose sticker matches the property's effectId,
        // replacing the segment with the given index and keeping the others' existing params.
        val parent = dragRoot ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: continue
            val sticker = child.tag as? StickerItem.BaseTextSticker.MultiTextSticker
            if (sticker != null && child is MultiTextFakerViewGroup && sticker.effectId == property.effectId) {
                val childViewsParams = ArrayList<MultiTextStickerChildViewParams>()
                // If no existing child carries this index, the new params are never added and the
                // group is rebuilt with the old segments only.
                val updateViewParams = createMultiTextChildViewParams(property, index)
                for (childView in child.children) {
                    val params = childView.tag as? MultiTextStickerChildViewParams ?: continue
                    if (params.index != index) {
                        childViewsParams.add(params)
                    } else {
                        childViewsParams.add(updateViewParams)
                    }
                }
                // The children are recreated rather than resized, so the tags and click listeners
                // match the new params.
                child.removeAllViews()
                val combineViewParams = combineViewParams(childViewsParams)
                BeautyLog.i(TAG, "updateMultiProperty index = $index , updateViewParams = $updateViewParams" +
                        " , childViewsParams = $childViewsParams , combineViewParams = $combineViewParams")
                addMultiTextFakeChildView(child, sticker, childViewsParams, combineViewParams)
                val layoutParams = child.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = combineViewParams.size.first
                layoutParams.height = combineViewParams.size.second
                val parentView = child.parent as? ViewGroup
                val left = combineViewParams.rect.left
                // The group moves to the new union's top-left, which can shift it when a segment
                // grows past the old bounds.
                layoutParams.setMargins(left, combineViewParams.rect.top, 0, 0)
                BeautyLog.i(TAG, "updateLayoutParams====setLeft=$left, setTop=${combineViewParams.rect.top}" +
                        ", parentView.left=${parentView?.left}" +
                        ", parent.paddingStart=${parentView?.let { ViewUtils.getPaddingStart(it) }}" +
                        ", parentView.visible=${parentView?.visibility}, parent=$parentView")
                if (developmentHelper?.isDevelopingPackage() == true) {
                    child.postDelayed({
                        BeautyLog.i(TAG, "updateLayoutParams===getLeft=${child.left}, getTop=${child.top}, parentView.left=${parentView?.left}")
                    }, 1000L)
                }
                child.layoutParams = layoutParams
                // After a relayout, the segment screen fractions are recomputed through the 500 ms
                // debounce.
                updateMultiTextItemPosition(child)
            }
        }
    }

    /**
     * Resizes proxies for isOfMode common and color text stickers that match the property's
     * effectId; other stickers are untouched.
     */
    private fun updateColorTextProperty(property: TextProperty) {
        val parent = dragRoot ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child != null && (child.tag is StickerItem.BaseTextSticker.ColorTextSticker || child.tag is StickerItem.BaseTextSticker.CommonTextSticker)) {
                val sticker = child.tag as StickerItem.BaseTextSticker
                if (sticker.isOfMode && sticker.effectId == property.effectId) {
                    val layoutParams = child.layoutParams
                    // Size comes from the 9:16 box width times widthRatio, and height from
                    // dividing by the aspect ratio.
                    val size = parseTextStickerWidthAndHeight(property)
                    BeautyLog.i(TAG, "[updateColorTextProperty] newWidth=${size.first.toInt()} , newHeight=${size.second.toInt()}")
                    layoutParams.width = size.first.toInt()
                    layoutParams.height = size.second.toInt()
                    child.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Removes the direct children whose StickerItem tag has the requested text-sticker kind;
     * children without a StickerItem tag are kept.
     */
    private fun removeStickerFakeViews(isTextSticker: Boolean) {
        val views = ArrayList<View>()
        val parent = dragRoot ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: continue
            val sticker = child.tag as? StickerItem
            if (sticker != null && isTextSticker == sticker.isTextSticker()) {
                views.add(child)
            }
        }
        // Views are collected first and removed afterwards, so removal does not shift the indices
        // during the scan.
        views.forEach { parent.removeView(it) }
    }

    /**
     * Returns the proxy size in pixels per sticker kind; 0f to 0f tells the callers to use their
     * 100 px fallback.
     */
    private fun sizeOf(item: StickerItem): Pair<Float, Float> {
        return when (item) {
            is StickerItem.ImageSticker -> item.imageSize.width.toFloat() to item.imageSize.height.toFloat()
            is StickerItem.BaseTextSticker.CommonTextSticker -> {
                // isOfMode text stickers size from the live text property; the others use the
                // saved view size, or zero when none is saved.
                val property = item.textPropertyFlow.value
                if (item.isOfMode) {
                    parseTextStickerWidthAndHeight(property)
                } else if (item.textStickerItem != null) {
                    item.textStickerItem!!.viewWidth.toFloat() to item.textStickerItem!!.viewHeight.toFloat()
                } else {
                    0f to 0f
                }
            }
            is StickerItem.BaseTextSticker.ColorTextSticker -> {
                val property = item.textPropertyFlow.value
                if (item.isOfMode) {
                    parseTextStickerWidthAndHeight(property)
                } else if (item.textStickerItem != null) {
                    item.textStickerItem!!.viewWidth.toFloat() to item.textStickerItem!!.viewHeight.toFloat()
                } else {
                    0f to 0f
                }
            }
            is StickerItem.BaseTextSticker.MultiTextSticker -> {
                // Multi-text stickers are sized by their segments instead, so this branch only
                // logs and returns a fixed 100x100.
                BeautyLog.e(TAG, "multi text sticker can not on this")
                100f to 100f
            }
        }
    }

    /**
     * Width is the 9:16 box width times widthRatio, and height divides that by aspectRatio. For
     * example, 1080 * 0.5 = 540 wide and 540 / 2 = 270 high. An aspectRatio of 0 gives an infinite
     * height, which toInt turns into Int.MAX_VALUE.
     */
    private fun parseTextStickerWidthAndHeight(property: TextProperty): Pair<Float, Float> {
        val screenWidth = screenSize().first
        BeautyLog.i(TAG, "parseTextStickerWidthAndHeight: screenWidth=$screenWidth, $property")
        val width = screenWidth * property.widthRatio
        val height = width / property.aspectRatio
        return width to height
    }

    private fun isImageStickerView(view: View): Boolean {
        val item = view.tag
        return item is StickerItem.ImageSticker
    }

    /**
     * Moves the view to the end of its parent's child list, so it draws above the other proxies.
     */
    private fun bringViewToFront(view: View) {
        view.bringToFront()
    }

    /**
     * Left/top that centers the view in the parent; a 1200x400 view in a 1080x1920 parent gives
     * (-60, 760), so an oversized view extends past the parent's edges.
     */
    private fun getCenterLeftTopPosition(view: View, parent: View): Pair<Int, Int> {
        val centerX = parent.width / 2
        val centerY = parent.height / 2
        val result = Pair(centerX - view.width / 2, centerY - view.height / 2)
        BeautyLog.i(TAG, "getCenterLeftTopPosition $result")
        return result
    }

    /**
     * Always returns exactly two params, first then second. A segment with no property gets zero
     * size and an empty rect at the origin.
     */
    private fun getMultiTextChildViewParams(sticker: StickerItem.BaseTextSticker.MultiTextSticker): List<MultiTextStickerChildViewParams> {
        val childViewsParams = ArrayList<MultiTextStickerChildViewParams>()
        val first = MultiTextStickerChildViewParams(
            sticker.firstItem.index,
            getMultiTextSize(getMultiTextProperty(sticker.firstItem)),
            getMultiTextRect(getMultiTextProperty(sticker.firstItem))
        )
        BeautyLog.i(TAG, "[addMultiStickerFakeView] fist=$first")
        childViewsParams.add(first)
        val second = MultiTextStickerChildViewParams(
            sticker.secondItem.index,
            getMultiTextSize(getMultiTextProperty(sticker.secondItem)),
            getMultiTextRect(getMultiTextProperty(sticker.secondItem))
        )
        BeautyLog.i(TAG, "[addMultiStickerFakeView] second=$second")
        childViewsParams.add(second)
        return childViewsParams
    }

    /**
     * 优先使用平面属性，宽高为0时退回文字属性.
     */
    private fun getMultiTextProperty(item: MultiTextItem): MultiTextProperty? {
        val planeProperty = item.planeStateFlow.value
        // A plane property with a zero width or height ratio is treated as unset; the text
        // property may itself be null.
        if (planeProperty != null && planeProperty.widthRatio != 0f && planeProperty.heightRatio != 0f) {
            return planeProperty
        }
        return item.textStateFlow.value
    }

    /**
     * Builds the replacement params for one segment, with the same rect and size rules as the
     * initial build.
     */
    private fun createMultiTextChildViewParams(property: MultiTextProperty, index: Int): MultiTextStickerChildViewParams {
        val rect = getMultiTextRect(property)
        val size = getMultiTextSize(property)
        return MultiTextStickerChildViewParams(index, size, rect)
    }

    /**
     * Positions come from x and y as fractions of the drag root's size, with the display metrics
     * used while the root reports zero. The size, however, comes from the 9:16 box. For example, x
     * = 0.1 on a 1080 px root gives left 108, and a widthRatio of 0.5 on a 1350 px box gives right
     * 108 + 675 = 783.
     */
    private fun getMultiTextRect(property: MultiTextProperty?): Rect {
        if (property == null) {
            return Rect(0, 0, 0, 0)
        }
        var screenWidth = ViewUtils.displayMetrics().widthPixels
        dragRoot?.width?.let { if (it != 0) screenWidth = it }
        var screenHeight = ViewUtils.displayMetrics().heightPixels
        dragRoot?.height?.let { if (it != 0) screenHeight = it }
        val size = getMultiTextSize(property)
        val left = screenWidth * property.x
        val right = size.first.toFloat() + left
        val top = screenHeight * property.y
        BeautyLog.i("getMultiTextRect", "getMultiTextRect index=${property.index}, type=${property.type}" +
                ", screenWidth = $screenWidth, screenHeight = $screenHeight, left=$left, x = ${property.x}" +
                "top=$top, y = ${property.y}")
        val bottom = size.second.toFloat() + top
        return Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }

    /**
     * Both dimensions are scaled by the 9:16 box and truncated to Int; a null property yields zero
     * size.
     */
    private fun getMultiTextSize(property: MultiTextProperty?): Pair<Int, Int> {
        if (property != null) {
            val width = screenSize().first.toFloat() * property.widthRatio
            val height = screenSize().second.toFloat() * property.heightRatio
            return width.toInt() to height.toInt()
        }
        return 0 to 0
    }

    /**
     * 合并所有文字区域，得到多文字贴纸整体的大小和位置.
     */
    private fun combineViewParams(childViewsParams: List<MultiTextStickerChildViewParams>): MultiTextStickerViewParams {
        // Takes the union of the segment rects. For (100,200,400,300) and (150,350,500,420) the
        // union is (100,200,500,420) with size 400x220. An empty list gives an empty rect at the
        // origin.
        val minLeft = childViewsParams.map { it.rect.left }.minOrNull() ?: 0
        val top = childViewsParams.map { it.rect.top }.minOrNull() ?: 0
        var right = childViewsParams.map { it.rect.right }.maxOrNull() ?: 0
        val bottom = childViewsParams.map { it.rect.bottom }.maxOrNull() ?: 0
        var left = 0
        // A negative left is clamped to 0 and a right beyond the display width is clamped to it;
        // top and bottom are not clamped.
        if (minLeft < 0) {
            BeautyLog.e(TAG, "[addMultiStickerFakeView] out of bounds left=$minLeft")
        } else {
            left = minLeft
        }
        val screenWidth = ViewUtils.displayMetrics().widthPixels
        if (right > screenWidth) {
            BeautyLog.e(TAG, "[addMultiStickerFakeView] out of bounds right=$right")
            right = screenWidth
        }
        val combineViewParams = MultiTextStickerViewParams(
            Pair(right - left, bottom - top),
            Rect(left, top, right, bottom)
        )
        BeautyLog.i(TAG, "[addMultiStickerFakeView] combineViewRect=$combineViewParams")
        return combineViewParams
    }

    /**
     * Emits the latest sticker list on each change, but only after isOnLayoutOk has emitted true.
     * Later layout values do not matter.
     */
    private fun <T> combineOnLayoutIsOk(flow: StateFlow<T>, isOnLayoutOk: Flow<Boolean>): Flow<T> {
        // filter drops the initial false value, and combine waits for a value from both sources,
        // so nothing passes until layout has completed.
        return combine(flow, isOnLayoutOk.filter { it }) { value, _ -> value }
    }

    /**
     * Opening waits until the fragment is resumed, so the dialog is not shown on a fragment that
     * is stopped.
     */
    private fun showColorEditDialog(item: StickerItem.BaseTextSticker.ColorTextSticker) {
        fragmentScope().launchWhenResumed {
            StickerInputDialogFragment.show(childFragmentManager, item, componentViewModel)
        }
    }

    private fun showEditDialog(item: StickerItem.BaseTextSticker.CommonTextSticker) {
        fragmentScope().launchWhenResumed {
            StickerInputDialogFragment.show(childFragmentManager, item, componentViewModel)
        }
    }

    /**
     * Log tag used by every log call in the fragment.
     */
    companion object {
        private const val TAG = "StickerDragFakerFragment"
    }
}
