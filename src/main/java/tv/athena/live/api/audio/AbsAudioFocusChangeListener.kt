package tv.athena.live.api.audio

/**
 * Open with empty bodies, so subclasses override only the focus events they need.
 */
open class AbsAudioFocusChangeListener {
    /**
     * 请求获得AudioFocus
     */
    open fun onFocusRequest() {}

    /**
     * 失去了AudioFocus
     * @param type 丢失的类型
     */
    open fun onFocusLose(type: Int) {}
}
