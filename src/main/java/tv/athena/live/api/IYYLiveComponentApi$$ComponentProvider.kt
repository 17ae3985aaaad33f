/*
 * Supplies a BeautyVirtualComponent: buildImpl creates a new one per call and ignores its Class
 * argument.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import app.beauty.virtual.BeautyVirtualComponent

@Keep
class `IYYLiveComponentApi$$ComponentProvider` : IComponentProvider<BeautyVirtualComponent> {
    override fun buildImpl(c: Class<BeautyVirtualComponent>) = BeautyVirtualComponent()
}
