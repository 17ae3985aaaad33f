/*
 * Lets the user pick the green-screen key colour by dragging a picker over the preview. The touch
 * view reports each position to getAndSetColor. That method asks settingViewmodel to map the point
 * and sample a colour, stores the result in curHexColor and tints the picker. layoutViews then
 * places the picker circle and the confirm button around curX/curY. A confirm (the button, or a
 * completed drag that changed something) sets colorConfirmed and applies curHexColor. Cancelling,
 * or a drag with no change, closes the picker without confirming, so onDestroyView restores
 * originHexColor, which was captured in onViewCreated.
 */
package tv.athena.live.beauty.ui.matting.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.beauty.matting.R
import app.beauty.sticker.dragarea.getScreenWidth
import app.beauty.util.BeautyLog
import app.matting.green.util.BeautyTipHelper
import app.ui.dpToPx
import app.ui.getViewLifecycleScope
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.data.ColorOptType
import tv.athena.live.beauty.component.matting.data.GreenMattingParam
import tv.athena.live.beauty.ui.matting.view.widget.GreenMattingTakeColorView
import tv.athena.live.beauty.ui.matting.view.widget.GreenMattingTouchView
import tv.athena.live.beauty.ui.matting.viewmodel.GreenMattingSettingViewModel

/**
 * Both view models are passed in directly; takeColorManager on the component view model shows and
 * hides this picker and the settings dialog.
 */
class GreenMattingTakeColorFragment(
    val settingViewmodel: GreenMattingSettingViewModel,
    val componentViewModel: MattingComponentViewModel,
) : Fragment() {

    /**
     * Picker centre in touch-view pixels; these dp defaults are replaced by the touch view's
     * centre once it has been measured.
     */
    private var curX = dpToPx(303)
    private var curY = dpToPx(341)
    /**
     * Both stay 0 until the post in onViewCreated runs, and getAndSetColor drops every sample
     * while either is 0.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Last accepted sampled colour; it is null until a sample succeeds, so confirming before that
     * applies null.
     */
    private var curHexColor: String? = null

    /**
     * KeyColor value read when the view is created, reapplied on destroy unless a colour was
     * confirmed.
     */
    private var originHexColor: String? = null

    private var colorConfirmed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BeautyLog.logInfo(TAG, "onCreateView")
        return inflater.inflate(R.layout.bui_fragment_green_matting_take_color, container, false)
    }

    /**
     * Releases the render hold in case the view goes away mid-drag, and undoes preview colours
     * applied with needSetColor when the user never confirmed.
     */
    override fun onDestroyView() {
        componentViewModel.holdOnBgEffectRender(false)
        if (!colorConfirmed) {
            BeautyLog.logInfo(TAG, "onDestroyView: resetColor, originHexColor=$originHexColor")
            applyColor(originHexColor)
        }
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        BeautyLog.logInfo(TAG, "onStop")
        // Pushes the current matting config on every stop, whether or not the colour was
        // confirmed.
        componentViewModel.forceUpdateComponentUserConfig()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view so a previous confirmation or sample does not carry over.
        colorConfirmed = false
        curHexColor = null
        // Reads the KeyColor parameter of the SEGMENT topic; a null flow value leaves
        // originHexColor null, which then becomes the restore value.
        val colorParams = componentViewModel.greenMattingFlow.value?.getGreenMattingParam(
            paramName = "KeyColor",
            topicType = GreenMattingParam.ParamsType.SEGMENT.id
        )
        BeautyLog.logInfo(TAG, "onCreateView: origin colorParams=$colorParams")
        originHexColor = colorParams?.curValue

        // Cancel button
        requireView().findViewById<ImageView>(R.id.ent_green_matting_take_color_cancel)
            .setOnClickListener {
                BeautyLog.logInfo(TAG, "click cancel")
                stopColorPicking()
            }

        // Confirm button
        requireView().findViewById<ImageView>(R.id.ent_green_matting_take_color_ok_btn)
            .setOnClickListener {
                confirmColor(true)
            }

        // Touch view
        requireView().findViewById<GreenMattingTouchView>(R.id.ent_green_matting_touch_view)
            .setOnPositionChangeCallback { x, y, needSetColor ->
                curX = x
                curY = y
                getAndSetColor(intArrayOf(curX, curY), needSetColor)
                // Reposition the picker and the confirm button
                this.view?.findViewById<GreenMattingTakeColorView>(R.id.ent_green_matting_take_color_view)
                    ?.post {
                        layoutViews()
                    }
            }

        // Listener
        requireView().findViewById<GreenMattingTouchView>(R.id.ent_green_matting_touch_view)
            .setOnDragChangedListener { isDragging ->
                componentViewModel.holdOnBgEffectRender(isDragging)
            }
        requireView().findViewById<GreenMattingTouchView>(R.id.ent_green_matting_touch_view)
            .setOnCompleteListener { hasChange ->
                BeautyLog.logInfo(TAG, "onCompleteListener: hasChange=$hasChange")
                if (hasChange) {
                    confirmColor(false)
                } else {
                    stopColorPicking()
                }
            }

        // Color picker view
        requireView().findViewById<GreenMattingTakeColorView>(R.id.ent_green_matting_take_color_view)
            ?.post {
                viewHeight = this.view?.findViewById<GreenMattingTouchView>(R.id.ent_green_matting_touch_view)?.height ?: 0
                viewWidth = this.view?.findViewById<GreenMattingTouchView>(R.id.ent_green_matting_touch_view)?.width ?: 0
                curX = viewWidth / 2
                curY = viewHeight / 2
                requireView().findViewById<GreenMattingTouchView>(R.id.ent_green_matting_touch_view)
                    .setPosition(curX, curY)
                layoutViews()
                updateColorView()
                // The KeyColor currently in use becomes the picker's default colour.
                val curIsSegmentColor = componentViewModel.greenMattingFlow.value
                    ?.usingParamsFlow
                    ?.value
                    ?.findCurUsingParamName(
                        "KeyColor",
                        GreenMattingParam.ParamsType.SEGMENT.id
                    )?.curValue
                requireView().findViewById<GreenMattingTakeColorView>(R.id.ent_green_matting_take_color_view)
                    .setDefaultColor(curIsSegmentColor)
            }
    }

    private fun updateColorView() {
        view?.findViewById<GreenMattingTakeColorView>(R.id.ent_green_matting_take_color_view)
            ?.let {
                // Shows the take-colour tip popup anchored to the picker view.
                BeautyTipHelper.showTakeColorPop(it)
            }
    }

    /**
     * The picker is a 100dp square centred on the point (margins are cur minus 50dp). The 30dp
     * confirm button goes 50dp right of centre unless fewer than 65dp remain to the screen width,
     * then 50dp left; likewise 50dp above unless curY is under 65dp, then below. Subtracting 15dp
     * centres the button on that spot. At 1px per dp with screen width 400 and point (350, 40):
     * 400−350−65 < 0 gives left 285, and 40−65 < 0 gives top 75.
     */
    private fun layoutViews() {
        view?.findViewById<GreenMattingTakeColorView>(R.id.ent_green_matting_take_color_view)
            ?.let {
                val layoutParams = FrameLayout.LayoutParams(dpToPx(100), dpToPx(100))
                layoutParams.topMargin = curY - dpToPx(50)
                layoutParams.leftMargin = curX - dpToPx(50)
                it.layoutParams = layoutParams
            }
        var okBtnMarginLeft = if (getScreenWidth() - curX - dpToPx(50) - dpToPx(15) < 0) {
            curX - dpToPx(50)
        } else {
            curX + dpToPx(50)
        }
        okBtnMarginLeft -= dpToPx(15)
        var okBtnMarginTop = if (curY - dpToPx(50) - dpToPx(15) < 0) {
            curY + dpToPx(50)
        } else {
            curY - dpToPx(50)
        }
        okBtnMarginTop -= dpToPx(15)
        view?.findViewById<ImageView>(R.id.ent_green_matting_take_color_ok_btn)?.let {
            val layoutParams = FrameLayout.LayoutParams(dpToPx(30), dpToPx(30))
            layoutParams.topMargin = okBtnMarginTop
            layoutParams.leftMargin = okBtnMarginLeft
            it.layoutParams = layoutParams
        }
    }

    /**
     * Closes the picker without setting colorConfirmed, so the original colour is restored when
     * the view is destroyed.
     */
    private fun stopColorPicking() {
        componentViewModel.takeColorManager?.hideTakeColorView()
        componentViewModel.takeColorManager?.showSettingDialog(true)
    }

    private fun applyColor(color: String?) {
        settingViewmodel.setColorToOf(color)
    }

    /**
     * The flag is set before the picker is hidden so that the onDestroyView triggered by hiding
     * keeps the chosen colour.
     */
    private fun confirmColor(isFromBtn: Boolean) {
        colorConfirmed = true
        val isMor = componentViewModel.greenMattingFlow.value
        // Records that the colour came from picking rather than from another option.
        isMor?.updateCurColorOptType(ColorOptType.AUTO_GET_COLOR)
        componentViewModel.takeColorManager?.hideTakeColorView()
        componentViewModel.takeColorManager?.showSettingDialog(true)
        BeautyLog.logInfo(
            TAG, "click confirm Color: " +
                    "x=$curX, " +
                    "y=$curY, " +
                    "color=$curHexColor, " +
                    "isFromBtn=$isFromBtn"
        )
        applyColor(curHexColor)
    }

    private fun getAndSetColor(pos: IntArray, needSetColor: Boolean) {
        BeautyLog.logInfo(
            TAG,
            "getAndSetColor pos=${pos.contentToString()}" +
                    " mCurX=$curX" +
                    " mCurY=$curY" +
                    " needSetColor=${needSetColor}"
        )
        // Runs in the view lifecycle scope, so pending samples end with the view.
        getViewLifecycleScope(this).launch {
            try {
                if (viewWidth <= 0 || viewHeight <= 0) {
                    BeautyLog.logInfo(
                        TAG,
                        "getAndSetColor ignore, mViewWidth=$viewWidth" +
                                " mViewHeight=$viewHeight" +
                                "pos=${pos.contentToString()}" +
                                " mCurX=$curX" +
                                " mCurY=$curY"
                    )
                    return@launch
                }

                // Converts touch coordinates and view size into a frame position, a rect and a cut
                // size for sampling.
                val (posParams, rectParams, cutSizeParams) = settingViewmodel.computeRotatedPositions(
                    pos,
                    viewWidth,
                    viewHeight
                )

                val (colorResult, rectFinalParams) = settingViewmodel.getColorByPosition(
                    posParams,
                    rectParams[0],
                    rectParams[1],
                    cutSizeParams[0],
                    cutSizeParams[1]
                )

                // A sample is used only if getColorByPosition reports the same position that was
                // requested; otherwise curHexColor keeps its previous value.
                if (rectFinalParams[0] != posParams[0] ||
                    rectFinalParams[1] != posParams[1]
                ) {
                    BeautyLog.logInfo(
                        TAG,
                        "getAndSetColor ignore, colorResult=$colorResult " +
                                "${rectFinalParams.contentToString()} " +
                                "posParams=${posParams.contentToString()}" +
                                " mCurX=$curX" +
                                " mCurY=$curY"
                    )
                    return@launch
                } else {
                    curHexColor = colorResult
                    BeautyLog.logInfo(
                        TAG,
                        "getAndSetColor: mCurHexColor=${curHexColor}" +
                                " posParams=${rectFinalParams.contentToString()}"
                    )
                    // Color.parseColor throws on a string it cannot parse; the catch below logs
                    // the error and keeps the fragment running.
                    view?.findViewById<GreenMattingTakeColorView>(R.id.ent_green_matting_take_color_view)
                        ?.color = Color.parseColor(curHexColor)
                    // With needSetColor the colour is applied live, and it is reverted on destroy
                    // unless it is confirmed later.
                    if (needSetColor) {
                        applyColor(curHexColor)
                    }
                }
            } catch (e: Exception) {
                BeautyLog.logWarn(TAG, "getAndSetColor: error pos=${pos.contentToString()},e=$e")
            }
        }
    }

    companion object {
        private const val TAG = "green==GreenMattingTakeColorFragment"
    }
}
