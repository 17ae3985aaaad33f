package com.yy.fastnet.util

import b.i.b.e_2
import b.i.b.f_2

class GsonUtils {

    companion object {

        @JvmStatic
        fun <T> fromJson(json: String, clazz: Class<T>) : T ? {
            // Any Throwable is printed and turned into null, so callers must handle a null result.
            return try {
                gson.a(json,clazz)
            }
            catch (ex: Throwable){
                ex.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun toJson(o: Any): String? {
            return try {
                // A failure is printed and null is returned instead of throwing.
                gson.a(o)
            }
            catch (ex: Throwable){
                ex.printStackTrace()
                null
            }
        }

        /**
         * Built once when the companion loads and shared by all calls.
         */
        private val gson : e_2 = f_2().run {
            c()
            a()
        }
    }
}
