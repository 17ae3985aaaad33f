/*
 * Reads screen density once, on first access, so RuntimeInfo.setAppContext must run first.
 */
package app.http.util

//dp像素密度
object DisplayDensity {

    val displayDensity: Float
    init {
        displayDensity = RuntimeInfo.sAppContext.resources.displayMetrics.density
    }

}
