package app.beauty.viewsource

import app.beauty.util.BeautyLog

private val logTag = "BeautyViewSource"

/**
 * Null until first set. Every assignment, null included, is logged.
 */
internal var viewSource: PanelViewSource? = null
    set(value) {
        field = value
        BeautyLog.logInfo(logTag, "set beautyPanelViewSource=$value")
    }
