/*
 * Declares callbacks for reporting metrics, events, counted events and return codes; the
 * implementer decides where reports go, and the interface has no state or default behavior.
 */
package app.util.report

@Suppress("unused", "UNUSED_PARAMETER", "CanBeParameter", "MemberVisibilityCanBePrivate", "ConstantConditionIf", "UNUSED_VALUE", "ClassName", "PLUGIN_WARNING", "PropertyName", "SpellCheckingInspection")
interface ReportListener {

    fun reportMetrics(classifier: String, strCounters: Map<String, Int?>, tblCounters: Map<String, Long>, strMeasuresHash: Map<String?, String>)

    fun reportEvent(returnCode: Int, action: String, code: String, value: Long)

    fun reportEventWithCount(returnCode: Int, length: String, code: String, value: Long, count: Int)

    fun reportReturnCode(returnCode: Int, label: String, key: Long, field_name: String)
}
