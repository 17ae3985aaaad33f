/*
 * Returns the business name from Env's app params and the client version from its session config,
 * each null when that config is null.
 */
package app.env2

import tv.athena.live.streambase.Env

fun getBusinessName(): String? {
    return Env.getInstance().getAppParams()?.business
}

fun getBusinessVersion(): String? {
    return Env.getInstance().getSessionConfig()?.clientVersion
}
