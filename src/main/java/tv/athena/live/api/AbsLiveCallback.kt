/*
 * Base LiveCallback with empty defaults. Its onStepResult(StepResult) and Int-named onStepError
 * overrides are final, so subclasses cannot override them. Subclasses override the open,
 * string-named step overloads and onSuccess instead.
 */
package tv.athena.live.api

import tv.athena.live.api.entity.StepResult

/**
 * Open Live Call Back 抽象实现
 *
 */
abstract class AbsLiveCallback : LiveCallback {

    open fun onStepStart(stepName: String) {

    }

    open fun onStepResult(stepName: String, stepResult: StepResult) {

    }

    final override fun onStepResult(stepResult: StepResult) {

    }

    final override fun onStepError(stepName: Int, athMsg: String, stepResult: StepResult?) {

    }

    open fun onStepError(stepName: String, stepCode: Int, athMsg: String, stepResult: StepResult?) {

    }

    open fun onStepRollback(stepName: String, reason: String?) {

    }

    override fun onSuccess() {

    }
}
