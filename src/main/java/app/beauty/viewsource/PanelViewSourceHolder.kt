package app.beauty.viewsource

import app.beauty.util.BeautyLog

object PanelViewSourceHolder {

private val logTag = "BeautyViewSource"

/**
 * Null until first set. Every assignment, null included, is logged.
 */
internal var viewSource: PanelViewSource? = null
    set(value) {
        field = value
        BeautyLog.logInfo(logTag, "set beautyPanelViewSource=$value")
    }

fun getViewSource(): PanelViewSource? = viewSource
}

/**
 * Records where the beauty panel was opened from, as the panel fragment is created.
 */
fun PanelViewSource?.setViewSource() {
    PanelViewSourceHolder.viewSource = this
}
