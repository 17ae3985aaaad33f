/*
 * Mutable holder for a rectangle given by its bottom-left and upper-right corner coordinates, plus
 * a force flag; every value defaults to zero or false.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class ATHJoyPkPipParameter(var bottomLeftX: Float = 0f,
                                var bottomLeftY: Float = 0f,
                                var upperRightX: Float = 0f,
                                var upperRightY: Float = 0f,
                                var forceEnable: Boolean = false) {
}
