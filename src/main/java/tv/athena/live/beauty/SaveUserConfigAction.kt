/*
 * Callback run on one component map entry: only values that are BeautyBaseComponent save their
 * user config, and all others are skipped.
 */
package tv.athena.live.beauty

import component.base.BeautyBaseComponent
import tv.athena.live.base.arch.IComponent

val SaveUserConfigAction : (Map.Entry<Class<out IComponent<*>>, IComponent<*>>) -> Unit  = { entry ->
    val component = entry.value
    if (component is BeautyBaseComponent<*, *, *>) {
        component.updateUserConfig()
    }
}
