/*
 * A PopupWindow whose content is a FrameLayout holding an inflated bubble view, which an optional
 * view passed to the constructor replaces. showAt measures that view at its natural size.
 * computeOffSetX then centers the bubble horizontally on the anchor, keeps it a margin away from
 * the screen edges and records in arrowOffset where the arrow falls. The popup is shown just below
 * the anchor. Tapping the bubble runs onBubbleClick, or dismisses the popup if none is set. An
 * optional blink animation dismisses the popup after a delay.
 */
package bubble.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.yy.mshowpro.R as BubbleRes
import app.ui.dpToPx
import tv.athena.live.beauty.ui.bridge.getAppRuntime

open class BubblePopup @JvmOverloads constructor(private val context: Context, view: View? = null) :
    PopupWindow(context) {

    /**
     * 点击气泡回调，如果点击气泡时不需要任何操作的话，不需要设置此回调
     */
    var onBubbleClick: (() -> Unit)? = null

    /**
     * 根布局，气泡弹出时的动画Group
     */
    private var contentGroup: ViewGroup? = null

    /**
     * 计算气泡位置时，是否需要减去根布局的起始位置
     */
    var clipToRoot = false

    /**
     * The minimum gap, 12dp in pixels, kept between the bubble and either screen edge when its
     * position is clamped.
     */
    private val arrowMargin: Int = dp2px(12f)
    private var arrowOffset = 12f
    /**
     * Arrow width in dp; half of it is subtracted from arrowOffset.
     */
    private var arrowSize = 14f

    init {
        contentView = FrameLayout(context)
        // A view passed in replaces all inflated children, so setBubbleText finds no tv_bubble
        // unless that view contains one.
        contentGroup = createContentGroup()
        if (view != null && contentGroup != null) {
            contentGroup?.removeAllViews()
            contentGroup?.addView(view)
        }
        (contentView as ViewGroup).addView(contentGroup)
        isFocusable = true
        // When this popup is displayed, clicking outside this popup dismisses the popup.
        isOutsideTouchable = true
        // It sets the width of the bubble to be dynamic
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // It sets the height of the bubble to be dynamic
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Set the bubble background
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    private fun createContentGroup(): ViewGroup {
        contentGroup = LayoutInflater.from(context).inflate(
            BubbleRes.layout.bui_layout_bubble_v2,
            null
        ) as ViewGroup?
        contentGroup?.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // When a callback is set, tapping runs it instead of dismissing, so the callback must
        // dismiss the popup itself if needed.
        contentGroup?.setOnClickListener {
            onBubbleClick?.let { it() } ?: run {
                dismiss()
            }
        }
        return contentGroup!!
    }

    /**
     * 测量控件宽
     *
     * @param currentView view
     * @return current view的宽
     */
    private fun measureWidth(currentView: View?): Int {
        var width = 0
        currentView?.apply {
            // Both specs are 0, which is UNSPECIFIED, so the view reports its natural size without
            // any screen limit. A null view gives 0.
            this.measure(0, 0)
            width = measuredWidth
        }
        return width
    }

    /**
     * 测量控件高
     *
     * @param currentView view
     * @return current view的高
     */
    private fun measureHeight(currentView: View?): Int {
        var height = 0
        currentView?.apply {
            this.measure(0, 0)
            height = measuredHeight
        }
        return height
    }


    override fun dismiss() {
        super.dismiss()
        // Clearing the animation stops any blink still running when the popup closes.
        contentGroup?.clearAnimation()
    }

    /**
     * contentGroup 中存在 id 为 tv_bubble 的 TextView 时，
     * 调用此方法可以设置文本
     */
    fun setBubbleText(text: String?) {
        contentGroup?.findViewById<TextView>(BubbleRes.id.tv_bubble)?.let {
            it.text = text
        }
    }

    /**
     * Example with a 300px bubble and a 36px margin: an anchor at x=100, 40 wide, has its center
     * at 120, so xOffset is -30. It is clamped to 36 and arrowOffset becomes 150-30-36=84, the
     * anchor center seen from the bubble's left edge. On a 1080px screen with the anchor center at
     * 1000, screenSpaceX is -50, so xOffset becomes 764 and arrowOffset 236. Odd widths lose half
     * a pixel to integer division.
     */
    fun computeOffSetX(
        relativeView: View, bubbleWH: IntArray, isRelativeToWindow: Boolean = false
    ): Float {
        val location = IntArray(2)
        if (isRelativeToWindow) {
            relativeView.getLocationInWindow(location)
        } else {
            relativeView.getLocationOnScreen(location)
        }
        var xOffset = location[0] + relativeView.width / 2 - bubbleWH[0] / 2
        val screenSpaceX = getScreenWidth(context) - (location[0] + relativeView.width / 2 + bubbleWH[0] / 2)
        if (xOffset < 0) {
            arrowOffset = (bubbleWH[0] / 2).toFloat() + xOffset - arrowMargin
            xOffset = arrowMargin
        } else if (screenSpaceX < 0) {
            arrowOffset = (bubbleWH[0] / 2).toFloat() - screenSpaceX + arrowMargin
            xOffset += screenSpaceX - arrowMargin
        } else {
            arrowOffset = bubbleWH[0] / 2f
            // Only the centered case subtracts the root view's origin, and only when clipToRoot is
            // set and the runtime reports mobile live.
            if (clipToRoot && getAppRuntime().isMobileLive) {
                val location2 = IntArray(2)
                if (isRelativeToWindow) {
                    relativeView.rootView.getLocationInWindow(location2)
                } else {
                    relativeView.rootView.getLocationOnScreen(location2)
                }
                //减去根布局的起始位置，使气泡位置相对于根布局
                xOffset -= location2[0]
            }
        }
        //添加气泡后对背景图的偏移
        arrowOffset -= dp2px(arrowSize / 2)
        return xOffset.toFloat()
    }

    fun dp2px(dp: Float): Int {
        return dpToPx(dp)
    }

    /**
     * 显示气泡显示
     *
     * @param anchor            显示气泡定位对象
     * @param offsetY           Y轴偏移
     * @param startBlinkAnim    是否开始闪动动画
     * @param autoCloseDuration 闪动动画开始后多少毫秒自动关闭
     */
    fun showAt(anchor: View?, offsetY: Int, startBlinkAnim: Boolean, autoCloseDuration: Long) {
        if (contentGroup == null) {
            return
        }
        anchor ?: return
        val anchorLoc = IntArray(2)
        // Get the position of the anchor relative to the container DecorView
        anchor.getLocationInWindow(anchorLoc)

        // x uses the anchor's screen position (isRelativeToWindow defaults to false); y is the
        // anchor's bottom in window coordinates plus offsetY.
        showAtLocation(
            anchor, Gravity.NO_GRAVITY, computeOffSetX(
                anchor, intArrayOf(measureWidth(contentGroup), measureHeight(contentGroup))
            ).toInt(), anchorLoc[1] + anchor.height + offsetY
        )
        if (startBlinkAnim) {
            startBlinkAnimation(contentGroup!!, autoCloseDuration)
        }
    }

    /**
     * 开始闪动动画
     */
    private fun startBlinkAnimation(animView: View, autoCloseDuration: Long) {
        // Alpha runs from 1 to 0.2 over 1200ms, and repeatCount 3 gives four runs, about 4800ms.
        // Dismissal happens after autoCloseDuration either way, so a shorter duration cuts the
        // blink short.
        animView.clearAnimation()
        val alphaAnimation = AlphaAnimation(1f, 0.2f)
        alphaAnimation.duration = 1200L
        alphaAnimation.interpolator = DecelerateInterpolator()
        alphaAnimation.repeatCount = 3
        animView.startAnimation(alphaAnimation)
        animView.postDelayed({ dismiss() }, autoCloseDuration)
        animView.postDelayed({ animView.clearAnimation() }, autoCloseDuration)
    }

    companion object {
        /**
         * 获取屏幕真实宽度
         */
        fun getScreenWidth(context: Context): Int {
            // getRealMetrics measures the whole display, system bars included. If the service is
            // not a WindowManager, widthPixels stays 0, so screenSpaceX in computeOffSetX comes
            // out negative.
            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE)
            if (wm is WindowManager) {
                wm.defaultDisplay?.getRealMetrics(dm)
            }
            return dm.widthPixels
        }
    }
}
