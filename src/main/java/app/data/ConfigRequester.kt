/*
 * Takes a list of config keys and a nullable callback, does nothing with them, and never calls the
 * callback.
 */
package app.data

import java.util.ArrayList
import tv.athena.live.api.IBaseConfigCallback

object ConfigRequester {
    /**
     * 空实现，不发起任何请求
     */
    fun requestConfigs(
        requestKeys: ArrayList<String>,
        callback: IBaseConfigCallback?
    ) {

    }
}
