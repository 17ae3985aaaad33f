package tv.athena.live.api.audio

import f.l_2

/**
 * Name: SpeakingUidChangeListener
 */
@l_2
interface SpeakingUidChangeListener {
    /**
     * 当前在说话的UID列表发生变化
     *
     * @param speakingUids 说话UID列表
     */
    fun onSpeakingUidChange(speakingUids: List<Long>)
}
