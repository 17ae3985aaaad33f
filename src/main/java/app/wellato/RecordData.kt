/*
 * Holds timing for one P-CDN attempt: a start time in milliseconds, the required trigger reason,
 * and the wait, query and set costs. Every field except the trigger reason defaults to zero, and
 * toString lists all five fields.
 */
package app.wellato

import tv.athena.live.streambase.hiidoreport.PCdnTriggerReason

internal class RecordData(
    var beginMillis: Long = 0,
    var triggerReason: PCdnTriggerReason,
    var waitCostMillis: Long = 0,
    var qryCostMillis: Long = 0,
    var setCostMillis: Long = 0
) {
    override fun toString(): String {
        return "RecordData(beginMillis=$beginMillis, triggerReason=$triggerReason, waitCostMillis=$waitCostMillis, " +
                "qryCostMillis=$qryCostMillis, setCostMillis=$setCostMillis)"
    }
}
