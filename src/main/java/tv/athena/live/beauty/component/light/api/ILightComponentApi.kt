package tv.athena.live.beauty.component.light.api

import androidx.annotation.Keep
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.ui.api.ILightDetectionApi

/**
 * 打光组件的Api
 */
@Keep
interface ILightComponentApi : IComponentApi {
    /**
     * 光线检测功能的Api
     */
    val lightDetectionApi: ILightDetectionApi
}
