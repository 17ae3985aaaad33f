package tv.athena.live.streambase.api

/**
 * Reports the result of an operation as a return-code metric.
 */
interface ISMWellatoReportApi {
    fun reportReturnCode(scode: Int, uri: String, cost: Long, code: String, extra: HashMap<String, String>?)
}
