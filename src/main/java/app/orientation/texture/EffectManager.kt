/*
 * Keeps a process-wide registry of native OrangeFilter effects, keyed by the effect id
 * (`effectId`, which the code treats as an md5). `createEffect` wraps `createEffectInner`, which
 * either reuses a cached effect or builds one from a directory, a `.ofeffect` file or, failing
 * both, a zip path. It then hands the effect to `parseEffectInfo`, which reads each filter's
 * parameters into 1.0 float-slider lists and 2.0 typed lists. Only a successful parse registers
 * the effect, its display name and its filter array. `destroyEffect` unregisters and releases one
 * native handle, and the `setXxxParam` methods forward values to OrangeFilter.
 */
package app.orientation.texture

import android.util.Log
import app.debug.timing.TimeCostCalculator
import app.effect.io.EffectFileUtil
import app.effect.io.EffectLog
import app.effect.io.EffectParamTypeUtil
import app.effect2.EffectFile
import com.cydaria.OrangeFilter
import com.cydaria.OrangeFilter.OFP_Context
import com.cydaria.OrangeFilter.OFP_Effect
import com.cydaria.OrangeFilter.OFP_EffectInfo
import com.cydaria.OrangeFilter.OFP_ParamColor
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.math.min
import tv.athena.live.videoeffect.api.EffectInfo

object EffectManager {


    /**
     * create md5 -> effect
     */
    private val effectsByMd5: MutableMap<String, OrangeFilter.OFP_Effect> =
        Collections.synchronizedMap(HashMap())
    /**
     * Maps effect id to `EffectFile.displayName`; its values are what `getEffectOvoIds` returns.
     */
    private val effectOvoIds = HashMap<String, String>()
    /**
     * Holds the raw `filterList` array from `OFP_EffectInfo`, stored only for effects reporting at
     * least one filter.
     */
    private val filterLists = HashMap<String /*md5*/, IntArray>()

    // key=effectMd5-filterIndex-paramName -> value=val
    private val paramValues = HashMap<String, Float>()

    /**
     * 创建特效入口
     * */
    fun createEffect(ofCtx: OFP_Context, file: EffectFile): EffectInfo? {
        // Any `Throwable`, including one from native calls, is logged and turned into null, so
        // callers only check for null; on a throw the timing end call is skipped.
        try {
            EffectLog.info("OfUtil", "================================================")
            TimeCostCalculator.begin("createEffect-" + file.effectId)
            val info = createEffectInner(ofCtx, file)
            TimeCostCalculator.end("createEffect-" + file.effectId)
            EffectLog.info("OfUtil", "================================================")
            return info
        } catch (e: Throwable) {
            EffectLog.error("OfUtil", "createEffect: error: " + Log.getStackTraceString(e))
            return null
        }
    }


    fun createEffectInner(ofCtx: OFP_Context, effect: EffectFile): EffectInfo? {
        val effectMd5 = effect.effectId
        // Checked before the cache lookup, so even an already cached effect is not returned once
        // its file path is gone.
        if (!EffectFileUtil.fileExists(effect.filePath)) {
            EffectLog.error("OfUtil", "createEffectInner: ignore, not exist file: $effect")
            return null
        }
        var newEffect = effectsByMd5[effectMd5]
        // Branch order matters: cache hit first, then directory, then the `.ofeffect` suffix, and
        // anything else is passed whole as a zip path.
        when {
            newEffect != null -> {
                EffectLog.warn("OfUtil", "createEffectInner: reused the exist effect: $effectMd5")
            }
            File(effect.filePath).isDirectory -> /* directory */ {
                EffectLog.info("OfUtil", "createEffectInner: create from dir: $effectMd5")
                // A directory in which `firstEffectPath` finds nothing leaves `newEffect` null and
                // ends in the error return below.
                val firstEffectPath = EffectFileUtil.firstEffectPath(effect.filePath)
                if (firstEffectPath != null) {
                    newEffect = OrangeFilter.createEffect(
                        ofCtx,
                        effect.filePath,
                        File(firstEffectPath).name
                    )
                }
            }
            effect.filePath.endsWith(".ofeffect") -> /* .ofeffect file */ {
                EffectLog.info("OfUtil", "createEffectInner: create from .ofeffect: $effectMd5")
                val file = File(effect.filePath)
                // Example: "/x/y/a.ofeffect" is passed as directory "/x/y" and name "a.ofeffect".
                newEffect = OrangeFilter.createEffect(ofCtx, file.parent, file.name)
            }
            else -> /* .zip file */ {
                EffectLog.info("OfUtil", "createEffectInner: create from zip: $effectMd5")
                newEffect = OrangeFilter.createEffect(ofCtx, effect.filePath, null)
            }
        }
        newEffect ?: kotlin.run {
            EffectLog.error(
                "OfUtil",
                "createEffect: error, OFP_Effect is null, from=$effectMd5"
            )
            return null
        }
        // 读取 ui_info 配置
        val uiInfoPath = when {
            effect.filePath.endsWith(".ofeffect") ->
                EffectFileUtil.resolveUiInfoPath(File(effect.filePath).parent)
            else -> null
        }
        val info = parseEffectInfo(ofCtx, newEffect, uiInfoPath, effectMd5, effect)
        // Releases only a freshly created effect whose parse failed. A reused effect is the same
        // object as the cached entry, so the identity check keeps it alive.
        if (info == null && effectsByMd5[effectMd5] !== newEffect) {
            OrangeFilter.release(newEffect)
        }
        return info
    }

    /**
     * 根据特效 id 数据，配置特效参数值默认值
     * */
    fun parseEffectInfo(
        ofCtx: OFP_Context,
        ofEffect: OFP_Effect,
        uiInfoPath: String?,
        effectMd5: String,
        effect: EffectFile
    ): EffectInfo? {
        // Fills the info struct from native code, then builds one `FilterInfo` and one
        // `ColorFilterInfo` per filter index, then registers the effect and returns the combined
        // `EffectInfo`.
        val effectInfo = OFP_EffectInfo()
        //获取特效信息
        val retCode = OrangeFilter.getEffectInfo(ofCtx, ofEffect, effectInfo)
        // A non-zero code returns before any map is touched, so the effect stays unregistered and
        // the caller releases it.
        if (retCode != 0) {
            EffectLog.error("OfUtil", "parseEffectInfo: getEffectInfo error, result=$retCode")
            return null
        }

        // 解析滤镜信息 1.0
        val filterList = ArrayList<EffectInfo.FilterInfo>()
        // 解析滤镜信息 2.0
        val filterListColor = ArrayList<EffectInfo.ColorFilterInfo>()
        EffectLog.info(
            "OfUtil",
            "parseEffectInfo: filterCount=${effectInfo.filterCount} from=${effectMd5}"
        )
        if (effectInfo.filterList != null && effectInfo.filterCount > 0) {
            // `min` bounds the loop by the array length too. Example: `filterCount` 3 with an
            // array of 2 visits only indices 0 and 1.
            for (filterIndex in 0 until min(effectInfo.filterCount, effectInfo.filterList.size)) {
                val filterParams = ArrayList<EffectInfo.ParamInfo>()
                // 解析滤镜信息 2.0
                val filterParamsColor = ArrayList<EffectInfo.ColorParamInfo>()
                val filterParamsCount = OrangeFilter.getFilterParamCount(ofEffect, filterIndex)
                EffectLog.info(
                    "OfUtil",
                    "----filterIndex=$filterIndex, paramsCount=$filterParamsCount----"
                )
                for (paramIndex in 0 until filterParamsCount) {
                    val paramName =
                        OrangeFilter.getFilterParamName(ofEffect, filterIndex, paramIndex)

                    // A null or empty name is skipped outright and lands in neither list.
                    if (!paramName.isNullOrEmpty()) {
                        val paramDetail =
                            OrangeFilter.getFilterParamfDetail(ofEffect, filterIndex, paramName)
                        // 是浮点吗？1.0 滤镜结构
                        if (paramDetail != null && !paramDetail.name.isNullOrEmpty()) {
                            // 只添加 type 为 0 的数字滑动条
                            if (paramDetail.type != 0) {
                                // A float detail whose type is not 0 is logged and skipped; it
                                // does not fall through to the 2.0 typed branch.
                                EffectLog.warn(
                                    "OfUtil",
                                    "filterIndex=$filterIndex, paramIndex=$paramIndex, invalid paramType"
                                )
                                continue
                            }
                            val defVal = paramDetail.`val`
                            EffectLog.info(
                                "OfUtil",
                                "paramName=${paramDetail.name}, val=${paramDetail.`val`}，del=${paramDetail.defVal}"
                            )

                            // The `paramIndex` field of `ParamInfo` receives the filter index, and
                            // both `val` and `del` carry the current value.
                            filterParams.add(
                                EffectInfo.ParamInfo(
                                    effectId = effectMd5,
                                    paramIndex = filterIndex,
                                    name = paramDetail.name,
                                    `val` = paramDetail.`val`,
                                    del = defVal,
                                    min = paramDetail.minVal,
                                    max = paramDetail.maxVal
                                )
                            )
                            // 记录默认值
                            paramValues[effectMd5 + "-" + filterIndex + "-" + paramDetail.name] =
                                paramDetail.`val`
                        } else {
                            // --->>>>> 2.0如下
                            // 获取参数类型
                            val paramType =
                                OrangeFilter.getFilterParamType(ofEffect, filterIndex, paramName)
                            // Reached when there is no named float detail. The native type is
                            // mapped through `EffectParamTypeUtil`, and the value is left null for
                            // the caller to fill.
                            var paramTypeEnum = EffectParamTypeUtil
                                .convertParamType(paramName, paramType)
                            filterParamsColor.add(
                                EffectInfo.ColorParamInfo(
                                    effectId = effectMd5,
                                    paramIndex = filterIndex,
                                    paramName = paramName,
                                    paramType = paramTypeEnum,
                                    value = null
                                )
                            )

                        }
                    }
                }

                // 1.0前端结构上报
                filterList.add(
                    EffectInfo.FilterInfo(
                        effectId = effectMd5,
                        filterIndex = filterIndex,
                        filterParams = filterParams
                    )
                )
                // 2.0前端结构上报
                filterListColor.add(
                    EffectInfo.ColorFilterInfo(
                        effectId = effectMd5,
                        filterIndex = filterIndex,
                        filterParams = filterParamsColor
                    )
                )
            }
            // Each filter index contributes one entry to each list, even when its parameter lists
            // are empty.
            filterLists[effectMd5] = effectInfo.filterList
        }

        // Registration happens whatever the filter count; re-registering a reused effect
        // overwrites the entry with the same object.
        effectsByMd5[effectMd5] = ofEffect
        // key=md5, value=ovo-id
        effectOvoIds[effectMd5] = effect.displayName

        // 解析混音参数
        val mixedEffectConfig =
            EffectFileUtil.parseMixedEffectConfig(effectMd5, uiInfoPath)

        // `resPath` is always empty here, and `mixedConfig` may come from a null `uiInfoPath`.
        return EffectInfo(
            effectId = effectMd5,
            resPath = "",
            duration = effectInfo.duration,
            filterList = filterList,
            mixedConfig = mixedEffectConfig,
            filterListV2 = filterListColor
        )
    }

    fun getEffect(effectMd5: String): OrangeFilter.OFP_Effect? {
        return effectsByMd5[effectMd5]
    }

    /**
     * Returns a snapshot list, so later map changes do not show through it.
     */
    fun getEffectOvoIds(): List<String> {
        return effectOvoIds.values.toList()
    }

    /**
     * A snapshot of the live handles; callers must not use one after `destroyEffect` has released
     * it.
     */
    fun listEffects(): List<OrangeFilter.OFP_Effect> {
        return effectsByMd5.values.toList()
    }

    /**
     * The id and filter entries are removed even when no effect is cached; the result is true only
     * if a native effect was found and released.
     */
    fun destroyEffect(effectMd5: String): Boolean {
        filterLists.remove(effectMd5)
        effectOvoIds.remove(effectMd5)
        effectsByMd5.remove(effectMd5)?.let {
            EffectLog.info(
                "OfUtil",
                "destroyEffect: ${it.nativePtr}"
            )
            OrangeFilter.release(it)
            return true
        }
        return false
    }

    /**
     * 设置浮点型属性
     * @param paramName 参数名称
     * @param value 参数值
     */
    fun setFloatParam(
        ofEffect: OFP_Effect,
        filterIndex: Int,
        paramName: String,
        value: Float
    ): Boolean {
        // Each setter returns true only for native return code 0 and passes `filterIndex` and
        // `paramName` through unchecked.
        val ret = OrangeFilter.setFilterParamf(ofEffect, filterIndex, paramName, value)
        return ret == 0
    }

    /**
     * 设置字符串型属性
     * @param paramName 参数名称
     * @param paramValue 参数值
     */
    fun setStringParam(
        ofEffect: OFP_Effect,
        filterIndex: Int,
        paramName: String,
        paramValue: String
    ): Boolean {
        val ret = OrangeFilter.setFilterParamString(ofEffect, filterIndex, paramName, paramValue)
        return ret == 0
    }

    /**
     * 设置颜色类型属性
     * @param paramName 参数名称
     * @param paramValue 参数值
     */
    fun setColorParam(
        ofEffect: OFP_Effect,
        filterIndex: Int,
        paramName: String,
        paramValue: OFP_ParamColor
    ): Boolean {
        val ret = OrangeFilter.setFilterParamColor(ofEffect, filterIndex, paramName, paramValue)
        return ret == 0
    }

    /**
     * 设置布尔类型属性
     * @param paramName 参数名称
     * @param value 参数值
     */
    fun setBoolParam(
        ofEffect: OFP_Effect,
        filterIndex: Int,
        paramName: String,
        value: Boolean
    ): Boolean {
        val ret = OrangeFilter.setFilterParamb(ofEffect, filterIndex, paramName, value)
        return ret == 0
    }

    /**
     * 设置int类型属性
     * @param paramName 参数名称
     * @param value 参数值
     */
    fun setIntParam(
        ofEffect: OFP_Effect,
        filterIndex: Int,
        paramName: String,
        value: Int
    ): Boolean {
        val ret = OrangeFilter.setFilterParami(ofEffect, filterIndex, paramName, value)
        return ret == 0
    }


    /**
     * Only forgets the mappings; unlike `destroyEffect`, it calls no `OrangeFilter.release`.
     */
    fun clearAll() {
        EffectLog.info("OfUtil", "clear all cache mapping")
        effectsByMd5.clear()
        filterLists.clear()
        effectOvoIds.clear()
        paramValues.clear()
    }
}
