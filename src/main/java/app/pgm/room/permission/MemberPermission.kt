/*
 * Holds a member's uid with mutable video and audio permission flags that the setters change in
 * place.
 */
package app.pgm.room.permission

data class MemberPermission(
    val uid: String,
    var hasVideoPermission: Boolean,

    var hasAudioPermission: Boolean
) {
    /**
     * 是否被限制权限
     */
    fun isRestricted(): Boolean {
        // True only when both are false, so either permission alone lifts the restriction.
        return !hasAudioPermission && !hasVideoPermission
    }

    fun setVideoPermission(permitted: Boolean) {
        hasVideoPermission = permitted
    }

    fun setAudioPermission(permitted: Boolean) {
        hasAudioPermission = permitted
    }
}
