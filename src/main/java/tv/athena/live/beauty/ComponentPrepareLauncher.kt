/*
 * Per-entry callback over a component map: for each BeautyBaseComponent entry it starts
 * prepareComponentData as an async job in the given scope and appends the resulting Deferred to
 * the caller's list.
 */
package tv.athena.live.beauty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import component.base.BeautyBaseComponent
import tv.athena.live.base.arch.IComponent

internal class ComponentPrepareLauncher(
    private val scope: CoroutineScope,
    private val service: LiveBeautyService,
    private val componentDataPrepareJobList: ArrayList<Deferred<*>>
) : (Map.Entry<Class<out IComponent<*>>, IComponent<*>>) -> Unit {
    override fun invoke(map: Map.Entry<Class<out IComponent<*>>, IComponent<*>>) {
        val component = map.value
        // Other entries are skipped and add nothing to the list; this check also keeps the cast in
        // prepareComponentData from failing.
        if (component is BeautyBaseComponent<*, *, *>) {
            val job = scope.async { prepareComponentData(service, component) }
            componentDataPrepareJobList.add(job)
        }
    }
}
