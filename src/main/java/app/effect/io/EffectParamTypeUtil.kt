/*
 * Returns codes -1 through 7 unchanged. Any other code is logged with the parameter name and
 * mapped to -1.
 */
package app.effect.io

internal object EffectParamTypeUtil {
  private val TAG = "EffectParamsTypeUtil"

  fun convertParamType(paramsName: String, paramType: Int): Int {
    return when (paramType) {
      0 -> 0
      1 -> 1
      2 -> 2
      3 -> 3
      -1 -> -1
      4 -> 4
      5 -> 5
      6 -> 6
      7 -> 7
      else -> {
        EffectLog.error(TAG, "paramsConvert error paramsName:$paramsName OFP_ParamType:$paramType")
        -1
      }
    }
  }
}
