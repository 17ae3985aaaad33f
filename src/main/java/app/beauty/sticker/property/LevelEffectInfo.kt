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
    val limitType: Long
        get() = levelLimitType.toLong()

    /**
     * Same fields as the generated toString, separated by spaces instead of commas.
     */
    override fun toString(): String {
        return "LevelEffectInfo(levelLimitType=$levelLimitType levelLimitMessage=$levelLimitMessage countDownNum=$countDownNum)"
    }
}
