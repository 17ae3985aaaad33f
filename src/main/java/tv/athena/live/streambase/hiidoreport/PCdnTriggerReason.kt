/*
 * PCDN trigger reasons and the integers reported for them: BC is 1 and JOIN is 0.
 */
package tv.athena.live.streambase.hiidoreport

internal enum class PCdnTriggerReason(val reasonInt: Int) {
    PCDN_BC_TRIGGER(1),
    PCDN_JOIN_TRIGGER(0)
}
