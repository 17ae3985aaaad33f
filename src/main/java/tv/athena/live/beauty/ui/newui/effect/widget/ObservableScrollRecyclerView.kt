/*
 * A RecyclerView that reports its scroll offset to a pluggable ScrollRule and can scroll back to
 * the offset that rule remembers. restoreScrollPosition posts doRestoreScroll, which scrolls by
 * the rule's stored amount along one axis and then attaches the scroll listener. From then on,
 * each scroll either reads the computed offset or adds up dx or dy, and passes the result to the
 * rule. resetScroll clears the restore guard and posts a jump to position 0 with offset 0.
 * setScrollRule must be called before restoreScrollPosition; without a rule, a restore request
 * only logs an error.
 */
package tv.athena.live.beauty.ui.newui.effect.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.beauty.util.logDebug
import app.beauty.util.logError
import tv.athena.live.beauty.ui.bridge.getAppRuntime

/**
 * 可记录并恢复滑动位置的RecyclerView
 */
class ObservableScrollRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(
        context, attrs, defStyleAttr
) {
    /**
     * Child count captured at the last size change. It is used only in the log line.
     */
    private var lastChildCount = 0
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Running offset along the rule's axis, used when the rule does not track offsets itself. A
     * restore sets it to the stored value, a reset sets it to 0, and each onScrolled adds dx or dy
     * to it.
     */
    private var lastOffset = 0
    /**
     * Set by the first restore request. Later restore requests are ignored until resetScroll clears it.
     */
    private var restoring = false

    /**
     * 滑动恢复的规则
     */
    interface ScrollRule {
        fun getName(): String

        /**
         * Distance in pixels that scrollBy applies when restoring.
         */
        fun getLastScroll(): Int

        fun onScrollOffset(offset: Int)

        /**
         * True selects the horizontal axis for both restoring and reporting. False selects the
         * vertical axis.
         */
        fun isRestoreScrollX(): Boolean

        //是否需要对offset做跟踪
        fun isOffsetTracked(): Boolean = false
    }

    // The rule read as properties, as this view reads it.
    private val ScrollRule.name: String get() = getName()
    private val ScrollRule.lastScroll: Int get() = getLastScroll()
    private val ScrollRule.isRestoreScrollX: Boolean get() = isRestoreScrollX()
    private val ScrollRule.isOffsetTracked: Boolean get() = isOffsetTracked()

    private var scrollRule: ScrollRule? = null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        logDebug(TAG, "[${scrollRule?.name}] onLayout: changed=$changed, childCount = $childCount l=$l, t=$t, r=$r, b=$b, size=($width, $height)")
        // The summed child heights are only logged.
        var totalHeight = 0
        for (i in 0 until childCount) {
            totalHeight += getChildAt(i)?.height ?: 0
        }
        logDebug(TAG, "[${scrollRule?.name}] onLayout: changed=$changed , totalHeight = $totalHeight")
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        logDebug(TAG, "[${scrollRule?.name}] onSizeChanged: size($w, $h), old($oldw, $oldh), childCount=$childCount, lastChildCount=$lastChildCount")
        lastChildCount = childCount
        Thread.currentThread().stackTrace
    }

    fun resetScroll() {
        logDebug(TAG, "[${scrollRule?.name}][resetScroll]")
        restoring = false;
        // Deferred through the view's message queue, so the jump runs after the current call
        // returns.
        post { resetToTop() }
    }

    fun setScrollRule(scrollRule: ScrollRule?) {
        logDebug(TAG, "[${this.scrollRule?.name}][setScrollRule] scrollRule==null:${scrollRule == null}, id:${id}")
        this.scrollRule = scrollRule
    }

    /**
     * 更新当前offset值
     */
    fun updateLastOffset(offset: Int) {
        logDebug(TAG, "[${scrollRule?.name}][updateLastOffset] offset:${offset}")
        lastOffset = offset
        // The rule sees the new value at once, and later untracked scroll deltas add to it.
        scrollRule?.onScrollOffset(offset)
    }

    private fun resetToTop() {
        scrollToPosition(0)
        lastOffset = 0
        scrollRule?.onScrollOffset(0)
    }

    fun restoreScrollPosition() {
        when {
            restoring -> {
                logDebug(TAG, "[${scrollRule?.name}]mRestore=true, setScrollObserverAndRestoreScroll ignore!")
            }
            scrollRule != null -> {
                // The rule is captured here, so the posted restore uses the rule that was current
                // when it was requested, even if setScrollRule changes it before the post runs.
                val rule = scrollRule!!
                restoring = true
                post { doRestoreScroll(rule) }
            }
            else -> {
                logError(TAG, "[${scrollRule?.name}]id:${id}, mScrollRule==null, setScrollObserverAndRestoreScroll ignore!")
            }
        }

    }

    private fun doRestoreScroll(rule: ScrollRule) {
        // Detaching the listener means the restore's own scrollBy is neither added to lastOffset
        // nor reported to the rule. Re-adding it afterwards attaches exactly one copy, even across
        // repeated restores.
        removeOnScrollListener(scrollListener)
        val last = rule.lastScroll
        val isRestoreScrollX = rule.isRestoreScrollX
        logDebug(TAG, "[${scrollRule?.name}][setScrollObserverAndRestoreScroll] id:${id}, lastScroll:$last, isRestoreScrollX:$isRestoreScrollX, isLandScape:${getAppRuntime().isLandscape()}")
        // Only one axis moves. Example: lastScroll 300 with isRestoreScrollX false becomes
        // scrollBy(0, 300).
        scrollBy(
                if (isRestoreScrollX) last else 0,
                if (isRestoreScrollX) 0 else last
        )
        lastOffset = last
        addOnScrollListener(scrollListener)
        restoring = true
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            scrollState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollRule?.let { rule ->
                if (rule.isOffsetTracked) {
                    val offset = if (rule.isRestoreScrollX) computeHorizontalScrollOffset() else computeVerticalScrollOffset()
                    logDebug(TAG, "[${scrollRule?.name}] onScrolled offset:$offset, isRestoreScrollX = ${rule.isRestoreScrollX}")
                    rule.onScrollOffset(offset)
                } else {
                    lastOffset += if (rule.isRestoreScrollX) dx else dy
                    rule.onScrollOffset(lastOffset)
                }

            }
        }
    }

    companion object {
        private const val TAG = "ObservableScrollRecyclerView"
    }

}
