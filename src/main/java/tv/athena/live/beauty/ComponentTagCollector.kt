/*
 * Gathers the distinct tags of every BeautyBaseComponent in a component map into a list that the
 * caller owns, and is applied once per map entry. Entries of other component types are ignored,
 * and each component's tags are logged before they are added.
 */
package tv.athena.live.beauty

import app.beauty.util.BeautyLog
import component.base.BeautyBaseComponent
import tv.athena.live.base.arch.IComponent

class ComponentTagCollector(private val service : LiveBeautyService,
                            private val typeList: ArrayList<String>) :
    (Map.Entry<Class<out IComponent<*>>, IComponent<*>>) -> Unit {

        override fun invoke(it: Map.Entry<Class<out IComponent<*>>, IComponent<*>>) {
            val beautyComponent = it.value
            if (beautyComponent is BeautyBaseComponent<*, *, *>) {
                val tags = beautyComponent.getTags()
                BeautyLog.logInfo(
                    LiveBeautyService.logTagOf(service),
                    "[initLiveBeautyData]: ${beautyComponent}->${tags?.contentToString()}"
                )
                // A null tag array adds nothing, and duplicates are skipped, so tags [a, b]
                // followed by [b, c] leave typeList as [a, b, c] in first-seen order.
                tags?.forEach { type ->
                    if (!typeList.contains(type)) {
                        typeList.add(type)
                    }
                }
            }
        }
    }
