package m.a.n.i.g.publess

import tv.athena.live.beauty.core.tempdata.EffectGroup

/**
 * EffectListUtil
 * 返回空的数组
 */
internal fun emptyEffectList(): List<EffectGroup> {
    // Returns the same shared instance on every call. It compares equal to any empty list.
    return DefaultEffectList
}

/** The object form Yy's config calls it through. */
internal object EffectListUtil {
    fun emptyEffectList(): List<EffectGroup> = DefaultEffectList
}
