/*
 * Internal singleton whose init accepts a context and ignores it.
 */
package app.config

import android.content.Context

internal object ApplicationHelper {

    // 空实现
    fun init(application: Context?) {
        return
    }
}
