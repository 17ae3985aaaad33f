/*
 * Defines a closed set of events: object variants carry no data and data-class variants carry a
 * uid, so a when over them can be exhaustive.
 */
package tv.athena.live.streambase.hiidoreport

import androidx.annotation.Keep

sealed class ThunderFunction {

    object YlkJoined : ThunderFunction()

    object YlkLeft : ThunderFunction()

    object CallJoinRoom : ThunderFunction()

    object CallStartLocalAudio : ThunderFunction()

    object LocalAudioStarted : ThunderFunction()

    object CallStartLocalVideo : ThunderFunction()

    object CallStopLocalVideo : ThunderFunction()

    /**
     * As data classes, these variants compare and print by their fields, unlike the singleton
     * objects.
     */
    @Keep
    data class CallStopRemoteVideoStreamByFalse(val uid: String, val fromFastJson: Boolean) :
        ThunderFunction()

    @Keep
    data class CallStopRemoteVideoStreamByTrue(val uid: String) : ThunderFunction()

    @Keep
    data class CallSetRemoteVideoCanvas(val uid: String, val seatIndex: Int) : ThunderFunction()

}
