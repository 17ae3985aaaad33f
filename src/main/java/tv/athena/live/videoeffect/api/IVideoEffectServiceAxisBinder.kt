/*
 * Builds the IVideoEffectService for the axis binder factory, returning a new
 * VideoEffectServiceImpl on each buildAxisPoint call.
 */
package tv.athena.live.videoeffect.api

import app.core.axis.binder.AxisBinderFactory
import tv.athena.live.videoeffect.VideoEffectServiceImpl

class `IVideoEffectService$$AxisBinder` : AxisBinderFactory<IVideoEffectService> {
    override fun buildAxisPoint(clazz: Class<IVideoEffectService>): IVideoEffectService {
        return VideoEffectServiceImpl()
    }
}
