/*
 * Hands a beauty service its room component manager, effect repo, video effect service and beauty
 * config in one call, and lets it drop them through release.
 */
package app.beauty.api.inject

import app.beauty.effect.BeautyEffectRepo
import app.beauty.room.BeautyRoomComponentManager
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.videoeffect.api.IVideoEffectService

interface BeautyServiceInjector {

    fun injectBeautyService(
        room: BeautyRoomComponentManager,
        effectRepo: BeautyEffectRepo,
        videoEffectService: IVideoEffectService,
        liveBeautyConfig: ILiveBeautyConfig,
    )

    fun release()
}
