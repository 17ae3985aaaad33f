package app.beauty.live.core.helper.focus

/**
 * The focus lock state last seen by the camera-focus overlay. It outlives the overlay's fragment,
 * so a recreated overlay still sees a lock that was lifted while it was gone; leaving the live
 * room or signing out clears it.
 */
object LastLockStatusHolder {
    @Volatile
    private var lastLockStatus = false

    fun getLastLockStatus(): Boolean = lastLockStatus

    fun setLastLockStatus(locked: Boolean) {
        lastLockStatus = locked
    }
}
