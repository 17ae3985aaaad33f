/*
 * Callback that receives the captured screenshot as a Bitmap.
 */
package tv.athena.live.streamanagerchor.api

import android.graphics.Bitmap

interface IOriginScreenShot{
    fun originScreenShot(bitmap: Bitmap)
}
