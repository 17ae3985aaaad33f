/*
 * Builds the token JSON string that AvpTokenManager passes to the engine. The auth token and uid
 * go into a nested "base" object, and each extra parameter goes at the top level.
 */
package app.live.avp

import app.log4.LogFacade
import app.monitor.SafeParser
import org.json.JSONObject
import java.util.HashMap

object AvpTokenJsonMaker {
    private const val TAG = "AvpTokenJsonMaker"
    fun makeTokenJson(uid: Long, authWebToken: String?, extraParams: Map<String, Any?>?): String? {
        var jsonObjectStr: String? = null
        try {
            val jsonObject = JSONObject()
            val baseJsonObject = JSONObject()
            jsonObject.putOpt("base", baseJsonObject)
            baseJsonObject.putOpt("auth", authWebToken)
            baseJsonObject.putOpt("uid", uid)
            if (extraParams != null && extraParams.isNotEmpty()) {
                for ((key, v) in extraParams) {
                    // -1 is both the fallback and the "not an int" marker, so a value that is
                    // itself -1 goes to the else branch and is put unconverted.
                    val intValue = SafeParser.parseInt(v, -1)
                    if (intValue != -1) {
                        jsonObject.putOpt(key, intValue)
                    } else {
                        // A HashMap value becomes a nested JSON object instead of being stored as
                        // a raw map.
                        if (v is HashMap<*, *>) {
                            jsonObject.put(key, JSONObject(v))
                        } else {
                            jsonObject.put(key, v)
                        }
                    }
                }
            }
            jsonObjectStr = jsonObject.toString()
        } catch (e: Throwable) {
            LogFacade.error(TAG, "makeTokenJsonStr error, ", e)
        }
        return jsonObjectStr
    }
}
