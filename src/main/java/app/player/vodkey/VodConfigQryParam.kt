/*
 * Holds a lateinit appId and a nullable uid. toString throws until appId is assigned.
 */
package app.player.vodkey

public class VodConfigQryParam {
    public lateinit var appId: String
    public var uid: String? = null

    public override fun toString(): String = "VodConfigQryParam(appId='$appId', uid=$uid)"
}
