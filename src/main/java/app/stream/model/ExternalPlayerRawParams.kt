/*
 * Holds a player key, a stream JSON string and a video gear, and prints all three in toString.
 */
package app.stream.model

data class ExternalPlayerRawParams(
    var playerKey: String,
    var streamJson: String,
    var videoGear: Int,

    ) {
    override fun toString(): String =
        "ExternalPlayerRawParams(playerKey=${playerKey}, streamJson=${streamJson} videoGear=${videoGear})";

}
