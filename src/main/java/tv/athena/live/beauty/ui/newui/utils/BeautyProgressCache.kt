/*
 * Keeps filter and makeup levels per ovoId in a shared map and mirrors that map to default
 * preferences as a JSON array. The constructor loads the stored array in the background.
 * saveFilterValue updates the map at once and then, after that load, rewrites the whole array
 * under a key built from liveTimestamp.
 */
package tv.athena.live.beauty.ui.newui.utils

import app.beauty.room.LiveBeautyCommonService
import app.beauty.util.BeautyLog
import app.beauty.util.SpUtils
import app.ui.FilterStyleParam
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class BeautyProgressCache(userScope: CoroutineScope, commonService: LiveBeautyCommonService?) {
    companion object {
        const val TAG = "BeautyProgressCache"
    }

    private val user = commonService?.effectSettings
    private val valueCache = ConcurrentHashMap<String, FilterStyleParam>() // 缓存滤镜档位
    /**
     * The IO dispatcher is used for preference access, and the SupervisorJob keeps a failure in
     * the load or in one save from cancelling the other launches in this scope.
     */
    private val scope = CoroutineScope(userScope.coroutineContext + Dispatchers.IO + SupervisorJob())
    private val loadJob: Job

    private fun getCacheKey(): String {
        return "BeautyProgressCache_${user?.liveTimestamp}"
    }

    init {
        // Loading runs in the background, so getFilterValue returns null for every ovoId not saved
        // since until it has finished.
        loadJob = scope.launch {
            val cacheJson = SpUtils.getDefaultPreferences().getString(getCacheKey(), "[]")
            cacheJson?.let { jsonStr ->
                try {
                    val jsonArray = JSONArray(jsonStr)
                    BeautyLog.logInfo(TAG, "[initUser] user:${user?.liveTimestamp}, cacheJson:$cacheJson")
                    for (it in 0 until jsonArray.length()) {
                        val jsonObj = jsonArray.getJSONObject(it)
                        val ovoId = jsonObj.optString("ovoId")
                        val filterParam = jsonObj.optString("filterParam")
                        val makeUp = jsonObj.optString("makeUpParam")
                        // Entries with no ovoId, or with both params empty, are skipped, and a
                        // non-numeric string becomes null, so {"ovoId":"a","filterParam":"0.5"}
                        // yields 0.5 and null.
                        if (ovoId.isNotEmpty() && (filterParam.isNotEmpty() || makeUp.isNotEmpty())) {
                            val value = FilterStyleParam(
                                filterParam.toFloatOrNull(),
                                makeUp.toFloatOrNull()
                            )
                            // putIfAbsent keeps a value that saveFilterValue stored before the
                            // load reached this entry, rather than replacing it with the older
                            // stored one.
                            valueCache.putIfAbsent(ovoId, value)
                        }
                    }
                } catch (e: Exception) {
                    BeautyLog.logError(TAG, "[initUser] e:${e}")
                }
            }
        }
    }

    fun getFilterValue(ovoId: String): FilterStyleParam? {
        return valueCache[ovoId]
    }

    fun saveFilterValue(ovoId: String, value: FilterStyleParam) {
        valueCache[ovoId] = value
        scope.launch {
            // Waiting for the load makes the snapshot include the stored entries; writing earlier
            // would replace the preference with only the values saved so far.
            loadJob.join()
            val jsonArray = JSONArray()
            valueCache.forEach { (key, value) ->
                val jsonObj = JSONObject()
                jsonObj.put("ovoId", key)
                // JSONObject.put with a null value leaves the key out, which optString reads back
                // as an empty string on the next load.
                jsonObj.put("filterParam", value.filterParam)
                jsonObj.put("makeUpParam", value.makeUpParam)
                jsonArray.put(jsonObj)
            }
            val cacheJson = jsonArray.toString()
            BeautyLog.logInfo(TAG, "[saveFilterLastValue] ovoId:$ovoId, cacheJson:$cacheJson")
            SpUtils.getDefaultPreferences().edit().putString(getCacheKey(), cacheJson).apply()
        }
    }
}
