/*
 * Receives the crash reporter's callbacks and forwards each to a single ICrashCallback set through
 * setCallback, doing nothing when none is set. Before a crash is reported, it first records the
 * crash time for the frequency check, then flushes pending logs and, if no user log list is set
 * yet, supplies log file paths.
 */
package live.config2

import app.core.service.ServiceLocator
import com.yy.sdk.crashreport.CrashReport
import tv.athena.crash.api.ICrashCallback
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog

internal object CrashCallbackAdapter : CrashReport.CrashCallback {

    private val tag = "CrashCallbackAdapter"
    /**
     * Replaced by each setCallback call; CrashConfig.setCrashCallback is the path that sets it.
     */
    private var callback: ICrashCallback? = null

    fun setCallback(callback: ICrashCallback?) {
        this.callback = callback
    }

    override fun crashCallback(
        info: String?,
        flag: Boolean,
        info2: String?,
        info3: String?,
        info4: String?
    ) {
        dispatchCrash(info, flag, info2, info3, info4)
    }

    fun dispatchCrash(
        info: String?,
        flag: Boolean,
        info2: String?,
        info3: String?,
        info4: String?
    ) {
        callback?.crashCallback(info, flag, info2, info3, info4)
    }

    override fun preCrashCallback(flag: Boolean, info: String?, userId: String?, info2: String?) {
        // Stores this crash's time before the log work below, so isFrequent counts it.
        CrashFrequencyLimiter.recordCrash()
        // flush buffered logs before collecting the log files
        val service = ServiceLocator.getService(ILogService::class.java)
        service?.flushBlocking(1000)
        KLog.i(tag, "preCrashCallback")
        // A list already set, for example through CrashConfig.setUserLogList, is left as is.
        if(CrashReport.getUserLogList()==null) {
            val service = ServiceLocator.getService(ILogService::class.java)
            service?.fileLogList()?.let {
                val list = arrayListOf<String>()
                for (log in it) {
                    // Only the first five paths, in the order fileLogList returns them, are kept;
                    // every file is still logged.
                    if(list.size < 5) {
                        list.add(log.absolutePath)
                        KLog.i(tag, "crash add list:${log.absolutePath}")
                    }
                    KLog.i(tag, "filelist:${log.absolutePath}")
                }
                CrashReport.setUserLogList(list)
            }
        }
        dispatchPreCrash(flag, info, userId, info2)
    }

    fun dispatchPreCrash(flag: Boolean, info: String?, userId: String?, info2: String?){
        this.callback?.preCrashCallback(flag, info, userId, info2)
    }

    override fun afterCrashCallback(
        info: String?,
        flag: Boolean,
        crashMsg: String?,
        crashFilePath: String?,
        info4: String?
    ) {
        dispatchAfterCrash(info, flag, crashMsg, crashFilePath, info4)
    }

    fun dispatchAfterCrash(
        info: String?,
        flag: Boolean,
        info2: String?,
        info3: String?,
        info4: String?
    ){
        this.callback?.afterCrashCallback(info, flag, info2, info3, info4)
    }
}
