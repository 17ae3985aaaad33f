/*
 * Holds six nullable strings that start empty rather than null. toString quotes each one, so an
 * untouched field prints as '' and a field set to null prints as 'null'.
 */
package app.player.vodkey

public class VodPlayerCreateParams {
    public var appid: String? = ""
    public var uid: String? = ""
    public var channelId: String? = ""
    public var userArea: String? = ""
    public var appVer: String? = ""
    public var sceneId: String? = ""

    public override fun toString(): String =
        "VodPlayerCreateParams(" +
            "appid='$appid', " +
            "uid='$uid', " +
            "channelId='$channelId', " +
            "userArea='$userArea', " +
            "appVer='$appVer', " +
            "sceneId='$sceneId')"
}
