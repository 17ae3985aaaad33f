package m.a.n.i.g.publess

import tv.athena.live.beauty.core.tempdata.EffectGroup

/**
 * 空的 EffectGroup 列表
 */
internal object DefaultEffectList : AbstractList<EffectGroup>() {
    override val size: Int get() = 0
    override fun get(index: Int): EffectGroup {
        throw IndexOutOfBoundsException("Empty list doesn't contain element at index $index.")
    }

    /**
     * Returns true for this same object and for any other empty list.
     */
    override fun equals(other: Any?): Boolean = other is List<*> && other.isEmpty()

    override fun toString(): String = "DefaultEffectList"
}
