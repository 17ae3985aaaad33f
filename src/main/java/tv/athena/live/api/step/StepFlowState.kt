/*
 * Names the three states a step flow can be in: starting, started or idle.
 */
package tv.athena.live.api.step

enum class StepFlowState {
    STARTING, STARTED, IDLE
}
