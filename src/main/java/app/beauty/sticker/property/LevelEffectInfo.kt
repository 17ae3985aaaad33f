/*
 * Holds an effect's level-limit type, locked message and countdown, and derives lock flags from
 * the type.
 */
package app.beauty.sticker.property

data class LevelEffectInfo(
    // 等级限制类型
    val levelLimitType: Int,
    /**
     * Level locked tip
     */
    val levelLimitMessage: String?,
    /**
     * 倒数时间
     */
    val countDownNum: Long? = null
) {
    /**
     * limitType widens the Int type to Long. hasLevelLocked delegates the check to
     * BeautyModeChecker.isSupportedMode.
     */
    val limitType: Long
        get() = levelLimitType.toLong()

    // 等级锁定道具（类型 1、3），与 ServerEffect.isLevelLockedType 相同
    val hasLevelLocked: Boolean
        get() = app.beauty.scope.BeautyModeChecker.isSupportedMode(levelLimitType)

    // 限时免费道具（类型 2），与 ServerEffect.isLevelTimeLimitedType 相同
    val levelLimitEffectUse: Boolean
        get() = levelLimitType == 2

    override fun toString(): String {
        return "LevelEffectInfo(levelLimitType=$levelLimitType levelLimitMessage=$levelLimitMessage countDownNum=$countDownNum)"
    }
}
