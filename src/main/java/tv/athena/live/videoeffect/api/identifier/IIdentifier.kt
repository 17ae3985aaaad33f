/*
 * Common on/off switch and minimum-interval setting shared by the face, light, gesture and custom
 * identifiers.
 */
package tv.athena.live.videoeffect.api.identifier

public interface IIdentifier {

    public fun enableIdentify(enable: Boolean)

    public fun isEnableIdentify(): Boolean

    public fun setIdentifyInterval(intervalSecond: Double)
}
