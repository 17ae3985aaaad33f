/*
 * Open base class whose speaking-UID callback ignores the list it receives.
 */
package tv.athena.live.api.audio

/**
 * Name: AbsSpeakingUidChangeListener
 */
open class AbsSpeakingUidChangeListener : SpeakingUidChangeListener {
    override fun onSpeakingUidChange(allSpeakingUids: List<Long>) {

    }
}
