/*
 * Starts the crash reporter once per instance and exposes its configuration and crash frequency
 * check. start builds CrashReport with the app id, guid, app context, channel and a KLog logger.
 * It then registers CrashCallbackAdapter for crash callbacks and begins ANR detection with a
 * listener that flushes logs and, when no user log list is set, supplies log file paths.
 */
package live.config2

import android.app.ActivityManager
import app.http.util.AppChannelInfo
import app.http.util.RuntimeInfo
import app.log.klog.KLogAdapter
import com.yy.sdk.crashreport.CrashReport
import com.yy.sdk.crashreport.anr.ANRDetector
import tv.athena.annotation.ServiceRegister
import tv.athena.crash.api.ICrashConfig
import tv.athena.crash.api.ICrashService
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog
import app.core.service.ServiceLocator

@ServiceRegister(serviceInterface = ICrashService::class)
internal class CrashService : ICrashService {

    private val tag = "CrashService"
    private var started = false

    /**
     * Synchronized with the started flag so concurrent calls initialize only once; started is set
     * only after every step has run, so a call that throws leaves it false.
     */
    @Synchronized
    override fun start(crashAppid: String, guid: String) {
        if(started) {
            KLog.w(tag, "crash have inited")
            return
        }
        CrashReport.init(
            CrashReport.CrashReportBuilder()
                .setAppId(crashAppid)
                .setGUid(guid)
                .setContext(RuntimeInfo.appContext)
                .setAppMarket(AppChannelInfo.getChannel(RuntimeInfo.appContext))
                .setLogger(KLogAdapter())
        )

        CrashReport.setCrashCallback(CrashCallbackAdapter)
        CrashReport.startANRDetecting(RuntimeInfo.appContext)
        CrashReport.setANRListener(object : ANRDetector.ANRListener {
            override fun onANRDetected(errorStateInfo: ActivityManager.ProcessErrorStateInfo?) {
                KLog.i("CrashService","onANRDetected")
                // flush buffered logs before collecting the log files
                val service = ServiceLocator.getService(ILogService::class.java)
                service?.flushBlocking(1000)
                if(CrashReport.getUserLogList()==null) {
                    val service = ServiceLocator.getService(ILogService::class.java)
                    service?.fileLogList()?.let {
                        val list = arrayListOf<String>()
                        for (log in it) {
                            // ANR reports keep at most two paths, fewer than the five kept for
                            // crashes.
                            if(list.size < 2) {
                                list.add(log.absolutePath)
                                KLog.i(tag, "anr add list:${log.absolutePath}")
                            }
                            KLog.i(tag, "filelist:${log.absolutePath}")

                        }
                        CrashReport.setUserLogList(list)
                    }
                }
            }
        })
        started = true
    }

    override fun config(): ICrashConfig {
        return CrashConfig
    }

    /**
     * True when the stored crash count within the window reaches the limit.
     */
    override fun crashFrequencyCheck(): Boolean {
        return CrashFrequencyLimiter.isFrequent()
    }
}
