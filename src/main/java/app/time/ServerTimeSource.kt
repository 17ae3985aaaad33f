package app.time

interface ServerTimeSource {
    fun getServerTime(): Long
}
