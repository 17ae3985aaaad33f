/*
 * Provides the light-detection fragments and the bubble switch behind ILightDetectionApi. It
 * passes its optional component and view model, which may both be null, into each fragment it
 * builds.
 */
package app.light

import androidx.fragment.app.Fragment
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.light.LightComponent
import tv.athena.live.beauty.component.light.LightComponentViewModel
import tv.athena.live.beauty.ui.api.ILightDetectionApi
import tv.athena.live.beauty.ui.light.LightIdentifyFragment
import tv.athena.live.beauty.ui.light.LightIdentifyTipFragment

class LightDetectionFragmentImpl(
    private val lightComponent: LightComponent? = null,
    private val lightViewModel: LightComponentViewModel? = null,
) : ILightDetectionApi {

    /**
     * Each read builds a new LightIdentifyFragment, so two reads return two different instances;
     * tipFragment behaves the same way.
     */
    override val fragment: Fragment
        get() = LightIdentifyFragment(lightComponent, lightViewModel)

    override val tipFragment: Fragment
        get() = LightIdentifyTipFragment(lightComponent, lightViewModel)

    override fun disableShowLightDetectBubble(disable: Boolean) {
        BeautyLog.logInfo(TAG, "disableShowLightDetectBubble: $disable")
        // Writes the package-level bubbleDisabled flag, so the setting is shared by every instance
        // rather than held per object.
        bubbleDisabled = disable
    }

    companion object {
        private const val TAG = "LightDetectionFragmentImpl"
    }
}
