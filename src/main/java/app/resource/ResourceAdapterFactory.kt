/*
 * Chooses the colour adapter for a beauty mode: HotMode gets HotPinkResourceAdapter and every
 * other mode gets this package's DefaultResourceAdapter. Each call logs the mode and builds a new
 * instance.
 */
package app.resource

import android.content.Context
import app.beauty.config.ResourceAdapter
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.core.api.bean.BeautyMode

object ResourceAdapterFactory {
    fun createResourceAdapter(context: Context, beautyMode: BeautyMode): ResourceAdapter {
        BeautyLog.logInfo("ResourceAdapterFactory", "[createResourceAdapter] beautyMode:$beautyMode")
        return if (beautyMode == BeautyMode.HotMode) {
            HotPinkResourceAdapter(context)
        } else {
            DefaultResourceAdapter(context)
        }
    }
}
