/*
 * Per-entry callback over a component map that collects preview elements: for each
 * BeautyBaseComponent, a non-null getExtraConfig result is appended to the shared list.
 */
package tv.athena.live.beauty

import focus.preview.PreviewElement
import component.base.BeautyBaseComponent
import tv.athena.live.base.arch.IComponent

internal class PreviewElementCollector(private val elementInflaters: ArrayList<PreviewElement>) :
    (Map.Entry<Class<out IComponent<*>>, IComponent<*>>) -> Unit {
    override fun invoke(map: Map.Entry<Class<out IComponent<*>>, IComponent<*>>) {
        val component = map.value
        if (component is BeautyBaseComponent<*, *, *>) {
            // A null result adds nothing, and duplicates are not filtered, so an element returned
            // twice is added twice.
            component.getExtraConfig()?.let {
                elementInflaters.add(it)
            }
        }
    }
}
