/*
 * Describes one file task, which counts as valid only when its name and path are both non-empty.
 */
package app.feedback.log

import android.text.TextUtils

class TaskRecord {
    var timestamp = 0L
    var fileName = ""
    var filePath = ""
    var enabled = true
    val isValid: Boolean
        get() = !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName)
}
