/*
 * Reports success, each step's result, or a step error with code and message.
 */
package tv.athena.live.api

import f.l_2

import tv.athena.live.api.entity.StepResult

@l_2
interface LiveCallback {

    fun onSuccess()

    fun onStepResult(result: StepResult)

    fun onStepError(errorCode: Int, errorMsg: String, stepResult: StepResult? = null)
}
