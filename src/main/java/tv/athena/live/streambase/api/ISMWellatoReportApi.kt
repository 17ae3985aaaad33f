package tv.athena.live.streambase.api

/**
 * Sends one return-code record to the statistics service: its report type, uri, time taken,
 * result code and extra fields.
 */
interface ISMWellatoReportApi {
    fun reportReturnCode(scode: Int, uri: String, timeConsumption: Long, code: String, extra: HashMap<String, String>?)
}
