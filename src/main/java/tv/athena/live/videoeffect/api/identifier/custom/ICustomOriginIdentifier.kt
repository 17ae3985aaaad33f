package tv.athena.live.videoeffect.api.identifier.custom

import tv.athena.live.videoeffect.api.identifier.IIdentifier

/**
 * 自定义数据识别
 */
public interface ICustomOriginIdentifier : IIdentifier {

    /**
     * 添加需要识别的类型
     */
    public fun addIdentifyType(filterType: Int)

    /**
     * 自定义回调结果，要拿到对应数据结果的话，需要自缓存回调结果
     */
    public fun setCustomOriginListener(listener: ICustomOriginIdentifierListener?)
}
