/*
 * Exposes light-detection and tip fragments, plus a bubble-suppression switch.
 */
package tv.athena.live.beauty.ui.api

import androidx.fragment.app.Fragment

interface ILightDetectionApi {

    val fragment: Fragment

    val tipFragment: Fragment

    fun disableShowLightDetectBubble(disable: Boolean)

}
