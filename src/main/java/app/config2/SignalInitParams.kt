/*
 * Holds signaling init settings: constructor values plus mutable optional fields defaulting to
 * empty strings or null, and two setters that log. toString prints every field, including
 * appContext.
 */
package app.config2

import android.content.Context
import app.log4.LogFacade
import java.util.concurrent.Executor

/**
 * 信令初始化参数
 */
class SignalInitParams(
    val appContext: Context?,
    var appId: Int,
    var sceneId: Int,
    val testEnv: Boolean,           // 是否是测试环境
    val appName: String?,
    val businessName: String?,
    var businessVersion: String?
) {
    var logPath: String? = ""            // 日志文件的路径
    var libPath: String? = ""             // so库所在的路径
    var appFaction: Int = 0
    var bdCUid: String? = ""
    var hostVersion: String? = ""
    var hostName: String? = ""
    var hostId: String? = ""
    var tailLightMap: Map<Int, String>? = null
    var vendor: String = ""

    /**
     * Each assignment logs the new value under the fixed tag SignalInitParams, even when the value
     * is unchanged.
     */
    var descendBroadcast: Boolean = false
        set(value) {
            field = value
            LogFacade.info("SignalInitParams", "set descendBroadcast:$value")
        }
    var signalExecutor: Executor? = null
        set(value) {
            field = value
            LogFacade.info("SignalInitParams", "set signalExecutor:$value")
        }

    companion object {
    }

    override fun toString(): String {
        // Lists constructor values first, then the extra fields, built from three concatenated
        // string parts.
        return "SignalInitParams(appContext=$appContext, appId=$appId, sceneId=$sceneId, testEnv=$testEnv, appName=$appName, businessName=$businessName, businessVersion=$businessVersion, logPath=$logPath, libPath=$libPath, appFaction=$appFaction, bdCUid=$bdCUid, hostVersion=$hostVersion, hostName=$hostName, hostId=$hostId, tailLightMap=$tailLightMap, vendor=$vendor" +
                ", descendBroadcast=$descendBroadcast, signalExecutor=$signalExecutor" +
                ")"
    }
}
