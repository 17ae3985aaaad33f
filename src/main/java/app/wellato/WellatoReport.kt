/*
 * Reports return codes through a metrics handler that is shared by every instance and created
 * lazily on the first report. Each report fills an extra map with uid, cid and sid, appends the OS
 * version and an optional scene to the uri code, and passes the result to the handler.
 */
package app.wellato

import android.annotation.SuppressLint
import android.text.TextUtils
import app.config2.BaseChannel
import app.log4.LogFacade
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.defs.handler.MetricsHandler
import tv.athena.live.streambase.Env

class WellatoReport : BaseChannel() {

    /**
     * Shared by every WellatoReport instance: one handler, version and uid serve all channels, while
     * topStr and subStr are per instance.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var metricsHandler: MetricsHandler? = null
        private var version: String = ""
        private var uid: Long = -1

        fun setUid(uid: Long) {
            this.uid = uid
        }

        fun setUidCompat(uid: Long) {
            setUid(uid)
        }
    }

    private var topStr: String = ""
    private var subStr: String = ""

    /**
     * Returns this instance so the setters can be chained. A null value becomes empty, which
     * leaves "cid" (or "sid" in setSubStr) out of later reports.
     */
    fun setTopStr(topStr: String?) = apply {
        LogFacade.info(tag(), "setTopStr ($topStr)")
        this.topStr = topStr ?: ""
    }

    fun setTopSid(topSid: String?) = setTopStr(topSid)

    fun setSubSid(subSid: String?) = setSubStr(subSid)

    fun setSubStr(subStr: String?) = apply {
        LogFacade.info(tag(), "setSubStr ($subStr)")
        this.subStr = subStr ?: ""
    }

    /**
     * Uses the shared version, so it should run after version is set, as reportReturnCode does. It
     * replaces any handler already stored in the companion.
     */
    fun initMetricsHandler() {
        val context = WellatoSDK.instance().context
        val options = WellatoSDK.instance().options
        val ent = Env.instance.wellatoConfig.ent.toString()
        val metricsHandler = MetricsHandler(context, ent, version, options.defaultMetricsExpire)
        WellatoReport.metricsHandler = metricsHandler
        metricsHandler.addMetricsWorker("DEFAULT_METRICS", 900L)
        LogFacade.info(tag(), "initMetricsHandler expire - ${options.defaultMetricsExpire}; appKey - $ent ; version - $version")
    }

    /**
     * Passes a null scene, so the uri code ends with the OS version and has no scene segment.
     */
    fun reportReturnCode(
        scode: Int, uriCode: String, time: Long, code: String?, extra: MutableMap<String, String>? = null
    ) {
        reportReturnCode(scode, uriCode, null, time, code, extra)
    }

    fun reportReturnCode(
        scode: Int, uriCode: String, cdnScene: String?, time: Long, code: String?, extra: MutableMap<String, String>?
    ) {
        try {
            // A map supplied by the caller is written into directly, so the caller sees the added
            // uid, cid and sid entries.
            val reportExtra = extra ?: HashMap()

            // The default uid of -1, or a uid of 0, leaves out the "uid" entry.
            if (uid > 0) {
                reportExtra["uid"] = uid.toString()
            }
            if (!TextUtils.isEmpty(topStr)) {
                reportExtra["cid"] = topStr
            }
            if (!TextUtils.isEmpty(subStr)) {
                reportExtra["sid"] = subStr
            }
            // The extras are filled before this check, so a skipped report still changes a map the
            // caller supplied.
            if (Env.instance.sessionConfig == null) {
                LogFacade.error(tag(), "reportReturnCode skipped, session config not set [scode: $scode] [uriCode : $uriCode] [code : $code]")
                return
            }
            // Set only once. For example, osVersion "12" and clientVersion "5.3" give "12_5.3",
            // and later changes to the session config are ignored.
            if (version.isEmpty()) {
                Env.instance.sessionConfig?.let {
                    version = "${it.osVersion}_${it.clientVersion}"
                }
            }
            if (metricsHandler == null) {
                initMetricsHandler()
            }

            val osVersion = Env.instance.sessionConfig.osVersion
            // For example, uri code "live/play", OS version "12" and scene "p2p" give
            // "live/play/12/p2p".
            val containPackageNameUriCode = if (!cdnScene.isNullOrEmpty()) {
                "$uriCode/$osVersion/$cdnScene"
            } else {
                "$uriCode/$osVersion"
            }
            LogFacade.info(
                tag(),
                "reportReturnCode [scode: $scode] [uriCode : $uriCode] [cdps : $cdnScene] [containPackageNameUriCode : $containPackageNameUriCode] [time : $time] [code : $code] [version: $version]"
            )
            metricsHandler?.reportReturnCode("DEFAULT_METRICS", scode, containPackageNameUriCode, time, code, reportExtra)
        } catch (e: Exception) {
            LogFacade.error(tag(), "reportReturnCode error ${e.message}")
        }
    }

    override fun origTag(): String {
        return "SMWellatoReport"
    }
}
