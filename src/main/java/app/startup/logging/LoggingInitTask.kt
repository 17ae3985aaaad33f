package app.startup.logging

import app.core.log.backend.writer.LogWriter
import app.http.util.RuntimeInfo
import com.yy.mshowpro.framework.file.AppPath
import java.io.File
import tv.athena.klog.api.KLog

/**
 * Opens the log file of this process in AppPath's klog folder; logcat shows the log in debuggable runs only.
 */
class LoggingInitTask {

    fun init() {
        LogWriter.open(File(AppPath.kLogDir), RuntimeInfo.processName ?: RuntimeInfo.packageName)
        KLog.logcatVisible(RuntimeInfo.isDebug)
        KLog.i(TAG, "log files in ${AppPath.kLogDir}")
    }

    companion object {
        private const val TAG = "LoggingInitTask"
    }
}
