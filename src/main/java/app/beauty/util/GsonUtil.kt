/*
 * Wraps one shared Gson instance with default settings. parseObject logs any parse error and
 * returns null, while fromJson lets Gson's exception reach the caller.
 */
package app.beauty.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtil {
    private val gson: Gson

    init {
        GsonBuilder()
        gson = Gson()
    }

    fun getGson(): Gson = gson

    /**
     * 将JSONString解析为一个Model实体类
     */
    fun <T> parseObject(value: String, clazz: Class<T>): T? {
        var data: T? = null
        try {
            data = gson.fromJson(value, clazz)
        } catch (e: Exception) {
            BeautyLog.logError("GsonUtil", "parseObject Error!! " + e.message)
        }
        return data
    }

    fun toJson(obj: Any?): String? {
        // Gson writes a null argument as the string "null".
        return gson.toJson(obj)
    }

    fun <T> fromJson(values: String, clazz: Class<T>): T {
        return gson.fromJson(values, clazz)
    }
}
