/*
 * Converts objects to JSON and parses JSON back into a given Type through Gson, making a new Gson
 * instance on every call.
 */
package app.http.util

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtils {
    /**
     * to json
     */
    @JvmStatic
    fun toJson(any: Any): String? {
        return Gson().toJson(any)
    }

    /**
     * from json
     */
    @JvmStatic
    fun <T> fromJson(jsonStr: String, type: Type): T? {
        return Gson().fromJson<T>(jsonStr, type)
    }
}
