/*
 * Receives speaking-volume events; each method has an empty default, so implementers override only
 * what they need.
 */
package live.room.audio.list

import com.pelmezo.livesdk.ThunderEventHandler

interface AudioVolumeListener {
    fun onSpeakingVolume(audioVolumeInfo: ThunderEventHandler.AudioVolumeInfo) {}
    fun onUserSpeakingChanged(uid: String, speaking: Boolean) {}
    fun onSpeakersVolume(speakers: Array<ThunderEventHandler.AudioVolumeInfo>) {}
}
