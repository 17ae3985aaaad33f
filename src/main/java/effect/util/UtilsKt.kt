/*
 * Small helpers: a landscape orientation check on a Context, and a test of whether a beauty effect
 * type resolves to a server-provided source.
 */
package effect.util

import android.content.Context
import android.content.res.Configuration
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.EffectSource
import app.beauty.effect.EffectType2
import app.beauty.util.BeautyLog

@JvmName("isLandscapeOf")
fun Context.isLandscape(): Boolean = isLandscape

val Context.isLandscape: Boolean
    get() {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }


@JvmName("checkDataSourceServerOf")
fun BeautyEffectRepo.checkDataSourceServer(effectType: EffectType2): Boolean = checkDataSourceServer(this, effectType)

fun checkDataSourceServer(coreEffectDataApi: BeautyEffectRepo, dataType: EffectType2) : Boolean {
    val result = coreEffectDataApi.applyEffect(dataType)
    // Any other EffectSource subtype yields false; the applyEffect call itself runs on every
    // check.
    val res = result is EffectSource.ServerSource
    BeautyLog.logInfo("Utils", "checkDataSourceServer dataType:$dataType, result:${res}")
    return res
}
