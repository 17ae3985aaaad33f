/*
 * Inflates a bubble view made of a content container, a tip text and four arrow images, and shows
 * only the arrow picked by arrowDirection, which starts as BOTTOM. Callers set the direction
 * first, since setArrowPosition moves whichever arrow the current direction selects. Text, color,
 * size and padding calls go to the tip rather than to the layout itself.
 */
package bubble.popup

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.yy.mshowpro.R as CommonRes
import app.ui.setMarginStartCompat
import tv.athena.live.beauty.ui.newui.effect.widget.ArrowDirection

class BubbleLayout @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    private val context: Context

    /**
     * 承载气泡所有界面的Group
     */
    private val container: LinearLayout?

    /**
     * 气泡tip
     */
    val tip: TextView?

    /**
     * 左边箭头
     */
    private val leftArrow: ImageView

    /**
     * 右边箭头
     */
    private val rightArrow: ImageView

    /**
     * 顶部箭头
     */
    private val topArrow: ImageView

    /**
     * 底部箭头
     */
    private val bottomArrow: ImageView

    /**
     * 泡泡方向（默认向下）
     */
    private var arrowDirection =
        ArrowDirection.BOTTOM

    /**
     * 可以给箭头设置自定义样式
     */
    var arrowCustomizer: ArrowCustomizer? = null

    /**
     * Inflation must come before the lookups. The four arrows are declared non-null, so the layout
     * must contain those ids. arrowCustomizer is still null here, so no hook runs for this first
     * arrow until updateArrowVisibility or setArrowDirection is called again.
     */
    init {
        this.context = mContext
        LayoutInflater.from(context).inflate(CommonRes.layout.bui_layout_bubble, this)
        container = findViewById(CommonRes.id.ll)
        tip = findViewById(CommonRes.id.tv_bubble)
        leftArrow = findViewById(CommonRes.id.iv_left)
        rightArrow = findViewById(CommonRes.id.iv_right)
        topArrow = findViewById(CommonRes.id.iv_top)
        bottomArrow = findViewById(CommonRes.id.iv_bottom)
        updateArrowVisibility()
    }

    /**
     * 添加内容布局
     *
     * @param view 新的容貌布局
     */
    fun addContentView(view: View?) {
        // A null view is ignored.
        if (view == null) {
            return
        }
        // Removing the view and adding it again moves it to the end of the container, so it never
        // appears twice. Calling addView directly on a view that already has a parent would throw.
        if (container!!.indexOfChild(view) != -1) {
            container.removeView(view)
        }
        container.addView(view)
    }

    /**
     * 移除提示内容
     */
    fun removeTip() {
        // This does nothing if the tip is already gone, so repeated calls are harmless; later
        // setText calls still update the detached tip.
        if (container!!.indexOfChild(tip) != -1) {
            container.removeView(tip)
        }
    }

    /**
     * 设置箭头指向
     *
     * @param position 箭头指向的方向
     */
    fun setArrowDirection(position: Int) {
        // Visibility is updated again so the arrow for the old direction is hidden.
        arrowDirection = ArrowDirection.fromValue(position)
        updateArrowVisibility()
    }

    /**
     * [arrowDirection] 当前方向
     * 设置箭头的偏移位置
     */
    fun setArrowPosition(arrowOffset: Float) {
        // The offset becomes the arrow's start margin in pixels, truncated by toInt (37.8f gives
        // 37). LEFT and RIGHT leave the layout unchanged. The arrows must use
        // RelativeLayout.LayoutParams or the cast throws. Assigning layoutParams back triggers a
        // new layout.
        when (arrowDirection) {
            ArrowDirection.LEFT -> {
                // todo 向左暂不支持
            }
            ArrowDirection.BOTTOM -> {
                val bottomParams = bottomArrow.layoutParams as RelativeLayout.LayoutParams
                bottomParams.setMarginStartCompat(arrowOffset.toInt())
                bottomArrow.layoutParams = bottomParams
            }
            ArrowDirection.RIGHT -> {
                // todo 向右暂不支持，待实现，需要计算起点
            }
            ArrowDirection.TOP -> {
                val topParams = topArrow.layoutParams as RelativeLayout.LayoutParams
                topParams.setMarginStartCompat(arrowOffset.toInt())
                topArrow.layoutParams = topParams
            }
        }
    }

    fun setBackground(@DrawableRes id: Int) {
        // If the drawable fails to load, the error is printed and the container keeps its current
        // background.
        val drawable: Drawable? = try {
            context.resources.getDrawable(id)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }

        drawable?.let { container?.background = it }
    }

    /**
     * Super is not called, so the bubble's own padding stays as inflated and only the tip is
     * padded.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        if (tip == null) {
            return
        }
        tip.setPadding(left, top, right, bottom)
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        if (tip == null) {
            return
        }
        // Below API 17 the start and end values are applied as left and right, so they do not swap
        // in RTL layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tip.setPaddingRelative(start, top, end, bottom)
        } else {
            tip.setPadding(start, top, end, bottom)
        }
    }

    fun setText(text: CharSequence?) {
        // Null or empty text is ignored, so this method cannot clear the tip; the previous text
        // stays.
        if (!TextUtils.isEmpty(text)) {
            tip?.text = text
        }
    }

    fun setTextColor(@ColorInt color: Int) {
        if (tip == null)
            return

        try {
            tip.setTextColor(color)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun setTextSize(textSize: Float) {
        // A size of zero or less is ignored. The textSize setter takes scaled pixels (sp).
        if (tip != null && textSize > 0) {
            tip.textSize = textSize
        }
    }

    /**
     * 更新气泡展示
     */
    fun updateArrowVisibility() {
        // Each branch runs the customizer hook on the arrow being shown, makes that arrow VISIBLE
        // and sets the other three to GONE, so exactly one arrow stays visible.
        when (arrowDirection) {
            ArrowDirection.LEFT -> {
                arrowCustomizer?.applyLeft(leftArrow)
                leftArrow.visibility = View.VISIBLE
                rightArrow.visibility = View.GONE
                topArrow.visibility = View.GONE
                bottomArrow.visibility = View.GONE
            }
            ArrowDirection.BOTTOM -> {
                arrowCustomizer?.applyBottom(bottomArrow)
                bottomArrow.visibility = View.VISIBLE
                leftArrow.visibility = View.GONE
                rightArrow.visibility = View.GONE
                topArrow.visibility = View.GONE
            }
            ArrowDirection.RIGHT -> {
                arrowCustomizer?.applyRight(rightArrow)
                rightArrow.visibility = View.VISIBLE
                leftArrow.visibility = View.GONE
                topArrow.visibility = View.GONE
                bottomArrow.visibility = View.GONE
            }
            ArrowDirection.TOP -> {
                arrowCustomizer?.applyTop(topArrow)
                topArrow.visibility = View.VISIBLE
                leftArrow.visibility = View.GONE
                rightArrow.visibility = View.GONE
                bottomArrow.visibility = View.GONE
            }
        }
    }

    fun setArrowImages(
        leftArrowId: Int?,
        topArrowId: Int?,
        rightArrowId: Int?,
        bottomArrowId: Int?
    ) {
        // A null id leaves that arrow's current image unchanged.
        if (leftArrowId != null) {
            leftArrow.setImageResource(leftArrowId)
        }
        if (topArrowId != null) {
            topArrow.setImageResource(topArrowId)
        }
        if (rightArrowId != null) {
            rightArrow.setImageResource(rightArrowId)
        }
        if (bottomArrowId != null) {
            bottomArrow.setImageResource(bottomArrowId)
        }
    }
}
