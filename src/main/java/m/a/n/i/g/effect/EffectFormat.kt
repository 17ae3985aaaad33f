/*
 * Builds bracketed, comma-separated log text from lists of effect groups or server effects, using
 * each element's toSimpleString.
 */
package m.a.n.i.g.effect

import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

internal fun List<EffectGroup>.formatEffectGroups(): String {
    return buildString {
        append("[")
        for (i in this@formatEffectGroups.indices) {
            append(this@formatEffectGroups[i].toSimpleString())
            // No separator after the last element. One element gives "[x]", and an empty list
            // gives "[]".
            if (i != this@formatEffectGroups.size - 1) {
                append(", ")
            }
        }
        append("]")
    }
}

internal fun List<ServerEffect>.formatServerEffects(): String {
    return buildString {
        append("[")
        for (i in this@formatServerEffects.indices) {
            append(this@formatServerEffects[i].toSimpleString())
            if (i != this@formatServerEffects.size - 1) {
                append(", ")
            }
        }
        append("]")
    }
}

/**
 * Gives this function a different JVM name, because on the JVM it would otherwise clash with the
 * extension of the same name and parameter list.
 */
@JvmName("formatServerEffectList")
internal fun formatServerEffects(list: List<ServerEffect>): String = list.formatServerEffects()
