package tv.athena.live.videoeffect.api.identifier.things

import tv.athena.live.videoeffect.api.identifier.IIdentifier

/**
 * 物体识别器
 */
interface IThingsIdentifier : IIdentifier {
    /**
     * 设置物体识别监听器
     */
    fun setThingsIdentifyListener(listener: ThingsIdentifierListener?)
}
