/*
 * Listener to which IGestureIdentifier delivers integer gesture identification results.
 */
package tv.athena.live.videoeffect.api.identifier.gesture

public interface IGestureIdentifierListener {

    /**
     * 手势识别结果
     *
     * @param gestureType 手势类型
     */
    public fun onIdentifyGesture(gestureType: Int)
}
