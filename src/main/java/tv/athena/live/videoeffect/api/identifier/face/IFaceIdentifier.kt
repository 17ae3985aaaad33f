/*
 * Face identifier contract: the IIdentifier switch and interval, plus a face result listener.
 */
package tv.athena.live.videoeffect.api.identifier.face

import tv.athena.live.videoeffect.api.identifier.IIdentifier

public interface IFaceIdentifier : IIdentifier {
    /**
     * 设置识别回调
     */
    public fun setFaceIdentifyListener(listener: IFaceIdentifierListener?)
}
