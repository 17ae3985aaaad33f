/*
 * Classifies effect groups by their bid string and builds a blank ServerEffect whose numbers are 0
 * and whose strings are empty.
 */
package m.a.n.i.g.effect

import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

/*
美颜
 */
fun EffectGroup.isMoodEffect(): Boolean {
    return bid == "moodeffect"
}

fun EffectGroup.isMakeup(): Boolean {
    return bid == "makeup"
}

fun createEmptyServerEffect(): ServerEffect {
    return ServerEffect(
        0, 0, "", "", "", "", "", "", "", "", "", "", 0, "", "",
        expandJson = ""
    )
}
