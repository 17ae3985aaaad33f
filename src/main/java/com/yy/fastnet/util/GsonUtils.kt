/*
 * Static JSON helpers over one shared Gson built with serializeNulls, so null fields are written
 * as JSON null rather than dropped. Both conversions catch every Throwable, print its stack trace
 * and return null, so callers must treat null as failure.
 */
package com.yy.fastnet.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonUtils {

    companion object {

        @JvmStatic
        fun <T> fromJson(json: String, clazz: Class<T>) : T ? {
            return try {
                gson.fromJson(json,clazz)
            }
            catch (ex: Throwable){
                ex.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun toJson(o: Any): String? {
            return try {
                gson.toJson(o)
            }
            catch (ex: Throwable){
                ex.printStackTrace()
                null
            }
        }

        private val gson : Gson = GsonBuilder().run {
            serializeNulls()
            create()
        }
    }
}
