package app.thunder.events

import app.log4.LogFacade
import m.thunder.core.media.base.MediaExtraInfoCallback
import m.thunder.core.media.model.VideoCustomExtraData
import tv.athena.live.thunderapi.AthThunderEventHandler
import java.nio.ByteBuffer

/**
 * Forwards media extra info callbacks to every registered listener.
 */
class MediaExtraCallbackHub : MediaExtraInfoCallback {
  /**
   * Being a set, registering the same listener twice still yields one call per event, and the
   * order in which listeners are called is unspecified; the dispatch loops below hold the hub's
   * own monitor while iterating.
   */
  val listeners = HashSet<MediaExtraInfoCallback>()

  override fun onRecvMediaExtraInfo(uid: String?, byteBuffer: ByteBuffer?, len: Int) {
    // With no listeners, the call returns at once and takes no lock.
    if (listeners.isEmpty()) return
    // The lock is held across every listener call, so code that changes the set while synchronized
    // on the hub waits until dispatch ends.
    synchronized(this) {
      val it = listeners.iterator()
      while (it.hasNext()) it.next().onRecvMediaExtraInfo(uid, byteBuffer, len)
    }
  }

  override fun onRecvMixAudioInfo(uid: String?, audioInfoList: ArrayList<AthThunderEventHandler.RoomStatsInfo>?) {
    if (listeners.isEmpty()) return
    synchronized(this) {
      val it = listeners.iterator()
      while (it.hasNext()) it.next().onRecvMixAudioInfo(uid, audioInfoList)
    }
  }

  override fun onRecvMixVideoInfo(uid: String?, videoInfoList: ArrayList<AthThunderEventHandler.ParamsInfo>?) {
    if (listeners.isEmpty()) return
    synchronized(this) {
      val it = listeners.iterator()
      while (it.hasNext()) it.next().onRecvMixVideoInfo(uid, videoInfoList)
    }
  }

  /**
   * There is no empty-set shortcut here; with no listeners the loop runs zero times.
   */
  override fun onRecvVideoCustomExtraInfo(uid: String?, extraList: ArrayList<VideoCustomExtraData>?) {
    synchronized(this) {
      val it = listeners.iterator()
      while (it.hasNext()) it.next().onRecvVideoCustomExtraInfo(uid, extraList)
    }
  }

  override fun onSendMediaExtraInfoFailedStatus(reason: Int) {
    if (listeners.isEmpty()) return
    // Logged only when at least one listener is registered, because the early return comes first.
    LogFacade.info("AthLiveMediaExtraCallback", "onSendMediaExtraInfoFailedStatus $reason")
    synchronized(this) {
      val it = listeners.iterator()
      while (it.hasNext()) it.next().onSendMediaExtraInfoFailedStatus(reason)
    }
  }

  override fun onSendVideoCustomExtraInfoFailedStatus(reason: Int) {
    // Logged on every call, whether or not any listener is registered.
    LogFacade.info("AthLiveMediaExtraCallback", "onSendVideoCustomExtraInfoFailedStatus $reason")
    synchronized(this) {
      val it = listeners.iterator()
      while (it.hasNext()) it.next().onSendVideoCustomExtraInfoFailedStatus(reason)
    }
  }

  companion object
}
