package tv.athena.live.videoeffect.api.identifier.gesture

import tv.athena.live.videoeffect.api.identifier.IIdentifier

/**
 * 动作识别模块
 */
public interface IGestureIdentifier : IIdentifier {

    /**
     * 设置动作识别监听回调
     */
    public fun setGestureIdentifyListener(listener: IGestureIdentifierListener?)
}
