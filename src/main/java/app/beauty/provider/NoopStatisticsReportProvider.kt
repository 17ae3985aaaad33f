/*
 * Accepts report events and statistic content and discards them; nothing is recorded or sent.
 */
package app.beauty.provider

import tv.athena.live.beauty.core.api.IStatisticsReportProvider

class NoopStatisticsReportProvider : IStatisticsReportProvider {
    override fun reportEvent(eventId: String, label: String, properties: Map<String, String>?) {
    }

    override fun reportStatisticContent(key: String, content: Map<String, String>) {
    }
}
