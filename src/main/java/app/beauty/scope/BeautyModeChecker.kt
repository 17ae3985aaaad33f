/*
 * Accepts only beauty modes 1 and 3; null or any other value gives false.
 */
package app.beauty.scope

object BeautyModeChecker {

    /**
     * 是否支持当前beautyMode
     */
    fun isSupportedMode(beautyMode: Int?): Boolean {
        return beautyMode == 1 ||
                beautyMode == 3
    }
}
