/*
 * Builds a horizontally scrolling row of text tabs, with an indicator image at the bottom, and
 * keeps the selected tab in step with a ViewPager2. bindViewPager registers a page callback and
 * asks the supplied function for one title per adapter item. setData then rebuilds every tab cell.
 * When the pager selects a page, the callback calls setCurrentItem and then selectTab, which
 * recolors the texts and scrolls the chosen tab toward the middle. A tap on a tab goes through
 * that tab's GestureDetector, which moves the pager and then notifies the listeners. Size, padding
 * and indicator settings are read only when tabs are rebuilt, so set them before bindViewPager.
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
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import media.beauty.live.core.res.R
import app.gesture2.SwipeGestureListener
import app.ui.isRtlLayout
import app.ui.setGone
import tv.athena.live.beauty.ui.bridge.getToastService

/**
 * 可横向滚动的tab栏，可与ViewPager2联动
 */
class LiveTempTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Drawable resource for the indicator image. It is applied only in refreshTabs, so changing it
     * later has no effect until the next rebuild.
     */
    var indicatorBgResId = 0
    private var viewPager: ViewPager2? = null
    /**
     * tabWidth and tabHeight become the LinearLayout params of each cell at rebuild time. Cells
     * that are already built keep their old size.
     */
    private var tabWidth = 0
    private var tabHeight = 0
    /**
     * Horizontal padding on each tab text, read only when cells are built.
     */
    var tabPadding = 0
    private var indicatorWidth = 0
    private var indicatorHeight = 0

    fun interface TabClickListener {
        /**
         * Called when a tab is clicked.
         *
         * @param index The index of the tab that was clicked.
         */
        fun onTabClick(index: Int)
    }

    interface TabTapListener {
        fun onTabTap()
    }

    private var tabClickListener: TabClickListener? = null

    /**
     * 默认字体颜色
     */
    var textColorDef = Color.parseColor("#FF1F66")

    /**
     * 默认选择tab字体颜色
     */
    var textColorSelect = Color.parseColor("#FF3355")

    /**
     * 选中tab字体Typeface
     */
    private var selectTypeface: Typeface = Typeface.DEFAULT

    /**
     * 字体大小
     */
    var fontTextSize = 18f
        set(value) {
            field = value
            // Only the text size is pushed to tabs that already exist. Colors and typefaces change
            // only on the next selectTab.
            tabViews.forEach {
                findTabText(it)?.setTextSize(fontTextSize)
            }
        }
    private var tabNames: List<CharSequence> = ArrayList()
    /**
     * Holds the cells in the same order as tabNames, so a cell's list index is its tab index.
     * selectTab, setTipViewGone and the fontTextSize setter all rely on this.
     */
    private val tabViews = ArrayList<FrameLayout>()
    /**
     * Horizontal row inside the scroll view that holds the cells. getTabView reads its children
     * directly.
     */
    private val tabContainer: LinearLayout
    private val tabTapListeners = SparseArray<TabTapListener>()
    private var scrollView: HorizontalScrollView? = null

    /**
     * 指示条
     */
    private val indicatorView: ImageView
    /**
     * When false, a tap only shows a toast. It neither moves the pager nor notifies any listener.
     */
    private var clickEnable = true
    private fun setData(tabNames: List<CharSequence>) {
        // An empty list is ignored, so the current tabs stay in place and are not cleared.
        if(tabNames.isEmpty()) return
        this.tabNames = tabNames
        refreshTabs()
    }

    /**
     * Returns a new copy, so changing the returned list does not affect the tabs.
     */
    val tabNameList: MutableList<CharSequence>
        get() = ArrayList(tabNames)

    fun setClickEnable(clickEnable: Boolean) {
        this.clickEnable = clickEnable
    }

    fun setSelectTypeFace(type: Typeface) {
        selectTypeface = type
    }

    fun setTabClickListener(tabClickListener: TabClickListener?) {
        this.tabClickListener = tabClickListener
    }

    /**
     * Updates only the highlight and the scroll position, not the bound pager. The pager callback
     * uses this path when a page changes.
     */
    fun setCurrentItem(i: Int) {
        selectTab(i)
    }

    /**
     * Indexes outside the built cells are ignored.
     */
    fun setTipViewGone(index: Int) {
        if (index >= 0 && index < tabViews.size) {
            val view = findTipView(tabViews[index])
            if (view != null) {
                view.setGone()
            }
        }
    }

    /**
     * Only stores the values. They take effect at the next refreshTabs.
     */
    fun setTabSize(tabWidth: Int, tabHeight: Int) {
        this.tabWidth = tabWidth
        this.tabHeight = tabHeight
    }

    /**
     * The tab at index i gets textColorSelect and selectTypeface, and every other tab gets
     * textColorDef with the default typeface. An index at or past the tab count leaves all tabs in
     * the default style and skips scrolling.
     */
    private fun selectTab(i: Int) {
        for (index in tabViews.indices) {
            val view = tabViews[index]
            if (index == i) {
                findTabText(view)?.run {
                    setTextColor(textColorSelect)
                    typeface = selectTypeface
                }
            } else {
                findTabText(view)?.run {
                    setTextColor(textColorDef)
                    typeface = Typeface.DEFAULT
                }
            }
        }
        if (tabViews.size > i) {
            scrollToTab(tabViews[i])
        }
    }

    /**
     * Scrolls so that the tab sits near the center, clamped to the ends. Example with scroll width
     * 400 (half 200) and container width 1000: a tab at x=100 scrolls to 0; a tab at x=900 has 100
     * ≤ 200 remaining and scrolls to the end at 600; a tab at x=500 with width 80 scrolls to
     * 500-200+40=340; a tab at x=700 with width 300 computes 650, but 650+400 > 1000, so it clamps
     * to 600.
     */
    private fun scrollToTab(view: View) {
        val tabLeft: Int = view.x.toInt()
        val containerWidth: Int = tabContainer.getWidth()
        val scrollWidth = scrollView?.width ?: 0
        val half: Int = scrollWidth / 2
        if (tabLeft > half) {
            val remainingWidth: Int = containerWidth - tabLeft
            if (remainingWidth <= half) {
                scrollView?.smoothScrollTo(containerWidth - scrollWidth, 0)
            } else {
                var to: Int = tabLeft - half + view.getWidth() / 2
                if (to + scrollWidth > containerWidth) {
                    to = containerWidth - scrollWidth
                }
                scrollView?.smoothScrollTo(to, 0)
            }
        } else {
            // Before layout, x and the widths are 0, so the call lands here and scrolls to the
            // start.
            scrollView?.smoothScrollTo(0, 0)
        }
    }

    /**
     * Returns null when no child exists at that index.
     */
    fun getTabView(i: Int): View? {
        return tabContainer.getChildAt(i)
    }

    private fun refreshTabs() {
        // Clearing both the container and the list keeps the two in step before they are refilled.
        tabContainer.removeAllViews()
        tabViews.clear()
        for (i in tabNames.indices) {
            //Text
            val tabText = TextView(context).apply {
                setPadding(tabPadding, 0, tabPadding, 0)
                gravity = Gravity.CENTER
                textSize = fontTextSize
                text = tabNames[i]
                background = null
            }
            // onDown returns true so that the detector keeps receiving the gesture and can report
            // onSingleTapUp.
            val detector = GestureDetector(tabText.context, object : SwipeGestureListener() {
                override fun onDown(e: MotionEvent?): Boolean {
                    return true
                }

                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    if (!clickEnable) {
                        getToastService().showToast(tabText.context.getString(R.string.bui_widget_tab_layout_unable_click_tip))
                        return true
                    }
                    // i is captured per tab, so every cell reports its own index. The pager moves
                    // first, then the tap listener and the click listener are notified.
                    viewPager?.setCurrentItem(i, true)
                    tabTapListeners[i]?.onTabTap()
                    tabClickListener?.onTabClick(i)
                    return true
                }
            })
            // The detector's result decides whether the touch is consumed.
            tabText.setOnTouchListener { v, event -> detector.onTouchEvent(event) }
            // These fixed ids let findTabText and findTipView find the children within each cell.
            tabText.id = R.id.bui_tab_tv

            // Tip image stacked over the text in the same cell. It starts gone.
            val tipView = ImageView(context).apply {
                layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                id = R.id.bui_tab_tip
                setGone()
            }
            val params = LinearLayout.LayoutParams(tabWidth, tabHeight)

            FrameLayout(context).apply {
                addView(tabText)
                addView(tipView)
                tabViews.add(this)
                tabContainer.addView(this, params)
            }
        }
        // The indicator is removed before it is added again, because adding a view that already
        // has a parent throws. This lets refreshTabs run any number of times.
        val indicatorParams = LayoutParams(indicatorWidth, indicatorHeight)
        indicatorParams.gravity = Gravity.BOTTOM
        indicatorView.setImageResource(indicatorBgResId)
        if (indicatorView.parent != null) {
            removeView(indicatorView)
        }
        addView(indicatorView, indicatorParams)
        // Every rebuild selects the tab of the page the pager is on.
        selectTab(viewPager?.currentItem ?: 0)
    }

    private fun findTipView(view: View): ImageView? {
        return view.findViewById(R.id.bui_tab_tip)
    }

    /**
     * Only page selection is handled. Scroll progress does not move anything here.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            setCurrentItem(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {

        }
    }

    /**
     * The previous pager's callback is removed first, so a rebind does not leave the old pager
     * driving these tabs. If the pager has no adapter, no tabs are built. tabNameOf is called once
     * for each adapter item, from 0 upward.
     */
    fun bindViewPager(viewPager: ViewPager2, tabNameOf: (position: Int) -> String) {
        this.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        this.viewPager = viewPager
        viewPager.registerOnPageChangeCallback(pageChangeCallback)

        viewPager.adapter?.run {
            val titleList = ArrayList<CharSequence>()
            for (i in 0 until itemCount) {
                titleList.add(tabNameOf(i))
            }
            setData(titleList)
        }

    }

    private fun findTabText(tabView:View):TextView?{
        return tabView.findViewById(R.id.bui_tab_tv)
    }

    /**
     * The scroll view fills this frame and holds the tab row. The indicator image is created here
     * but is added only by refreshTabs.
     */
    init {
        isRtlLayout()
        // Lets children draw outside this view's bounds.
        setClipChildren(false)
        tabContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        scrollView = HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            isHorizontalFadingEdgeEnabled = false
            addView(tabContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
        addView(scrollView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        indicatorView = ImageView(context)
    }
}
