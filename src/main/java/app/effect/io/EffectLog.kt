/*
 * Forwards messages to the optional static logger, so every call does nothing while logger is
 * null. The caller's tag is prefixed to the message, and error and warn are marked. infoNative
 * logs under NEffect, and every other call logs under VEffect.
 */
package app.effect.io

import tv.athena.live.videoeffect.api.IEffectLog

class EffectLog {
  companion object {
    @JvmStatic
    var logger: IEffectLog? = null

    @JvmStatic
    fun error(tag: String, msg: String) {
      logger?.e("VEffect", "$tag @error: $msg")
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String, e: Throwable) {
      logger?.e("VEffect", "$tag @error: $msg", e)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logger?.i("VEffect", "$tag: $msg")
    }

    @JvmStatic
    fun infoNative(tag: String, msg: String) {
      logger?.i("NEffect", "$tag: $msg")
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
      logger?.w("VEffect", "$tag @warn: $msg")
    }
  }
}
