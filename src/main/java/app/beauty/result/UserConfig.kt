/*
 * Carries user configuration strings, a version number and a default flag.
 */
package app.beauty.result

class UserConfig(
    val yyData: String?,
    val yyDataFlat: String?,
    val lastBeautyVersion: Int,
    val defaultConfigFlag: Int,
    val visualEffects: String?
) {

    /**
     * True only when the flag is exactly 1; 0, 2 or any other value gives false.
     */
    val isDefaultConfig: Boolean
        get() = defaultConfigFlag == 1

    /**
     * Prints the raw flag number under the isDefaultConfig label.
     */
    override fun toString(): String {
        return "UserConfig(yyData=$yyData，" +
                " yyDataFlat=$yyDataFlat," +
                " lastBeautyVersion=$lastBeautyVersion," +
                " isDefaultConfig=$defaultConfigFlag" +
                " visualEffects=$visualEffects)"
    }
}
