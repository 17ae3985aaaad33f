/*
 * Forwards metrics to the WellatoSDK instance. Some go through its reportReturnCode and
 * reportCount calls. Others are built as a StatisContent of key-value pairs and sent under an
 * event type.
 */
package app.util.report

import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.api.WellatoSDK

/**
 * Hands the app's metrics (counters, return codes, request timings) to the stats SDK.
 */
object MetricsReporter {

    /**
     * One request's outcome: [statusCode] under [uri], with its [cost] in milliseconds.
     */
    fun report(scode: Int, uri: String, cost: Long, statusCode: String) {
        // Arguments pass by position: scode becomes appId and cost becomes the countName
        // parameter.
        reportReturnCode(scode, uri, cost, statusCode)
    }

    fun reportReturnCode(appId: Int, uri: String, countName: Long, code: String) {
        WellatoSDK.instance().reportReturnCode(appId, uri, countName, code)
    }

    fun reportCount(appId: Int, uri: String, countName: String, value: Long) {
        WellatoSDK.instance().reportCount(appId, uri, countName, value)
    }

    /**
     * Unlike the four-argument overload, this one sends a "count" event whose content has the keys
     * scode, uri, name, count and extra.
     */
    fun reportCount(appId: Int, uri: String, countName: String, value: Long, extra: Int) {
        val content = StatisContent()
        content.put("scode", appId)
        content.put("uri", uri)
        content.put("name", countName)
        content.put("count", value)
        content.put("extra", extra)
        WellatoSDK.instance().reportStatisticContent("count", content)
    }

    fun reportStatisticContentTemporary(
        eventType: String,
        code: Map<String, Int>,
        count: Map<String, Long>,
        numerical: Map<String, String>
    ) {
        val content = StatisContent()
        // The maps are put in the order code, count, numerical. A key found in more than one map
        // is put again, with the later map's value put last.
        code.forEach { (key, value) -> content.put(key, value) }
        count.forEach { (key, value) -> content.put(key, value) }
        numerical.forEach { (key, value) -> content.put(key, value) }
        WellatoSDK.instance().reportStatisticContent(eventType, content)
    }
}
