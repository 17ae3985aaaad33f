/*
 * Holds the local fallback beauty data: single effects for clarity, makeup, skin smoothing,
 * opacity and the default panel selection, plus the default group lists. Each one has both a
 * current and an "old" variant. Every field starts as an empty server effect or the shared empty
 * effect list, and stays that way until update replaces them all at once. toString prints compact
 * forms of each field for logging.
 */
package m.a.n.i.g.publess

import m.a.n.i.g.effect.createEmptyServerEffect
import m.a.n.i.g.effect.formatEffectGroups
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

/**
 * [BeautyLocalDefaultData]
 */
class BeautyLocalDefaultData {
    // 本地兜底清晰化
    var localClearTopic: ServerEffect = createEmptyServerEffect()
    // 本地兜底美妆
    var localPartLightServerEffect: ServerEffect = createEmptyServerEffect()

    // 本地兜底磨皮
    var localSkinTopic: ServerEffect = createEmptyServerEffect()

    // 本地兜底不透明度
    var localSoftOpacityTopic: ServerEffect = createEmptyServerEffect()

    // 本地兜底美颜
    var defaultBeautyLists: List<EffectGroup> = emptyEffectList()

    /**
     * Like defaultBeautyLists, this starts as the shared empty list, which compares equal to any
     * empty list.
     */
    var defaultBeautyListsOld: List<EffectGroup> = emptyEffectList()

    /**
     * 美颜面板默认选择项
     */
    var localDefaultFace: ServerEffect = createEmptyServerEffect()

    /**
     * 旧版本的面板默认选择项
     */
    var localDefaultFaceOld: ServerEffect = createEmptyServerEffect()

    /**
     * Replaces all eight values together, so no caller can leave the current and old variants from
     * different updates. The lists are stored as given, not copied.
     */
    fun update(
        localClearTopic: ServerEffect,
        localPartLightServerEffect: ServerEffect,
        localSkinTopic: ServerEffect,
        localSoftOpacityTopic: ServerEffect,
        localDefaultFace: ServerEffect,
        localDefaultFaceOld: ServerEffect,
        defaultBeautyLists: List<EffectGroup>,
        defaultBeautyListsOld: List<EffectGroup>
    ) {
        this.localClearTopic = localClearTopic
        this.localPartLightServerEffect = localPartLightServerEffect
        this.localSkinTopic = localSkinTopic
        this.localSoftOpacityTopic = localSoftOpacityTopic
        this.localDefaultFace = localDefaultFace
        this.localDefaultFaceOld = localDefaultFaceOld
        this.defaultBeautyLists = defaultBeautyLists
        this.defaultBeautyListsOld = defaultBeautyListsOld
    }

    /**
     * The property already produces a JVM getter named getDefaultBeautyListsOld. The explicit
     * function needs a different JVM name to avoid a clash, and Java callers see it as
     * defaultBeautyListsOldOf.
     */
    @JvmName("defaultBeautyListsOldOf")
    fun getDefaultBeautyListsOld() = defaultBeautyListsOld

    @JvmName("localDefaultFaceOldOf")
    fun getLocalDefaultFaceOld() = localDefaultFaceOld

    /**
     * Uses toSimpleString and formatEffectGroups so logs stay short instead of dumping full effect
     * objects.
     */
    override fun toString(): String {
        return "BeautyLocalDefaultData(" +
            "localClearTopic=${localClearTopic.toSimpleString()}, " +
            "localPartLightServerEffect=${localPartLightServerEffect.toSimpleString()}, " +
            "localSkinTopic=${localSkinTopic.toSimpleString()}, " +
            "localSoftOpacityTopic=${localSoftOpacityTopic.toSimpleString()}, " +
            "defaultBeautyLists=${defaultBeautyLists.formatEffectGroups()}, " +
            "defaultBeautyListsOld=${defaultBeautyListsOld.formatEffectGroups()}, " +
            "localDefaultFace=${localDefaultFace.toSimpleString()}, " +
            "localDefaultFaceOld=${localDefaultFaceOld.toSimpleString()}" +
            ")"
    }
}
