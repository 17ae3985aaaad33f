package app.effect.io

import tv.athena.live.videoeffect.api.EffectInfo
import java.util.Collections
import java.util.HashMap

/**
 * The cache class of effect parameters
 */
object EffectParamCache {

    /**
     * key is renderId
     * value is another map, its key is [EffectInfo.ParamInfo.effectId]-[EffectInfo.ParamInfo.paramIndex]-[EffectInfo.ParamInfo.name], its value is a [EffectInfo.ParamInfo]
     */
    val paramInfoMap: MutableMap<String, HashMap<String, EffectInfo.ParamInfo>> = Collections.synchronizedMap(HashMap())

    /**
     * key is renderId
     * value is another map, its key is [EffectInfo.ColorParamInfo.effectId]-[EffectInfo.ColorParamInfo.paramIndex]-[EffectInfo.ColorParamInfo.paramName], its value is a [EffectInfo.ColorParamInfo]
     */
    val paramInfoV2Map: MutableMap<String, HashMap<String, EffectInfo.ColorParamInfo>> = Collections.synchronizedMap(HashMap())

    /**
     * Add [EffectInfo.ParamInfo]
     */
    fun putParamInfo(renderId: String?, paramInfo: EffectInfo.ParamInfo) {
        // A null renderId is dropped without storing anything.
        if (renderId != null) synchronized(paramInfoMap) {
            var map = paramInfoMap[renderId]
            // The inner map for a renderId is created on its first put.
            if (map == null) {
                map = HashMap()
                paramInfoMap[renderId] = map
            }
            // The key joins effectId, paramIndex and name with dashes. For example, effect 7,
            // index 0 and name "x" give "7-0-x". A later put with the same key replaces the
            // earlier entry.
            map[paramInfo.effectId.toString() + "-" + paramInfo.paramIndex + "-" + paramInfo.name] = paramInfo
        }
    }

    /**
     * Gets a list of [EffectInfo.ParamInfo] by [renderId]
     */
    fun getParamInfoList(renderId: String?): List<EffectInfo.ParamInfo>? {
        return if (renderId == null) {
            null
        } else {
            val map = paramInfoMap[renderId]
            // Null when renderId is null or nothing was stored for it. Otherwise this is a new
            // list of the stored values, in no set order.
            synchronized(paramInfoMap) { map?.values?.toList() }
        }
    }

    /**
     * Gets a list of [EffectInfo.ColorParamInfo] by [renderId]
     */
    fun getParamInfoV2List(renderId: String?): List<EffectInfo.ColorParamInfo>? {
        return if (renderId == null) {
            null
        } else {
            val map = paramInfoV2Map[renderId]
            synchronized(paramInfoV2Map) { map?.values?.toList() }
        }
    }

    /**
     * Adds [EffectInfo.ColorParamInfo]
     */
    fun putParamInfoV2(renderId: String?, paramInfo: EffectInfo.ColorParamInfo) {
        if (renderId != null) synchronized(paramInfoV2Map) {
            var map = paramInfoV2Map[renderId]
            if (map == null) {
                map = HashMap()
                paramInfoV2Map[renderId] = map
            }
            // Same key scheme as putParamInfo but with paramName. A duplicate key overwrites the
            // earlier entry.
            map[paramInfo.effectId.toString() + "-" + paramInfo.paramIndex + "-" + paramInfo.paramName] = paramInfo
        }
    }

    /**
     * remove [EffectInfo.ParamInfo] and [EffectInfo.ColorParamInfo] by [renderId]
     */
    fun removeParamInfos(renderId: String?) {
        // Both caches are emptied for this renderId. A null renderId leaves both untouched.
        if (renderId != null) {
            paramInfoMap.remove(renderId)
        }
        if (renderId != null) {
            paramInfoV2Map.remove(renderId)
        }
    }

    /**
     * clear all [EffectInfo.ParamInfo] and [EffectInfo.ColorParamInfo]
     */
    fun clearParamInfos() {
        paramInfoMap.clear()
        paramInfoV2Map.clear()
    }


}
