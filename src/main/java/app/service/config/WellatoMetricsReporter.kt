/*
 * Receives the SDK's metrics and forwards each one to MetricsReporter under the app id the SDK
 * gives. For the app-id forms it reports again under ServiceImpl.metricsAppId whenever that id is
 * above zero, so the numbers appear under both ids. ServiceImpl.start sets metricsAppId before it
 * creates the channel and installs this reporter.
 */
package app.service.config

import app.util.report.MetricsReporter
import com.yy.platform.baseservice.IChannelListener

class WellatoMetricsReporter : IChannelListener.IServiceWellatoMetricsStatisApi {

    override fun reportCount(appId: Int, uri: String, countName: String, value: Long) {
        MetricsReporter.reportCount(appId, uri, countName, value)
        // e.g. appId 7 with metricsAppId 0 reports once; with metricsAppId 9 it reports under both
        // 7 and 9.
        if (ServiceImpl.metricsAppId > 0) {
            MetricsReporter.reportCount(ServiceImpl.metricsAppId, uri, countName, value)
        }
    }

    override fun reportReturnCode(appId: Int, uri: String, countName: Long, code: String) {
        // The second report repeats the same uri, count and code under metricsAppId when that id
        // is above zero.
        MetricsReporter.reportReturnCode(appId, uri, countName, code)
        if (ServiceImpl.metricsAppId > 0) {
            MetricsReporter.reportReturnCode(ServiceImpl.metricsAppId, uri, countName, code)
        }
    }

    override fun reportStatisticContentTemporary(
        eventType: String?,
        code: Map<String, Int>?,
        count: Map<String, Long>?,
        numerical: Map<String, String>?
    ) {
        // The code map is copied once into a new mutable map; a null map gives an empty copy, and
        // that copy is used for each report below.
        val temp = mutableMapOf<String, Int>()
        code?.forEach {
            temp[it.key] = it.value
        }
        // Null event type, count and numerical arguments are replaced with empty values before
        // reporting.
        MetricsReporter.reportStatisticContentTemporary(
            eventType ?: "",
            temp,
            count ?: mapOf(),
            numerical ?: mapOf()
        )
        if (ServiceImpl.metricsAppId > 0) {
            MetricsReporter.reportStatisticContentTemporary(
                eventType ?: "",
                temp,
                count ?: mapOf(),
                numerical ?: mapOf()
            )
        }
    }

    override fun reportCount(appId: Int, uri: String, countName: String, value: Long, extra: Int) {
        // Same double reporting as the four-argument form, with extra passed through unchanged.
        MetricsReporter.reportCount(appId, uri, countName, value, extra)
        if (ServiceImpl.metricsAppId > 0) {
            MetricsReporter.reportCount(ServiceImpl.metricsAppId, uri, countName, value, extra)
        }
    }
}
