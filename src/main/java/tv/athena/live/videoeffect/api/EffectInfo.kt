/*
 * Holds the render settings for one effect as a tree of value objects: EffectInfo carries the
 * resource path and duration plus three optional groups. The groups are beauty filters (FilterInfo
 * holding ParamInfo, each with an optional ParamValue), a MixedConfig of MixedParam entries, and
 * colour filters (ColorFilterInfo holding ColorParamInfo). Most levels repeat effectId and keep
 * renderId as a var, so it can be set after construction. Every class writes its own equals and
 * hashCode, and a parent's equality descends through its nested lists, so two effects are equal
 * only when all nested parameters match in order. None of these types reads or applies the values.
 */
package tv.athena.live.videoeffect.api

/**
 * 特效渲染配置数据类
 *
 * 现支持滤镜参数的配置
 *
 * @property renderId 渲染ID（系统内部生成）
 * @property effectId 特效ID
 * @property resPath 特效路径
 * @property duration 特效持续时间
 * @property filterList 滤镜配置列表(美白/磨皮/美型等)
 * @property mixedConfig 美白/磨皮等参数的统一入口配置
 * @property filterListV2 滤镜配置列表 (色彩滤镜等)
 */
class EffectInfo(
        var renderId: String = "",
        val effectId: String,
        /**
         * 特效路径
         */
        val resPath: String,
        /**
         * 特效时间
         */
        val duration: Long,
        /**
         * 滤镜列表(美白/磨皮/美型等)
         */
        val filterList: List<FilterInfo>?,
        /**
         * 美白/磨皮等参数的统一入口配置
         */
        val mixedConfig: MixedConfig?,
        /**
         * 滤镜列表 (色彩滤镜等)
         */
        val filterListV2: List<ColorFilterInfo>?
) {

        /**
         * 描述摘要信息
         */
        val summary: String
                get() = "EffectInfo(effectId=$effectId)"

        /**
         * 滤镜参数的定义
         *
         * @property filterIndex 序号
         * @property filterParams 参数列表
         * @property effectId 特效ID
         * @property renderId 渲染ID（系统内部生成）
         */
        class FilterInfo(
                var renderId: String = "",
                val effectId: String,
                val filterIndex: Int,
                val filterParams: List<ParamInfo>?
        ) {
                /**
                 * Prints only filterIndex and the nested params, so renderId and effectId never
                 * appear in the log output of a FilterInfo.
                 */
                override fun toString(): String {
                        return "FilterInfo(filterIndex=$filterIndex, filterParams=$filterParams)"
                }


                /**
                 * Equal only to another FilterInfo with the same ids, index and parameter list.
                 * The list is compared with List.equals, element by element in order, so the same
                 * params in another order, or a null list against an empty one, compare unequal.
                 */
                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is FilterInfo) return false

                        if (renderId != other.renderId) return false
                        if (effectId != other.effectId) return false
                        if (filterIndex != other.filterIndex) return false
                        if (filterParams != other.filterParams) return false

                        return true
                }

                /**
                 * Folds the four fields that equals checks with the usual 31 multiplier, letting
                 * Int overflow wrap. For example, with filterIndex 2 and null params the result is
                 * ((h(renderId)*31 + h(effectId))*31 + 2)*31 + 0. Because renderId is a var,
                 * reassigning it after the object is stored in a hash-based set or map changes its
                 * hash.
                 */
                override fun hashCode(): Int {
                        var result = renderId.hashCode()
                        result = 31 * result + effectId.hashCode()
                        result = 31 * result + filterIndex.hashCode()
                        // A null list adds 0, while an empty list adds its List hash of 1, so the
                        // two cases stay apart here just as they do in equals.
                        result = 31 * result + (filterParams?.hashCode() ?: 0)
                        return result
                }
        }

        /**
         * 美颜参数的定义
         *
         * @property effectId 特效ID
         * @property renderId 渲染ID（系统内部生成）
         */
        class ParamInfo(
                var renderId: String = "",
                val effectId: String,
                /**
                 * 序号
                 */
                val paramIndex: Int,
                /**
                 * 美颜参数名
                 */
                val name: String,
                /**
                 * 美颜中数值
                 */
                var `val`: Float = 0F,
                /**
                 * 美颜中缺省值
                 */
                val del: Float,
                /**
                 * 美颜中最小值
                 */
                val min: Float,
                /**
                 * 美颜中最大值
                 */
                val max: Float,

                var paramValue: ParamValue? = null

        ) {
                /** The value under the name the matting render reads and writes it by. */
                var floatVal: Float
                        get() = `val`
                        set(value) { `val` = value }

                /**
                 * Compares all nine constructor properties, including the current value and
                 * paramValue. Two params with the same name and range therefore differ as soon as
                 * one of them is changed through val or floatVal.
                 */
                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is ParamInfo) return false

                        if (renderId != other.renderId) return false
                        if (effectId != other.effectId) return false
                        if (paramIndex != other.paramIndex) return false
                        if (name != other.name) return false
                        if (`val` != other.`val`) return false
                        if (del != other.del) return false
                        if (min != other.min) return false
                        if (max != other.max) return false
                        // paramValue is compared with ParamValue.equals, which descends into its
                        // type and its boxed values.
                        if (paramValue != other.paramValue) return false

                        return true
                }

                /**
                 * The hash covers the same nine fields. Float fields contribute their bit pattern
                 * through Float.hashCode, and a null paramValue adds 0. Writing val or renderId
                 * while the object sits in a hash container changes this result.
                 */
                override fun hashCode(): Int {
                        var result = renderId.hashCode()
                        result = 31 * result + effectId.hashCode()
                        result = 31 * result + paramIndex.hashCode()
                        result = 31 * result + name.hashCode()
                        result = 31 * result + `val`.hashCode()
                        result = 31 * result + del.hashCode()
                        result = 31 * result + min.hashCode()
                        result = 31 * result + max.hashCode()
                        result = 31 * result + (paramValue?.hashCode() ?: 0)
                        return result
                }

                /**
                 * Includes every field except paramIndex.
                 */
                override fun toString(): String {
                        return "ParamInfo(name=$name, val=${`val`}, del=$del, min=$min, max=$max, paramValue=$paramValue, effectId=$effectId, renderId=$renderId)"
                }
        }

        /**
         * Tags what kind of object ParamValue.value holds; nothing in these classes checks that
         * the value matches its tag.
         */
        enum class ValueType {
                Float,
                String,
                Color,
                Bool,
                UnKnow
        }

        /**
         * A typed value with an optional default, min and max, all stored as Any?, so comparison
         * and hashing depend on whichever boxed type was passed in.
         */
        class ParamValue(val type: ValueType, val value: Any?,
                         val delVal: Any?=null, val minValue: Any?=null, val maxValue : Any?=null) {
                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is ParamValue) return false

                        if (type != other.type) return false
                        // Uses the boxed objects' equals, so a Float 1.0f and a Double 1.0 are not
                        // equal even though the numbers match; the same holds for delVal, minValue
                        // and maxValue.
                        if (value != other.value) return false
                        if (delVal != other.delVal) return false
                        if (minValue != other.minValue) return false
                        if (maxValue != other.maxValue) return false

                        return true
                }

                /**
                 * Starts from the enum hash of type; each nullable slot then adds 0 when null, or
                 * otherwise the boxed value's own hash.
                 */
                override fun hashCode(): Int {
                        var result = type.hashCode()
                        result = 31 * result + (value?.hashCode() ?: 0)
                        result = 31 * result + (delVal?.hashCode() ?: 0)
                        result = 31 * result + (minValue?.hashCode() ?: 0)
                        result = 31 * result + (maxValue?.hashCode() ?: 0)
                        return result
                }

                override fun toString(): String {
                        return "ParamValue(type=$type, value=$value, delVal=$delVal, minValue=$minValue, maxValue=$maxValue)"
                }

        }

        /**
         * 混合参数配置
         */
        class MixedConfig(var renderId : String, val effectId : String, val defaultValue: Float,
                          val mixedParams : List<MixedParam>?) {

                /**
                 * Equal only when the ids, defaultValue and mixedParams list all match. The list
                 * comparison relies on MixedParam.equals, which ignores each param's def field.
                 */
                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is MixedConfig) return false

                        if (renderId != other.renderId) return false
                        if (effectId != other.effectId) return false
                        if (defaultValue != other.defaultValue) return false
                        if (mixedParams != other.mixedParams) return false

                        return true
                }

                /**
                 * The same 31-fold over the four fields that equals uses; a null mixedParams list
                 * adds 0.
                 */
                override fun hashCode(): Int {
                        var result = renderId.hashCode()
                        result = 31 * result + effectId.hashCode()
                        result = 31 * result + defaultValue.hashCode()
                        result = 31 * result + (mixedParams?.hashCode() ?: 0)
                        return result
                }

                override fun toString(): String {
                        return "MixedConfig(renderId=$renderId, effectId=$effectId, defaultValue=$defaultValue, mixedParams=$mixedParams)"
                }
        }

        /**
         * One MixedConfig entry, naming its parameter by filterIndex and paramName with a default
         * and bounds. Note that the constructor takes maxValue before minValue.
         */
        class MixedParam(val filterIndex : Int, val paramName : String, val defValue : Float, val maxValue : Float,
                         val minValue : Float) {

                /**
                 * A mutable value starting at 0.0f, independent of defValue. toString prints it,
                 * but equals and hashCode leave it out.
                 */
                var def : Float = 0.0f

                override fun toString(): String {
                        return "MixedParam(filterIndex=$filterIndex, paramName='$paramName', defValue=$defValue, maxValue=$maxValue, minValue=$minValue, def=$def)"
                }

                /**
                 * Compares only the five constructor values, so two entries that differ just in
                 * def are equal, and changing def does not move an entry within a set or map.
                 */
                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is MixedParam) return false

                        if (filterIndex != other.filterIndex) return false
                        if (paramName != other.paramName) return false
                        if (defValue != other.defValue) return false
                        if (maxValue != other.maxValue) return false
                        if (minValue != other.minValue) return false

                        return true
                }

                /**
                 * Hashes the same five fields as equals and omits def, which keeps hashCode
                 * consistent with equals while def changes.
                 */
                override fun hashCode(): Int {
                        var result = filterIndex.hashCode()
                        result = 31 * result + paramName.hashCode()
                        result = 31 * result + defValue.hashCode()
                        result = 31 * result + maxValue.hashCode()
                        result = 31 * result + minValue.hashCode()
                        return result
                }
        }

        /**
         * 滤镜参数的定义
         *
         * @property filterIndex 序号
         * @property filterParams 参数列表
         * @property effectId 特效ID
         * @property renderId 渲染ID（系统内部生成）
         */
        class ColorFilterInfo(
                var renderId: String = "",
                val effectId: String,
                val filterIndex: Int,
                val filterParams: List<ColorParamInfo>?
        ) {
                /**
                 * The output starts with the label FilterInfo, the same label the other filter
                 * class uses, and omits renderId and effectId.
                 */
                override fun toString(): String {
                        return "FilterInfo(filterIndex=$filterIndex, filterParams=$filterParams)"
                }


                /**
                 * Only another ColorFilterInfo can match, so a FilterInfo with identical fields is
                 * not equal. The nested ColorParamInfo list is compared in order.
                 */
                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is ColorFilterInfo) return false

                        if (renderId != other.renderId) return false
                        if (effectId != other.effectId) return false
                        if (filterIndex != other.filterIndex) return false
                        if (filterParams != other.filterParams) return false

                        return true
                }

                override fun hashCode(): Int {
                        var result = renderId.hashCode()
                        result = 31 * result + effectId.hashCode()
                        result = 31 * result + filterIndex.hashCode()
                        result = 31 * result + (filterParams?.hashCode() ?: 0)
                        return result
                }
        }

        /**
         * One colour-filter parameter. Its value is a mutable Any?, and paramType is a plain Int
         * rather than a ValueType.
         */
        class ColorParamInfo(var renderId: String = "",
                             val effectId: String,
                             val paramIndex: Int,
                             val paramName: String,
                             val paramType: Int,
                             var value: Any?) {

                override fun toString(): String {
                        return "ColorParamInfo(name=$paramName, effectId=$effectId, renderId=$renderId paramType=$paramType value=$value)"
                }

                /**
                 * Compares all six properties. value goes through its runtime type's equals, so
                 * after a write to value the param no longer equals one still holding the old
                 * value.
                 */
                override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is ColorParamInfo) return false

                        if (renderId != other.renderId) return false
                        if (effectId != other.effectId) return false
                        if (paramIndex != other.paramIndex) return false
                        if (paramName != other.paramName) return false
                        if (paramType != other.paramType) return false
                        if (value != other.value) return false

                        return true
                }

                /**
                 * A null value adds 0. renderId and value are vars, so this hash shifts after
                 * either is written, including while the object is stored in a hashed container.
                 */
                override fun hashCode(): Int {
                        var result = renderId.hashCode()
                        result = 31 * result + effectId.hashCode()
                        result = 31 * result + paramIndex.hashCode()
                        result = 31 * result + paramName.hashCode()
                        result = 31 * result + paramType.hashCode()
                        result = 31 * result + (value?.hashCode() ?: 0)
                        return result
                }
        }

        /**
         * Equal only when all seven constructor properties match, descending through the three
         * nested lists and the MixedConfig. summary plays no part.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is EffectInfo) return false

                if (this.renderId != other.renderId) return false
                if (this.effectId != other.effectId) return false
                if (this.resPath != other.resPath) return false
                if (this.duration != other.duration) return false
                if (this.filterList != other.filterList) return false
                if (this.mixedConfig != other.mixedConfig) return false
                if (this.filterListV2 != other.filterListV2) return false

                return true
        }

        /**
         * duration contributes Long.hashCode, the XOR of its high and low 32 bits, and each null
         * group adds 0.
         */
        override fun hashCode(): Int {
                var result = renderId.hashCode()
                result = 31 * result + effectId.hashCode()
                result = 31 * result + resPath.hashCode()
                result = 31 * result + duration.hashCode()
                result = 31 * result + (filterList?.hashCode() ?: 0)
                result = 31 * result + (mixedConfig?.hashCode() ?: 0)
                result = 31 * result + (filterListV2?.hashCode() ?: 0)
                return result
        }

        /**
         * Prints every property, including the full nested lists, so the output grows with the
         * number of filters and params, unlike summary, which shows only effectId.
         */
        override fun toString(): String {
                return "EffectInfo(renderId=$renderId, effectId=$effectId, resPath=$resPath, duration=$duration, filterList=$filterList, mixedConfig=$mixedConfig, filterListV2=$filterListV2)"
        }
}
