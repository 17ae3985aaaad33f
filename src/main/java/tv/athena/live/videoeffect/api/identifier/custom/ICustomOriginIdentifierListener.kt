/*
 * Callback that ICustomOriginIdentifier.setCustomOriginListener accepts for delivering custom
 * identification results.
 */
package tv.athena.live.videoeffect.api.identifier.custom

import app.effect2.FrameDataHolder

public interface ICustomOriginIdentifierListener {

    /**
     * 返回结果由 [frameData] 保存
     */
    public fun onIdentifyCustomData(frameData: FrameDataHolder)
}
