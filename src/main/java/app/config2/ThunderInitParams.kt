package app.config2

import android.content.Context
import android.os.Looper

/**
 * Looper is nullable for threads without one; context and appId are required.
 */
class ThunderInitParams(
    /**
     * android application context
     */
    val appContext: Context,
    /**
     * bussiness appid
     */
    val appId: String,
    /**
     * run thread,have no looper thread is fault looper be nullable
     */
    val thunderRunLooper: Looper?,
) {
    /** need destroy thunder ,default false  是否需要释放sdk,默认false */
    var needDestroyThunder = false
    /** sdk area type 地区类别 */
    var areaType = 10
    /**
     * appId is quoted so surrounding spaces show in logs.
     */
    override fun toString(): String {
        return "ThunderInitParams(appContext=$appContext, appId='$appId', thunderRunLooper=$thunderRunLooper, needDestroyThunder=$needDestroyThunder, areaType=$areaType)"
    }

}
