/*
 * Provides a horizontal tab strip driven by a ViewPager2. bindViewPager registers a page callback
 * and builds one tab per adapter page, each a frame holding a red-dot text view and a hidden tip
 * image, plus a bottom indicator image. Page scrolls move the indicator by scrolling its content,
 * page selection recolors the tabs, and taps switch the pager page and call an optional per-index
 * listener. Tab size, padding and indicator resource are read when tabs are built, so they must be
 * set before bindViewPager.
 */
package tv.athena.live.beauty.ui.newui.effect.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.SparseArray
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import lib.beauty.live.impl.core.res.R
import app.ui.setGone
import bubble.popup.RedDotView
import app.gesture2.SwipeGestureListener
import tv.athena.live.beauty.ui.bridge.getToastService

class LiveTabLayout : FrameLayout {

    /**
     * 指示器背景资源
     */
    var indicatorBgResId = 0
    /**
     * Kept so that a later bindViewPager can unregister the callback from the previous pager.
     */
    private var viewPager: ViewPager2? = null

    /**
     * Besides being each tab's layout width, this is the number of pixels the indicator moves per
     * page in scrollIndicator.
     */
    private var tabWidth = 0
    private var tabHeight = 0
    private var tabPadding = 0

    /**
     * 指示器宽
     */
    private var indicatorWidth = 0

    /**
     * 指示器高
     */
    private var indicatorHeight = 0

    /**
     * 默认字体颜色
     */
    var textColorDef = Color.parseColor("#FF1F66")

    /**
     * 选中字体颜色
     */
    var textColorSelect = Color.parseColor("#FF3355")

    /**
     * 字体大小sp
     */
    var fontTextSize = 18f
        set(value) {
            field = value
            // Applies the new size to tabs already built; tabs built later read the field in
            // rebuildTabs.
            tabViews.forEach { findTabText(it)?.textSize = value }
        }

    /**
     * 选中字体样式
     */
    private var selectTypeface: Typeface = Typeface.DEFAULT


    private var tabNames: List<CharSequence?> = ArrayList()

    private val tabViews: MutableList<FrameLayout> = ArrayList()
    private val tabContainer: LinearLayout
    private val indicatorView: ImageView

    /**
     * Keyed by tab index and not cleared by rebuildTabs, so a listener stays attached to its index
     * across rebuilds.
     */
    private val extClickListeners: SparseArray<TabClickListener> = SparseArray()


    /**
     * When false, a tap shows a toast instead of switching pages.
     */
    private var clickEnable = true

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    /**
     * Creates the tab row and the indicator; the indicator is added to this layout only in
     * rebuildTabs, so it sits above the row.
     */
    init {
        clipChildren = false

        tabContainer = LinearLayout(context).also {
            it.orientation = LinearLayout.HORIZONTAL
        }
        addView(tabContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        indicatorView = ImageView(context)
    }

    fun setClickEnable(enable: Boolean) {
        clickEnable = enable
    }

    fun setSelectTypeFace(type: Typeface) {
        selectTypeface = type
    }

    /**
     * 底部指示线滚动
     */
    private fun scrollIndicator(position: Int, positionOffset: Float) {
        val v = positionOffset
        // Negative offsets, negative positions or fewer than two tabs leave the indicator where it
        // is.
        if (v < 0 || tabViews.size <= 1 || position < 0) {
            return
        }

        val offset =
            (v * tabWidth).toInt()
        // Worked example: with tabWidth 120, position 1 and offset 0.5, offset is 60 and scrollTo
        // receives -180, shifting the image content 180 px to the right.
        val translationX = -(offset + position * tabWidth)
        indicatorView.scrollTo(translationX, 0)
    }

    private fun setData(names: List<CharSequence?>) {
        // An empty name list keeps the old tabs, so binding an empty adapter does not clear the
        // strip.
        if (names.isEmpty()) {
            return
        }
        tabNames = names
        rebuildTabs()
    }

    /**
     * 关联ViewPager
     * @param viewPager viewPager实例
     * @param tabNameOf 根据位置返回tab标题
     */
    fun bindViewPager(viewPager: ViewPager2, tabNameOf: (Int) -> String) {
        // Detaching from the previous pager first keeps two pagers from driving this strip at
        // once.
        this.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        this.viewPager = viewPager.also {
            it.registerOnPageChangeCallback(pageChangeCallback)
        }

        // Without an adapter the callback stays registered but no tabs are built.
        val adapter = viewPager.adapter ?: return
        val tabNameList = ArrayList<CharSequence?>().also {
            repeat(adapter.itemCount) { index ->
                it.add(tabNameOf(index))
            }
        }
        setData(tabNameList)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            scrollIndicator(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            // Covers both swipes and tab taps, since taps go through viewPager.setCurrentItem.
            setCurrentItem(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }


    /**
     * Only recolors the tabs; it moves neither the pager nor the indicator.
     */
    fun setCurrentItem(position: Int) {
        updateSelection(position)
    }



    /**
     * 设置tab间距
     */
    fun setTabPadding(padding: Int) {
        // Takes effect only on the next rebuild.
        tabPadding = padding
    }

    /**
     * 设置tip不可见
     */
    fun setTipViewGone(index: Int) {
        if (index < 0 || index >= tabViews.size) {
            return
        }
        findTabTip(tabViews[index])?.setGone()
    }

    private fun findTabTip(view: View): ImageView? {
        return view.findViewById(R.id.bui_tab_tip)
    }

    /**
     * 设置tab大小
     */
    fun setTabSize(tabW: Int, tabH: Int) {
        tabWidth = tabW
        tabHeight = tabH
    }

    private fun rebuildTabs() {
        // Clearing both the row and tabViews keeps each index in tabViews aligned with its child
        // position in the row.
        tabContainer.removeAllViews()
        tabViews.clear()
        for (i in tabNames.indices) {
            val tab = RedDotView(context)
            tab.setPadding(tabPadding, 0, tabPadding, 0)
            tab.gravity = Gravity.CENTER

            tab.textSize = fontTextSize
            tab.text = tabNames[i]
            tab.background = null
            val detector = GestureDetector(
                tab.context,
                object : SwipeGestureListener() {
                    // The loop index i is captured here, so each tap targets its own page and its
                    // own listener.
                    override fun onSingleTapUp(e: MotionEvent?): Boolean {
                        if (!clickEnable) {
                            getToastService().showToast(tab.context.getString(R.string.bui_widget_tab_layout_unable_click_tip))
                            return true
                        }


                        viewPager?.setCurrentItem(i, true)

                        extClickListeners.get(i)?.onTabClick()
                        return true
                    }

                    // Returning true from onDown lets GestureDetector keep following the gesture
                    // so that it can report the tap.
                    override fun onDown(e: MotionEvent?) = true
                }
            )
            // Touches go through the detector rather than a click listener, so all tap handling
            // lives in onSingleTapUp.
            tab.setOnTouchListener { _, event: MotionEvent? -> detector.onTouchEvent(event) }

            tab.id = R.id.bui_tab_tv

            val tip = ImageView(context).also {
                it.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )

                it.id = R.id.bui_tab_tip
                it.setGone()
            }

            // With weight 1 the row's leftover width is shared evenly between tabs; tabWidth sets
            // the base width and tabHeight the height.
            val param = LinearLayout.LayoutParams(tabWidth, tabHeight).also {
                it.weight = 1f
            }

            FrameLayout(context).also {
                it.addView(tab)
                it.addView(tip)
                it.id = R.id.bui_tab_item
            }.also {
                tabViews.add(it)
            }.also {
                tabContainer.addView(it, param)
            }
        }
        LayoutParams(indicatorWidth, indicatorHeight).also {
            it.gravity = Gravity.BOTTOM

            indicatorView.setImageResource(indicatorBgResId)
            if (indicatorView.parent != null) {
                // 如果已经添加，则替换
                removeView(indicatorView)
            }
            addView(indicatorView, it)
        }
        // default
        updateSelection(viewPager?.currentItem ?: 0)
    }

    /**
     * An index outside the tabs leaves every tab in the default color and typeface.
     */
    private fun updateSelection(selectedIndex: Int) {
        for ((index, parent) in tabViews.withIndex()) {
            if (index == selectedIndex) {
                findTabText(parent)?.setTextColor(textColorSelect)
                findTabText(parent)?.setTypeface(selectTypeface)
            } else {
                findTabText(parent)?.setTextColor(textColorDef)
                findTabText(parent)?.setTypeface(Typeface.DEFAULT)
            }
        }
    }

    private fun findTabText(view: View): RedDotView? {
        return view.findViewById(R.id.bui_tab_tv)
    }

    /**
     * 某个TAB是否显示红点
     */
    fun setRedPointVisible(index: Int, needShow: Boolean) {
        // Out-of-range indexes are ignored, as in setTipViewGone.
        if (index < 0 || index >= tabViews.size) {
            return
        }
        findTabText(tabViews[index])?.needShowRedPoint = needShow
    }

    interface TabClickListener {
        fun onTabClick()
    }

    fun setExtClickListener(index: Int, extClickListener: TabClickListener) {
        // put replaces any listener already set for that index.
        extClickListeners.put(index, extClickListener)
    }
}
