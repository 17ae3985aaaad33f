package app.live.nav.room

interface OrientationCallback {
    fun onResult(result: Boolean)
}
