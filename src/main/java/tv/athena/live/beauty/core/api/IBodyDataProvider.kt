package tv.athena.live.beauty.core.api

import org.json.JSONObject

/**
 * The host's saved body effect params (param name to value), restored when the app comes back to
 * the foreground.
 */
interface IBodyDataProvider {
    fun getBodyEffectParamsOnForegroundResume(): JSONObject?
}
