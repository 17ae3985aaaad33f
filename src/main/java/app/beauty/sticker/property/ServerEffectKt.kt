/*
 * Adds two checks on ServerEffect: one tests operationType, and the other treats an id of zero or
 * below as invalid. It also builds a ServerEffect from zero, empty and false arguments.
 */
package app.beauty.sticker.property

import tv.athena.live.beauty.core.tempdata.ServerEffect

fun ServerEffect.isAdjustOperation(): Boolean = this.operationType == 2

fun ServerEffect.isIdInvalid(): Boolean = this.id <= 0

fun createEmptyEffect() : ServerEffect {
    return ServerEffect(0, 0, "", "",
            "", "", "", "", "", "", "", "",
            0, "", "",
            false, 0, 0, "")
}
