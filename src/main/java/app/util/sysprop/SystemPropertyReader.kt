/*
 * Reads Android system properties by reflection. The android.os.SystemProperties class and its
 * get(String) method are looked up once, when the companion initializes. getProperty then falls
 * back to the caller's default whenever the lookup or the call fails.
 */
package app.util.sysprop

import java.lang.reflect.Method

class SystemPropertyReader {
    companion object {
        /**
         * If either lookup fails, this stays null and every getProperty call returns defVal.
         */
        private val propMethod: Method? = findGetMethod(findClass("android.os.SystemProperties"))

        fun getProperty(key: String, defVal: String?): String? {
            val method = propMethod ?: return defVal

            return try {
                // A null result gives defVal. Otherwise the string is trimmed, so " 1 " becomes
                // "1".
                val value = method.invoke(null, key) ?: return defVal
                value.toString().trim()
            } catch (ex: Exception) {
                defVal
            }
        }

        fun findClass(key: String): Class<*>? {
            return try {
                Class.forName(key) ?: throw ClassNotFoundException()
            } catch(ex: Exception) {
                // Class.forName failures fall back to the system class loader. Only a
                // ClassNotFoundException from this second attempt turns into null.
                try {
                    ClassLoader.getSystemClassLoader().loadClass(key)
                } catch(ex: ClassNotFoundException) {
                    null
                }
            }
        }

        fun findGetMethod(clazz: Class<*>?): Method? {
            return try {
                clazz?.getMethod("get", String::class.java)
            } catch (ex: Exception) {
                null
            }
        }
    }
}
