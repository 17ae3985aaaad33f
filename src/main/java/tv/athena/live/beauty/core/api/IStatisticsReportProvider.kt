/*
 * Host-supplied sink for coded statistic events and named content maps.
 */
package tv.athena.live.beauty.core.api

interface IStatisticsReportProvider {

    fun reportEvent(eventCode: String, flag: String, data: Map<String, String>?)

    fun reportStatisticContent(name: String, content: Map<String, String>)

}
