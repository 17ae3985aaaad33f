/*
 * Process-wide preview flag that fans start and stop events out to registered callbacks. A
 * callback added while previewing gets onStartPreview at once, and reset drops every callback.
 */
package m.a.n.f0.preview

import tv.athena.live.videoeffect.api.adapter.ThunderEventCallback

/**
 * @Description
 * 监听预览开启和关闭状态
 **/
object PreviewCenter {
  private var previewing = false
  private val callbacks = hashSetOf<ThunderEventCallback>()

  fun addCallback(callback: ThunderEventCallback) {
    callbacks.add(callback)
    if (previewing) {
      callback.onStartPreview()
    }
  }

  /**
   * Every callback is notified even when the flag is unchanged, so repeated calls repeat the
   * event.
   */
  fun setPreviewing(isPreviewing: Boolean) {
    previewing = isPreviewing
    callbacks.forEach {
      if (isPreviewing) {
        it.onStartPreview()
      } else {
        it.onStopPreview()
      }
    }
  }

  fun reset() {
    previewing = false
    callbacks.clear()
  }
}
