package tv.athena.live.beauty.api

import androidx.annotation.Keep
import tv.athena.live.beauty.core.api.ILiveBeautyConfig

/**
 * 美颜入口服务初始化接口
 */
@Keep
interface ILiveBeautyServiceFactory {

    /**
     * create LiveBeautyService for live video source
     * @param config 美颜配置
     */
    fun createLiveBeautyService(config:ILiveBeautyConfig): ILiveBeautyService
}
