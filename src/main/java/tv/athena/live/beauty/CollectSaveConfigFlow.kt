/*
 * Collects the component-update flag flow into a SaveConfigFlagCollector for this service,
 * suspending until the flow ends.
 */
package tv.athena.live.beauty

import kotlinx.coroutines.flow.Flow

internal suspend fun LiveBeautyService.collectSaveConfigFlow(callAllComponentUpdateFlow: Flow<Boolean>) {
    callAllComponentUpdateFlow.collect(SaveConfigFlagCollector(this))
}
