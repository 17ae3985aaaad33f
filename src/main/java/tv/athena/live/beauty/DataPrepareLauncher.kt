/*
 * Starts the onDataPrepare step of each BeautyBaseComponent in a component map as its own async
 * coroutine in the given scope, and is applied once per map entry. Each Deferred goes into a list
 * that the caller owns, so the caller can await all preparations together. Entries of other types
 * start nothing.
 */
package tv.athena.live.beauty

import component.base.BeautyBaseComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import app.beauty.util.BeautyLog
import tv.athena.live.base.arch.IComponent

class DataPrepareLauncher(private val scope : CoroutineScope,
                          private val service : LiveBeautyService,
                          private val componentDataPrepareJobList: ArrayList<Deferred<*>>) :
        (Map.Entry<Class<out IComponent<*>>, IComponent<*>>) -> Unit {
            override fun invoke(map: Map.Entry<Class<out IComponent<*>>, IComponent<*>>) {
                val component = map.value
                if (component is BeautyBaseComponent<*, *, *>) {
                    // async starts at once by default, so several preparations may overlap. An
                    // exception thrown by onDataPrepare is held in this Deferred and rethrown when
                    // it is awaited.
                    val deferred = scope.async {
                        BeautyLog.logInfo(
                            LiveBeautyService.logTagOf(service),
                            "component:${component}, onDataPrepare start"
                        )
                        component.onDataPrepare()
                        BeautyLog.logInfo(
                            LiveBeautyService.logTagOf(service),
                            "component:${component}, onDataPrepare end"
                        )
                    }
                    componentDataPrepareJobList.add(deferred)
                }
            }
        }
