/*
 * A mutable flag holder whose equality depends only on showToast, with a hashCode of 1 or 0 that
 * stays consistent with equals.
 */
package app.beauty.sticker.property

class LevelLockedToastInfo {
    /**
     * Whether the level-locked toast should be shown.
     */
    var showToast = false

    override fun toString(): String {
        return "LevelLockedToastInfo(showToast=$showToast)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LevelLockedToastInfo) return false
        return showToast == other.showToast
    }

    override fun hashCode(): Int {
        return if (showToast) 1 else 0
    }
}
