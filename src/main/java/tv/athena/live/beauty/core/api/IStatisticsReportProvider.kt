package tv.athena.live.beauty.core.api

interface IStatisticsReportProvider {

    /**
     * params may be null, while reportStatisticContent always requires a map.
     */
    fun reportEvent(category: String, action: String, params: Map<String, String>?)

    fun reportStatisticContent(name: String, content: Map<String, String>)

}
