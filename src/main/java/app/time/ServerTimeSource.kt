package app.time

interface ServerTimeSource {
    /** The app id that the platform's requests carry. */
    val appId: Long

    fun getServerTime(): Long
}
