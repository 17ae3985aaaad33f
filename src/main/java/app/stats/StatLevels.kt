package app.stats

/**
 * The stage an update statistics record tells of: none (the check), low (download request), mid
 * (download done), high (patch merged), full (installed). Read as properties, as getters and
 * through `instance`.
 */
object StatLevels {

    @JvmStatic
    val instance: StatLevels
        get() = this

    fun getLevelNone() = 0
    fun getLevelLow() = 1
    fun getLevelMid() = 2
    fun getLevelHigh() = 3
    fun getLevelFull() = 4

    val levelNone @JvmName("levelNone") get() = getLevelNone()
    val levelLow @JvmName("levelLow") get() = getLevelLow()
    val levelMid @JvmName("levelMid") get() = getLevelMid()
    val levelHigh @JvmName("levelHigh") get() = getLevelHigh()
    val levelFull @JvmName("levelFull") get() = getLevelFull()
}
