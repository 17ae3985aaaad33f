/*
 * A singleton no-argument function object whose invoke does nothing.
 */
package tv.athena.util

import kotlin.jvm.internal.Lambda

object PermissionUtilsCheckAudioAuth1 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {

    }
}
