/*
 * Persists crash timestamps as one comma-separated string under a single key in a private
 * SharedPreferences file; for example, [100, 250] is saved as "100,250".
 */
package live.config2

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.http.util.RuntimeInfo

object CrashTimeStore {
    private var prefs : SharedPreferences?=null

    private fun getPrefs() : SharedPreferences {
        if(prefs == null){
            prefs = RuntimeInfo.appContext?.getSharedPreferences("CrashPref",Context.MODE_PRIVATE)
        }
        // Throws when no app context is available, so every load and save needs
        // RuntimeInfo.appContext set.
        return prefs ?: throw NullPointerException()
    }


    fun loadCrashTimes() : MutableList<Long> {
        val saved: String? = getPrefs().getString("crash_time_info", "")
        if (TextUtils.isEmpty(saved)) {
            return ArrayList()
        }
        // Trailing empty pieces are dropped; a non-numeric piece makes toLong throw
        // NumberFormatException.
        val parts = saved?.split(",")?.dropLastWhile { it.isEmpty() }
        val result: MutableList<Long> = ArrayList(parts?.size ?: 0)
        for (part in parts ?: return result){
            result.add(part.toLong())
        }
        return result
    }

    fun saveCrashTimes(list: List<Long>) {
        val builder = StringBuilder()
        for (timestamp in list) {
            // An empty list saves an empty string, which loads back as an empty list.
            if (builder.isNotEmpty()) {
                builder.append(",")
            }
            builder.append(timestamp)
        }
        // commit() writes to disk before returning.
        getPrefs().edit().putString("crash_time_info", builder.toString()).commit()
    }
}
