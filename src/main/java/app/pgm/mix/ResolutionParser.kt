/*
 * Splits a resolution string on 'x' into an int array of width, then height.
 */
package app.pgm.mix

import tv.athena.klog.api.KLog

object ResolutionParser {
    fun parseResolution(resolution: String): IntArray {
        val retArr = IntArray(2)
        val arr = resolution.split('x')
        // Missing or bad parts stay 0, so "1280xabc" gives [1280, 0].
        if (arr.size > 1) {
            try {
                retArr[0] = arr[0].toInt()
                retArr[1] = arr[1].toInt()
            } catch (e: Exception) {
                KLog.i("PGM", "解析pc端宽高失败e=" + e)
            }
        }
        return retArr
    }
}
