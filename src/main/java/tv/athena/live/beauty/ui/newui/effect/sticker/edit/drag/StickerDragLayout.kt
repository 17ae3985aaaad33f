/*
 * A FrameLayout whose sticker children can be dragged by touch, with touch handling handed to a
 * MultiStickerDragHelper. The helper's callback keeps each dragged child inside the padded bounds,
 * which the four disable margins shrink further. A gesture that starts on no child is refused at
 * dispatch, so it reaches views underneath. On each layout, every child tagged with a located
 * StickerItem is centred on its stored centre, pushed back inside an orientation-dependent
 * screen-ratio area, and the result is written back. The owner learns about capture, movement and
 * release through the three listener properties.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.beauty.util.BeautyLog
import app.beauty.sticker.property.StickerItem
import app.ui.paddingEndCompat
import app.ui.paddingStartCompat
import app.beauty.sticker.dragarea.DragAreaPresets
import lib.app.live.beauty.ui.common.sticker.edit.widget.drag.StickerDragHelper as DragHelper
import app.beauty.sticker.dragarea.getRealScreenSize
import tv.athena.live.beauty.ui.bridge.appRuntime

class StickerDragLayout constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val tag = "StickerDragLayout"

    /**
     * The callback accepts every child the helper offers, because tryCaptureView returns true
     * unconditionally, and it reports each capture, move and release to the listeners.
     */
    private val dragHelper: MultiStickerDragHelper = MultiStickerDragHelper(getContext(), this, object : DragHelper.Callback() {
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            notifyViewReleased(releasedChild)
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            onCaptureView?.invoke(child)
            return true
        }

        // The child's left edge may range from paddingStart plus disableLeft up to width minus the
        // child's width, paddingEnd and disableRight; for example, width 1000, child 200, no
        // padding, disableLeft 50 and disableRight 30 give a range of 50 to 770.
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return left.coerceAtLeast(paddingStartCompat + disableLeft)
                .coerceAtMost(width - child.width - paddingEndCompat - disableRight)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top.coerceAtLeast(paddingTop + disableTop)
                .coerceAtMost(height - child.height - paddingBottom - disableBottom)
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // Drag moves pass isFromInit as false, which tells them apart from the corrections
            // made in onLayout.
            onViewPosChange?.invoke(changedView, left, top, false)
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return measuredWidth - child.measuredWidth
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return measuredHeight - child.measuredHeight
        }
    })

    /** 允许拖动区域：左边界距离 在此基础上 向右偏移为 拖动界限*/
    var disableLeft: Int = 0

    /** 允许拖动区域：上边界距离 在此基础上 向下偏移为 拖动界限*/
    var disableTop: Int = 0

    /** 允许拖动区域：右边界距离 在此基础上 向左偏移为 拖动界限*/
    var disableRight: Int = 0

    /** 允许拖动区域：下边界距离 在此基础上 向上偏移为 拖动界限*/
    var disableBottom: Int = 0


    var onViewPosChange: ((releasedChild: View, left: Int, top: Int, isFromInit: Boolean) -> Unit)? = null
    var onCaptureView: ((view: View) -> Unit)? = null
    var onReleaseView: ((releasedChild: View) -> Unit)? = null

    /**
     * This only stores the margins, which the clamp callbacks read on the next drag step; it does
     * not request a layout or redraw.
     */
    fun setDisableArea(disableLeft: Int, disableTop: Int, disableRight: Int, disableBottom: Int) {
        this.disableLeft = disableLeft
        this.disableTop = disableTop
        this.disableRight = disableRight
        this.disableBottom = disableBottom
    }

    override fun computeScroll() {
        super.computeScroll()
        // The view invalidates while the helper still reports settling, so each frame triggers
        // another computeScroll until the motion ends.
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return false
        }
        // If no child is under the finger on ACTION_DOWN, the method returns false, and Android
        // then sends no further events of that gesture to this layout.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val targetView = dragHelper.findTopChildAt(ev.x.toInt(), ev.y.toInt())
            if (targetView == null) {
                return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // 布局所有View
        val screenSize = getRealScreenSize()
        val screenW = screenSize[0]
        val screenH = screenSize[1]
        val isLand = appRuntime.isLandscape()

        val dragAreaInfo = if (isLand) {
            DragAreaPresets.landscapeArea
        } else {
            DragAreaPresets.portraitArea
        }

        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // Children without a StickerItem tag, or without a location, keep the position that
            // super.onLayout gave them.
            val sticker = view.tag as? StickerItem ?: continue
            val loc = sticker.location ?: continue

            // When the stored centre is null, the child's current centre is used; width / 2 is
            // integer division, so odd sizes lose half a pixel.
            var centerX = loc.centerX ?: (view.left + view.width / 2)
            var centerY = loc.centerY ?: (view.top + view.height / 2)


            // The allowed area is a fraction of the real screen size; for example, xPosRatio 0.1
            // and widthRatio 0.8 on a 1000 px screen give dragLeft 100 and dragRight 900.
            val dragLeft = dragAreaInfo.xPosRatio * screenW
            val dragTop = dragAreaInfo.yPosRatio * screenH
            val dragRight = dragAreaInfo.xPosRatio * screenW + dragAreaInfo.widthRatio * screenW
            val dragBottom = dragAreaInfo.yPosRatio * screenH + dragAreaInfo.heightRatio * screenH

            BeautyLog.logInfo(tag, "onLayout: ${view.tag}" +
                    "\ndragLeft=$dragLeft, dragTop=$dragTop")

            var needRefresh = false
            // 四个边界移动需修正
            if (centerX - view.width / 2 < dragLeft) {
                centerX = (view.width / 2 + dragLeft).toInt()
                BeautyLog.logInfo(tag, "贴纸区域进入左边界，进行修正~  realCenterX=${centerX}")
                needRefresh = true
            }
            if (view.width / 2 + centerX > dragRight) {
                centerX = (dragRight - view.width / 2).toInt()
                BeautyLog.logInfo(tag, "贴纸区域进入右边界，进行修正~  realCenterX=${centerX}")
                needRefresh = true
            }

            if (centerY - view.height / 2 < dragTop) {
                centerY = (view.height / 2 + dragTop).toInt()
                BeautyLog.logInfo(tag, "贴纸区域进入上边界，进行修正~  realCenterY=${centerY}")
                needRefresh = true
            }
            if (view.height / 2 + centerY > dragBottom) {
                centerY = (dragBottom - view.height / 2).toInt()
                BeautyLog.logInfo(tag, "贴纸区域进入下边界，进行修正~  realCenterY=${centerY}")
                needRefresh = true
            }

            // The centre is written back even when unchanged, so the next layout starts from where
            // the view is actually placed.
            loc.centerX = centerX
            loc.centerY = centerY

            BeautyLog.logInfo(tag, "onLayout: itemView.left=${centerX - view.width / 2}, top=${centerY - view.height / 2}")
            view.layout(centerX - view.width / 2, centerY - view.height / 2, view.width / 2 + centerX, view.height / 2 + centerY)
            BeautyLog.logInfo(tag, "final onLayout: ${view.tag} dragLeft=$dragLeft, dragTop=$dragTop")
            // Only positions moved by the correction are reported, with isFromInit set to true.
            if (needRefresh) { //位置需要修正的，更新界面
                onViewPosChange?.invoke(view, centerX - view.width / 2, centerY - view.height / 2, true)
            }
        }

    }

    /**
     * Returning true consumes every event that reaches this point, so the remaining events of an
     * accepted gesture keep coming to the helper.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    /**
     * This is invoked from the callback's onViewReleased; the invalidate redraws the released
     * child in its final place.
     */
    fun notifyViewReleased(releasedChild: View) {
        onReleaseView?.invoke(releasedChild)
        invalidate()
    }

}
