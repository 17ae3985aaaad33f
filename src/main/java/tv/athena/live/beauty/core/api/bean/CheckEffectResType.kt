package tv.athena.live.beauty.core.api.bean

/**
 * 编辑特效检查资源是否下载完成的类型
 */
sealed interface CheckEffectResType {
    /**
     * a型：本地有资源，直接引用。本地无资源，进行下载，下载完成后引用该资源。
     */
    class TypeA : CheckEffectResType

    /**
     * b型：本地若无特效，则进行下载，下载完成后引用该资源
     */
    class TypeB : CheckEffectResType
}
