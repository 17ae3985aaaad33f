/*
 * Interface with one audio-enable callback whose default body does nothing.
 */
package tv.athena.live.api.audio

interface AbsAudioEnableChangeListener {
    /**
     * 启用Audio的变化通知
     */
    fun onAudioEnableChange(enable: Boolean) {}
}
