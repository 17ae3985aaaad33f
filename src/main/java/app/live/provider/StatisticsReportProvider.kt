/*
 * Accepts statistics and events through IStatisticsReportProvider but does nothing with them; both
 * methods have empty bodies, so every report is dropped.
 */
package app.live.provider

import tv.athena.live.beauty.core.api.IStatisticsReportProvider

class StatisticsReportProvider : IStatisticsReportProvider {
    override fun reportStatisticContent(key: String, content: Map<String, String>) {

    }

    override fun reportEvent(eventId: String, label: String, value: Map<String, String>?) {
    }
}
